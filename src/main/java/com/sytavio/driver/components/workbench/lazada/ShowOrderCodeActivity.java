/*
 * Shows a QR code for the trip id together with the orders at one distribution site, and reloads
 * that list from the waybill API on every resume and after order sync events. onCreate reads the
 * extras that start wrote, picks the loading or unloading texts from the site type and builds the
 * adapter. LogicalIdAdapter then calls back through listener for package dialogs, filter changes
 * and row QR images. Every QR bitmap, the header one and the row ones alike, goes through
 * loadQrCode and shares its small cache. Sync events arrive only between onStart and onStop, and
 * scheduleRefresh batches them together with refreshHandler, which shares retryCount with it.
 */
package com.sytavio.driver.components.workbench.lazada;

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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavio.android.net.ResponseException;
import com.sytavio.driver.R;
import com.sytavio.driver.common.bean.ListData;
import com.sytavio.driver.components.workbench.bean.DistributionSite;
import com.sytavio.driver.components.workbench.bean.OrderInWork;
import com.sytavio.driver.components.workbench.bean.Work;

import app.binding.ImageRecyclerBinding;
import app.binding.RecyclerBinding;

import event.OrderSyncEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import app.util.LogUtils;
import app.util.ClickThrottle;
import app.util.ViewUtils;
import app.util.RxLifecycle;
import app.util.ToastUtils;

import app.barcode.BarcodeEncoder;

import base.BaseActivity;

import org.greenrobot.eventbus.ThreadMode;

import app.api2.WaybillApi;

import recycler.BaseRecyclerAdapter;

import network.ApiClient;

import app.ui.dialog.MessageDialog;

import observer.ApiObserver;
import response.ApiResponse;

import app.workbench.list.LogicalIdAdapter;
import app.workbench.list.LogicalIdAdapter.Listener;
import app.workbench.list.ThirdPartyIdAdapter;

public class ShowOrderCodeActivity extends BaseActivity {

    private String waybillId;
    private DistributionSite site;
    private Work.Options options;
    private String tripId;
    /**
     * Counts the sync events seen since the last reload; both the delayed reload path and the
     * immediate one reset it to zero.
     */
    private int retryCount;
    /**
     * Delivers message 1 to trigger a delayed reload; it is created in onCreate only after the
     * extras check passes, so it can still be null in onDestroy.
     */
    private Handler refreshHandler;

    /**
     * Callbacks from LogicalIdAdapter; loadImage routes row images through loadQrCode, so rows
     * share bitmapCache and its stale-view check with the header icon.
     */
    private final Listener listener = new Listener() {
        @Override
        public void onPackageClick(OrderInWork order) {
            showPackageDialogFor(order);
        }

        @Override
        public void onFilterChanged() {
            showOrderList();
        }

        @Override
        public void loadImage(ImageView imageView, String code) {
            loadQrCode(imageView, code);
        }
    };

    /**
     * Default LruCache sizing counts entries rather than bytes, so at most three QR bitmaps are
     * kept; onDestroy sets this field to null.
     */
    private LruCache<String, Bitmap> bitmapCache = new LruCache<>(3);
    private ImageRecyclerBinding binding = null;

    private LogicalIdAdapter orderAdapter;
    /**
     * The adapter reads this once when it is built, so setupViews must assign it before
     * setupRecycler runs.
     */
    private boolean addEnabled = true;

    /**
     * Switches from the QR icon back to the tceNumber text; the early return makes repeated filter
     * changes no-ops while the list view is already showing.
     */
    private void showOrderList() {
        if (binding.icon.getVisibility() == View.GONE) {
            return;
        }
        binding.tceNumber.setVisibility(View.VISIBLE);
        binding.icon.setVisibility(View.GONE);
    }

    private void initRefreshHandler() {
        refreshHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                // Only message 1 is used; resetting the counter here means the next burst of
                // events starts counting from zero again.
                if (msg.what == 1) {
                    retryCount = 0;
                    loadOrders();
                }
                return true;
            }
        });
    }

    private void setupRecycler() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this,
                                                           RecyclerView.VERTICAL,
                                                           false));
        orderAdapter = new LogicalIdAdapter(this, addEnabled, listener);
        binding.recyclerView.setAdapter(orderAdapter);
    }

    private void setupViews() {
        // Type 10 takes the loading texts and the load add option; every other type takes the
        // unloading ones.
        final int siteType = site.getType();
        if (siteType == 10) {
            addEnabled = options != null && options.isLoadAddEnabled();
            setTitle(R.string.loading_title);
            binding.notice.setText(R.string.loading_hint);
            binding.tceNumber.setText(R.string.is_order_in_hint);
            binding.name.setText(R.string.loading_order_back_hint);
        } else {
            addEnabled = options != null && options.isUnloadAddEnabled();
            setTitle(R.string.unloading_title);
            binding.notice.setText(R.string.unloading_hint);
            binding.tceNumber.setText(R.string.is_order_out_hint);
            binding.name.setText(R.string.scan_order_code_hint);
        }
        // Built after addEnabled is set above, so the adapter sees the option that belongs to this
        // site type.
        setupRecycler();
        binding.tceNumber.setOnClickListener(this::onClick);
    }

    private void loadOrders() {
        // Uses the waybill and point ids from the site object; failures are only logged, so the
        // list keeps its previous contents.
        ApiClient.create(WaybillApi.class)
                .getOrdersByPointId(site.getWaybillId(), site.getPointId())
                .compose(RxLifecycle.ioToMain())
                .as(RxLifecycle.autoDispose(this))
                .subscribe(new ApiObserver<ListData<OrderInWork>>() {
                    @Override
                    protected void onFailure(ResponseException e) {
                        LogUtils.logError(e);
                    }

                    @Override
                    protected void onSuccess(ApiResponse<ListData<OrderInWork>> response) {
                        filterOrders(response.getData().getList());
                    }
                });
    }

    // Sync events are batched: reload after a 2s quiet period, or at once every fifth event
    private void scheduleRefresh() {
        retryCount += 1;
        // Each event cancels the pending message; for example, events at 0s, 1s and 1.5s raise the
        // count to 3 and produce a single reload at 3.5s, while a fifth event before then reloads
        // at once.
        refreshHandler.removeMessages(1);
        if (retryCount >= 5) {
            retryCount = 0;
            loadOrders();
        } else {
            refreshHandler.sendEmptyMessageDelayed(1, 2000L);
        }
    }

    private void filterOrders(List<OrderInWork> list) {
        final List<OrderInWork> resultList = new ArrayList<>();
        // Site type 10 keeps orders whose logical status is 60, and any other type keeps status
        // 90; a null or empty list clears the adapter.
        final int order_status = site.getType() == 10 ? 60 : 90;
        if (list != null && !list.isEmpty()) {
            for (OrderInWork order : list) {
                if (order.getLogicalStatus() == order_status) {
                    resultList.add(order);
                }
            }
        }
        orderAdapter.setData(resultList);
    }

    private void loadQrCode(final ImageView imageView, final String code) {
        // The tag records which code this view should show now; if a recycled row is rebound to
        // another code, the tag is overwritten and a late bitmap is dropped in onNext.
        imageView.setTag(code);
        // The emitter uses this local reference, so clearing the field in onDestroy does not
        // affect work that has already started.
        final LruCache<String, Bitmap> cache = bitmapCache;
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> e) throws Exception {
                // A cache hit skips encoding; a miss encodes at 460 by 120 dp with 24 dp as the
                // last size argument, and only non-null results are cached.
                Bitmap bitmap = cache.get(code);
                if (bitmap == null) {
                    bitmap = BarcodeEncoder.createQrCode(code,
                            ViewUtils.dp(460.0F),
                            ViewUtils.dp(120.0F),
                            ViewUtils.dp(24.0F));
                    if (bitmap != null) {
                        cache.put(code, bitmap);
                    }
                }
                if (bitmap != null) {
                    e.onNext(bitmap);
                    e.onComplete();
                } else {
                    // A null bitmap is turned into an error, so the observer shows the invalid
                    // image toast rather than leaving the view unchanged without notice.
                    e.onError(new NullPointerException("Bitmap is null"));
                }
            }
        }).compose(RxLifecycle.ioToMain())
          .as(RxLifecycle.autoDispose(this))
          .subscribe(new Observer<Bitmap>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Bitmap bitmap) {
                // The tag may hold a different code by now if the view was rebound;
                // TextUtils.equals also copes with a null tag.
                if (TextUtils.equals((String)imageView.getTag(), code)) {
                    imageView.setImageBitmap(bitmap);
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showToast(R.string.image_load_invalid);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void showPackageDialogFor(final OrderInWork order) {
        final RecyclerBinding binding = RecyclerBinding.inflate(getLayoutInflater());
        final BaseRecyclerAdapter adapter = new ThirdPartyIdAdapter(this);
        adapter.setData(order.getOrderInPackage());
        binding.recyclerView.setAdapter(adapter);
        // More than ten package ids caps the list at 200 dp so the dialog keeps a fixed height;
        // getItemCount is read after setData, so it counts this order's packages.
        if (adapter.getItemCount() > 10) {
            final ViewGroup.LayoutParams layoutParams = binding.recyclerView.getLayoutParams();
            layoutParams.height = ViewUtils.dp(200.0F);
            binding.recyclerView.setLayoutParams(layoutParams);
        }
        new MessageDialog.AlertBuilder(this)
                .setView(binding.getRoot())
                .setNegativeButton(R.string.close, null)
                .show();
    }

    /**
     * Shows the trip QR icon in place of the tceNumber text and clears the adapter filter; it
     * returns early if the icon is already visible.
     */
    private void showScanView() {
        if (binding.icon.getVisibility() == View.VISIBLE) {
            return;
        }
        binding.tceNumber.setVisibility(View.GONE);
        binding.icon.setVisibility(View.VISIBLE);
        orderAdapter.setFilterText(null);
    }

    /**
     * The extra keys here must match those read in onCreate; options and site are read back there
     * with getSerializableExtra.
     */
    public static void start(Context context, String waybillId, Work.Options options, DistributionSite site, String tripId) {
        final Intent i = new Intent(context, ShowOrderCodeActivity.class);
        i.putExtra("waybillId", waybillId);
        i.putExtra("options", options);
        i.putExtra("point", site);
        i.putExtra("trip_id", tripId);
        context.startActivity(i);
    }

    protected void onClick(View v) {
        // ClickThrottle drops rapid repeat taps before the view switches.
        if (!ClickThrottle.isAllowed()) {
            return;
        }
        showScanView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ImageRecyclerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        {
            Intent intent = getIntent();
            waybillId = intent.getStringExtra("waybillId");
            site = (DistributionSite) intent.getSerializableExtra("point");
            options = (Work.Options) intent.getSerializableExtra("options");
            tripId = intent.getStringExtra("trip_id");
            // Finishing inside onCreate skips onStart and onResume, so loadOrders and EventBus
            // registration never run with a null site; a missing options extra gets a default
            // instead of closing the screen.
            if (waybillId == null || site == null || tripId == null) {
                finish();
                return;
            } else if (options == null) {
                options = new Work.Options();
            }
        }
        initRefreshHandler();

        setupViews();
        // The header icon shows the trip id as a QR code through the same cached loader the rows
        // use.
        loadQrCode(binding.icon, tripId);
    }

    @Override
    protected void onDestroy() {
        // The cached bitmaps are dropped along with the activity.
        bitmapCache.evictAll();
        bitmapCache = null;
        // Removing pending message 1 stops a delayed reload from firing after destruction.
        if (refreshHandler != null) {
            refreshHandler.removeMessages(1);
        }
        refreshHandler = null;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume also covers sync events missed while stopped, since the
        // subscriber is unregistered in onStop.
        loadOrders();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered guards keep register and unregister balanced, because EventBus throws
        // if the same subscriber registers twice.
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

    /**
     * Delivered on the main thread, so retryCount and refreshHandler are only touched there;
     * events for other waybill ids are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void syncOrder(OrderSyncEvent event) {
        if (TextUtils.equals(waybillId, event.getWaybillId())) {
            scheduleRefresh();
        }
    }
}
