/*
 * Shows a code image built from the trip id and, under it, the orders at one distribution site
 * that still wait at that site, using load texts for a type-10 site and unload texts otherwise.
 * The order list is fetched on every resume and again after order-sync events for the same
 * waybill, which arrive over the event bus while the screen is started; bursts of events are
 * merged through a delayed Handler message, and the fifth event forces an immediate fetch. The
 * adapter listener hides the code image when its filter changes, and a tap on the count view
 * brings the image back and clears the filter. Code images, including those the adapter asks for,
 * are encoded in an Observable and kept in a three-entry LRU cache.
 */
package com.sytavio.driver.components.workbench.cruise;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.sytavio.android.net.ResponseException;
import com.sytavio.driver.R;
import com.sytavio.driver.common.bean.ListData;
import com.sytavio.driver.components.workbench.bean.DistributionSite;
import com.sytavio.driver.components.workbench.bean.OrderInWork;
import com.sytavio.driver.components.workbench.bean.Work;

import observer.ApiObserver;
import response.ApiResponse;

import app.binding.ImageRecyclerBinding;
import app.binding.RecyclerBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import app.workbench.list.LogicalIdAdapter;
import app.workbench.list.ThirdPartyIdAdapter;

import recycler.BaseRecyclerAdapter;

import app.ui.dialog.MessageDialog;

import base.BaseActivity2;

import network.ApiClient;

import app.api2.WaybillApi;

import app.util.ClickThrottle;
import app.util.RxLifecycle;
import app.util.ToastUtils;
import app.util.ViewUtils;

import app.barcode.BarcodeEncoder;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.ObservableOnSubscribe;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import event.OrderSyncEvent;

/**
 * 显示订单码
 */
public class ShowOrderCodeActivity extends BaseActivity2 {
    /**
     * Delivers the delayed reload message (what == 1) posted by scheduleReload; stays null if
     * onCreate finished early.
     */
    private Handler handler;
    /**
     * Number of sync events since the last reload; set back to 0 whenever a reload is triggered by
     * the handler or by the threshold in scheduleReload.
     */
    private int retryCount;
    private String waybillId;
    private String tripId;
    private DistributionSite site;
    private Work.Options options;
    private LogicalIdAdapter adapter;
    /**
     * Keyed by the encoded text. LruCache counts each entry as 1 unless sizeOf is overridden, so
     * at most three bitmaps are kept.
     */
    private LruCache<String, Bitmap> bitmapCache;
    private ImageRecyclerBinding binding = null;
    private boolean loadAddEnabled = true; // 当前站点是否允许追加订单
    /**
     * Bridges adapter callbacks to this screen: a filter change hides the code image, row images
     * go through the same encoder and cache, and a package click opens the package dialog.
     */
    private final LogicalIdAdapter.Listener adapterListener = new LogicalIdAdapter.Listener() {
        @Override
        public void onFilterChanged() {
            showOrderList();
        }

        @Override
        public void loadImage(ImageView view, String url) {
            loadQrCode(view, url);
        }

        @Override
        public void onPackageClick(OrderInWork order) {
            showPackageDialog(order);
        }
    };

    /**
     * The extra keys here must match the ones onCreate reads; options and site travel as
     * Serializable extras and are cast back there.
     */
    public static void start(Context context, String waybillId, Work.Options options, DistributionSite site, String tripId) {
        Intent intent = new Intent(context, ShowOrderCodeActivity.class);
        intent.putExtra("waybillId", waybillId);
        intent.putExtra("options", options);
        intent.putExtra("point", site);
        intent.putExtra("trip_id", tripId);
        context.startActivity(intent);
    }

    /**
     * Throttled so repeated taps do nothing; switches back from the filtered list to the code
     * image.
     */
    protected void onClick(View view) {
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }
        showQrCodeView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any encoding starts; onDestroy clears it and sets the field to null.
        bitmapCache = new LruCache<String, Bitmap>(3);
        binding = ImageRecyclerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Intent intent = getIntent();
        waybillId = intent.getStringExtra("waybillId");
        site = (DistributionSite) intent.getSerializableExtra("point");
        options = (Work.Options) intent.getSerializableExtra("options");
        tripId = intent.getStringExtra("trip_id");
        // Without these extras the screen closes at once; the handler and views are never set up,
        // and onDestroy tolerates the null handler.
        if (waybillId == null || site == null || tripId == null) {
            finish();
            return;
        }
        if (options == null) {
            options = new Work.Options();
        }

        initHandler();
        initViews();
        // The large code image encodes the trip id, not the waybill id.
        loadQrCode(binding.icon, tripId);
    }

    @Override
    protected void onDestroy() {
        bitmapCache.evictAll();
        bitmapCache = null;
        if (handler != null) {
            // Dropping the pending message stops a delayed reload from running after the screen is
            // destroyed.
            handler.removeMessages(1);
            handler = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen refetches the list, so it is loaded at least once after
        // onCreate.
        loadOrders();
    }

    @Override
    public void onStart() {
        super.onStart();

        // The isRegistered check keeps EventBus from rejecting a second registration of the same
        // subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void syncOrder(OrderSyncEvent event) {
        // Events for other waybills are ignored; matching ones only schedule a reload rather than
        // loading at once.
        if (TextUtils.equals(waybillId, event.getWaybillId())) {
            scheduleReload();
        }
    }

    private void initHandler() {
        // Built in onCreate without a Looper argument, so it runs on the main thread's looper;
        // message 1 resets the counter and loads the orders.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 1) {
                    retryCount = 0;
                    loadOrders();
                }
                return true;
            }
        });
    }

    private void initViews() {
        // Chooses the load or unload append flag by site type; it must be set before
        // initRecyclerView because the adapter only receives it in its constructor.
        if (site.getType() == 10) {
            loadAddEnabled = options != null && options.isLoadAddEnabled();
        } else {
            loadAddEnabled = options != null && options.isUnloadAddEnabled();
        }
        if (site.getType() == 10) {
            setTitle(R.string.all_order_location);
            binding.notice.setText(R.string.show_qrcode_for_delivery);
            binding.tceNumber.setText(R.string.not_delivery_count);
            binding.name.setText(R.string.load_order);
        } else {
            setTitle(R.string.all_order_unload);
            binding.notice.setText(R.string.show_qrcode_for_unload);
            binding.tceNumber.setText(R.string.not_unload_count);
            binding.name.setText(R.string.unload_order);
        }

        initRecyclerView();
        binding.tceNumber.setOnClickListener(this::onClick);
    }

    private void initRecyclerView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new LogicalIdAdapter(this, loadAddEnabled, adapterListener);
        binding.recyclerView.setAdapter(adapter);
    }

    private void loadQrCode(ImageView view, String url) {
        // The tag records the text this view expects; onNext applies a bitmap only while the tag
        // still matches, so a slow encode for a reused view cannot overwrite a newer image.
        view.setTag(url);
        // Captured in a local so the running task keeps using the cache object even after
        // onDestroy sets the field to null.
        final LruCache<String, Bitmap> cache = bitmapCache;

        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                Bitmap bitmap = cache.get(url);
                if (bitmap == null) {
                    bitmap = BarcodeEncoder.encode2(url,
                            ViewUtils.dp2px(460),
                            ViewUtils.dp2px(120),
                            ViewUtils.dp2px(24));
                    if (bitmap != null) {
                        cache.put(url, bitmap);
                    }
                }

                if (bitmap != null) {
                    emitter.onNext(bitmap);
                    emitter.onComplete();
                } else {
                    // A failed encode ends in onError, which shows a toast instead of leaving the
                    // view unchanged without notice.
                    emitter.onError(new NullPointerException("Bitmap is null"));
                }
            }
        }).compose(RxLifecycle.applySchedulers())
                .as(RxLifecycle.bindLifecycle(this))
                .subscribe(new Observer<Bitmap>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        if (TextUtils.equals((String) view.getTag(), url)) {
                            view.setImageBitmap(bitmap);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        ToastUtils.showShortRes(R.string.qr_msg_encode_failed);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void showOrderList() {
        // No-op when the list is already showing, so repeated filter changes do not toggle views
        // again.
        if (binding.icon.getVisibility() == View.GONE) {
            return;
        }
        binding.tceNumber.setVisibility(View.VISIBLE);
        binding.icon.setVisibility(View.GONE);
    }

    private void showQrCodeView() {
        if (binding.icon.getVisibility() == View.VISIBLE) {
            return;
        }
        binding.tceNumber.setVisibility(View.GONE);
        binding.icon.setVisibility(View.VISIBLE);
        // Clearing the filter restores the full list for the next time it is shown.
        adapter.setFilterText(null);
    }

    private void loadOrders() {
        // Uses the waybill and point ids carried by the site, not the waybillId extra; failures
        // are ignored and leave the current list as it is.
        ApiClient.create(WaybillApi.class).getOrdersByPointId(site.getWaybillId(), site.getPointId())
                .compose(RxLifecycle.applySchedulers())
                .as(RxLifecycle.bindLifecycle(this))
                .subscribe(new ApiObserver<ListData<OrderInWork>>() {
                    @Override
                    protected void onSuccess(ApiResponse<ListData<OrderInWork>> response) {
                        List<OrderInWork> orders = response.getData().getList();
                        showFilteredOrders(orders);
                    }

                    @Override
                    protected void onFailure(ResponseException e) {
                    }
                });
    }

    private void scheduleReload() {
        retryCount++;
        // Any pending reload is cancelled first, so a burst of events produces a single delayed
        // load.
        handler.removeMessages(1);

        // 短时间内多次同步时合并刷新，累计到一定次数则立即刷新
        if (retryCount >= 5) {
            retryCount = 0;
            loadOrders();
        } else {
            handler.sendEmptyMessageDelayed(1, 2000);
        }
    }

    private void showFilteredOrders(List<OrderInWork> oldOrders) {
        List<OrderInWork> orders = new ArrayList<>();
        // Keeps only orders whose logical status is 60 at a type-10 site, or 90 otherwise; a null
        // or empty list yields an empty list, which clears the adapter.
        int targetStatus = site.getType() == 10 ? 60 : 90;
        if (oldOrders != null && !oldOrders.isEmpty()) {
            for (OrderInWork order : oldOrders) {
                if (order.getLogicalStatus() == targetStatus) {
                    orders.add(order);
                }
            }
        }
        adapter.setData(orders);
    }

    private void showPackageDialog(OrderInWork order) {
        RecyclerBinding dialogBinding = RecyclerBinding.inflate(getLayoutInflater());
        BaseRecyclerAdapter packageAdapter = new ThirdPartyIdAdapter(this);
        packageAdapter.setData(order.getOrderInPackage());
        dialogBinding.recyclerView.setAdapter(packageAdapter);
        // With more than ten package rows the list is capped at 200dp so the dialog stays within
        // the screen.
        if (packageAdapter.getItemCount() > 10) {
            ViewGroup.LayoutParams params = dialogBinding.recyclerView.getLayoutParams();
            params.height = ViewUtils.dp2px(200);
            dialogBinding.recyclerView.setLayoutParams(params);
        }

        new MessageDialog.Builder(this)
                .setCustomView(dialogBinding.getRoot())
                .setNegativeButtonRes(R.string.close, null)
                .show();
    }
}
