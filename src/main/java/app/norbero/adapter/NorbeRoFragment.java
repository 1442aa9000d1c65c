/*
 * Runs the task hall screen: a paged, pull-to-refresh list of open packets that a driver can
 * accept, plus a verification banner, a notice banner and an unsigned-contract badge. Accepting
 * goes through checkAcceptTask, which either confirms via confirmAccept or sends the driver off to
 * resolve failed checks. Once the success dialog is dismissed, the packet is removed and, if the
 * packet needs one, a contract is created and signed. The list, badge and notice reload on resume,
 * and the list and badge also reload when the fragment is shown again, throttled to once per five
 * seconds. binding lives from onCreateView to onDestroyView, and the EventBus subscription from
 * onStart to onStop keeps the header and banner current when user info changes.
 */
package app.norbero.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import app.binding.DialogAlertBinding;
import app.binding.OrderDetailBinding;
import app.contract.api.ContractApi;
import event.UserInfoUpdatedEvent;
import app.header.HeaderBinder;
import app.norbero.PacketApi;
import app.taskview.NorbeRoDialogs;
import app.util.ClickThrottle;
import app.util.DialogUtils;
import app.util.NoticeManager;
import app.util.RecyclerViewUtils;
import app.util.ResourceUtils;
import app.util.RxLifecycle;
import app.util.UserSession;
import widget.WaitConfirmedView;

import base.BaseDetailFragment;
import recycler.BaseRecyclerAdapter;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytavio.android.net.ResponseException;
import com.sytavio.driver.R;
import com.sytavio.driver.common.bean.ListData;
import com.sytavio.driver.common.bean.Pagination;
import com.sytavio.driver.components.account.bean.AcceptTaskCheckField;
import com.sytavio.driver.components.account.bean.User;
import com.sytavio.driver.components.common.ui.WebViewActivity;
import com.sytavio.driver.components.contract.bean.Contract;
import com.sytavio.driver.components.contract.bean.SignContractResult;
import com.sytavio.driver.components.main.bean.Notice;
import com.sytavio.driver.components.personalcenter.personalinfo.PerfectInfoActivity;
import com.sytavio.driver.components.personalcenter.vehicle.VehicleInfoActivity;
import com.sytavio.driver.components.norbero.bean.AcceptTaskCheck;
import com.sytavio.driver.components.norbero.bean.Packet;
import com.sytavio.driver.components.norbero.ui.AcceptTaskCheckActivity;
import com.sytavio.driver.components.norbero.ui.TaskDetailActivity;
import com.sytavio.driver.components.norbero.ui.TaskHistoryActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.Map;

import network.ApiClient;
import observer.ApiObserver;
import response.ApiResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NorbeRoFragment extends BaseDetailFragment {
    private PacketAdapter packetAdapter;
    private OrderDetailBinding binding;
    private WaitConfirmedView badgeView;
    /**
     * Wall-clock millis of the last list refresh started by onResume or onHiddenChanged.
     * onHiddenChanged skips refreshing until more than 5000 ms have passed since this time.
     */
    private long lastRefreshTime;
    /**
     * Page most recently loaded, as reported by the server, or the requested page if the server
     * reports none. Load more asks for the page after it.
     */
    private int pageNumber = 1;
    /**
     * Set from each page-1 response and sent with every later request, including the next page-1
     * request, so the server receives the timestamp of the previous first page.
     */
    private String lastTimestamp;
    /**
     * Header part of the layout that HeaderBinder fills; kept separately so it can be rebound on
     * resume, on show and on user updates.
     */
    private DialogAlertBinding headerBinding;

    /**
     * Pull to refresh always restarts at page 1, which in loadPackets also replaces the list and
     * its timestamp.
     */
    private final XRecyclerView.LoadingListener refreshListener = new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            loadPackets(1);
        }

        @Override
        public void onLoadMore() {
            loadPackets(pageNumber + 1);
        }
    };

    private final BaseRecyclerAdapter.OnItemClickListener itemClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            Packet packet = packetAdapter.getItem(position);
            openPacketDetail(packet);
        }
    };

    /**
     * The primary button starts the accept flow; the secondary one opens the same detail screen as
     * a row click.
     */
    private final PacketAdapter.PacketActionListener packetActionListener = new PacketAdapter.PacketActionListener() {
        @Override
        public void onPrimaryAction(Packet packet) {
            handlePacketAccept(packet);
        }

        @Override
        public void onSecondaryAction(Packet packet) {
            openPacketDetail(packet);
        }
    };


    private void handlePacketAccept(Packet packet) {
        if (packet == null) {
            return;
        }

        checkAcceptTask(packet);
    }

    /**
     * Asks the server whether this driver may take the packet. Status 1 goes straight to
     * accepting. Otherwise, an overdue bill shows a dialog with the server's message, and any
     * other failure opens the check screen with the check result and the creator's phone.
     */
    private void checkAcceptTask(Packet packet) {

        ApiClient.create(PacketApi.class).checkAcceptTask(packet.getPacketId())
                .compose(RxLifecycle.<ApiResponse<AcceptTaskCheck>>applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new ApiObserver<AcceptTaskCheck>(getActivity()) {

                    @Override
                    protected void onSuccess(ApiResponse<AcceptTaskCheck> response) {
                        AcceptTaskCheck data = response.getData();
                        if (data.getAcceptTaskCheckStatus() == 1) {
                            confirmAccept(packet);
                        } else {
                            if(data.getBillLateStatus() == 1){
                                DialogUtils.buildRentalDialog(requireActivity(),data.getBillLateMsg(),true);
                            }else {
                                AcceptTaskCheckActivity.start(getActivity(), data,packet.getCreaterPhone());
                            }

                        }
                    }
                });
    }

    /**
     * Accepts by dispatch record id, not packet id. Removal from the list and the contract step
     * are attached to the dismissal of the success dialog, so they run only once the driver has
     * closed it.
     */
    private void confirmAccept(Packet packet) {

        DialogInterface.OnDismissListener l =new DialogInterface.OnDismissListener(){
            @Override
            public void onDismiss(DialogInterface dialog) {
                    packetAdapter.remove(packet);
                    // Once the last packet is gone, refresh reloads page 1 so the list shows new
                    // packets or its empty state.
                    if (packetAdapter.getItemCount() == 0) {
                        binding.recyclerView.refresh();
                    }
                    // 判断是否需要签订合约
                    if (packet.getIsNeedContract() == 1) {
                        signContractIfNeeded(packet.getPacketId());
                    }
            }
        };

        ApiClient.create(PacketApi.class).acceptDispatch(packet.getDispatchRecordId())
                .compose(RxLifecycle.<ApiResponse<Void>>applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new ApiObserver<Void>(getActivity()) {


                    @Override
                    protected void onSuccess(ApiResponse<Void> response) {
                       NorbeRoDialogs.createAlertDialog(getActivity(),getString(R.string.packet_accept_done),l);
                    }
                });
    }

    /**
     * Creates the contract for the packet and continues to signing only for sign channel 10 or 20.
     * A null contract or any other channel stops here, and onFailure is overridden with an empty
     * body, so no error is reported from here. signContract requests createContract again itself
     * before signing.
     */
    private void signContractIfNeeded(String packetId) {
        ApiClient.create(ContractApi.class)
                .createContract(packetId)
                .compose(RxLifecycle.<ApiResponse<Contract>>applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new ApiObserver<Contract>(requireActivity()) {
                    @Override
                    protected void onSuccess(ApiResponse<Contract> response) {
                        Contract data = response.getData();
                        if (data == null) {
                            return;
                        }
                        if (data.getSignChannel() == 10 || data.getSignChannel() == 20) {
                            signContract(packetId);
                        }
                    }

                    @Override
                    protected void onFailure(ResponseException e) {
                    }
                });
    }

    /**
     * Opens whichever screen the driver must complete next. Checks run in order: the user's own
     * info status, then whether a car is bound (status not 0), then the check field's info, basic
     * car and extra car statuses. A status counts as passed when it is 2 or 3. For example, user
     * status 3, a bound car, info 2, basic 3 and extra 1 opens the vehicle screen. A missing user
     * or check field opens nothing.
     */
    private void checkVerifyStatus() {
        UserSession session = UserSession.getInstance();
        User user = session.getUser();

        if (user == null) {
            return;
        }
        AcceptTaskCheckField field = user.getAcceptTaskCheckField();
        if (field == null) {
            return;
        }

        if (user.getInfoVerifyStatus() == 2 || user.getInfoVerifyStatus() == 3) {
            if (user.getHasBoundCarStatus() == 0) {
                VehicleInfoActivity.start(getActivity());
                return;
            }
            if (field.getInfoVerifyStatus() == 2 || field.getInfoVerifyStatus() == 3) {
                if (field.getCarBasicVerifyStatus() == 2 || field.getCarBasicVerifyStatus() == 3) {
                    if (field.getCarExtraVerifyStatus() == 2 || field.getCarExtraVerifyStatus() == 3) {
                        // everything verified, nothing to open
                    } else {
                        VehicleInfoActivity.start(getActivity());
                    }
                } else {
                    VehicleInfoActivity.start(getActivity());
                }
            } else {
                PerfectInfoActivity.start(getActivity());
            }
        } else {
            PerfectInfoActivity.start(getActivity());
        }
    }

    /**
     * Loads a page of 20 packets. Page 1 replaces the list and stores the response timestamp;
     * later pages append. A full page means more may follow, so 20 items keep load more enabled
     * while 13 items end it. A null list also ends it.
     */
    private void loadPackets(int currentPageNumber) {
        ApiClient.create(PacketApi.class).getPacketList(currentPageNumber, 20, lastTimestamp)
                .compose(RxLifecycle.<ApiResponse<ListData<Packet>>>applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new ApiObserver<ListData<Packet>>() {
                    // Per-request state. loaded stays false when onSuccess never runs, so onFinish
                    // reports a failed load, and no-more is reported only after a successful short
                    // page.
                    boolean loaded = false;
                    boolean hasMore = true;

                    @Override
                    protected void onSuccess(ApiResponse<ListData<Packet>> response) {
                        loaded = true;

                        ListData<Packet> data = response.getData();
                        List<Packet> list = null;
                        if (data != null) {
                            Pagination pagination = data.getPagination();
                            // With no pagination the requested page is assumed, so a page-1
                            // request with missing pagination still replaces the list.
                            pageNumber = pagination == null ? currentPageNumber : pagination.getPage();
                            list = data.getList();
                        } else {
                            pageNumber = currentPageNumber;
                        }

                        if (pageNumber == 1) {
                            packetAdapter.setData(list);
                            lastTimestamp = data == null ? null : data.getTimestamp();
                        } else {
                            packetAdapter.addData(list);
                        }

                        hasMore = list != null && list.size() == 20;
                    }

                    @Override
                    protected void onFinish() {
                        RecyclerViewUtils.finishLoading(binding.recyclerView, pageNumber, loaded,
                                loaded && !hasMore, packetAdapter.getItemCount() <= 0);
                    }
                });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.order_detail;
    }

    /**
     * binding is created in onCreateView, which runs earlier, so views can be wired here. The
     * notice LiveData is observed with the fragment as lifecycle owner, so showNotice runs on each
     * change while the fragment is active.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setTitleRes(R.string.title_task_hall);
        badgeView = new WaitConfirmedView(getActivity());
        badgeView.setBtnText(R.string.title_tasking);
        addContent(badgeView);
        binding.textSecond.setOnClickListener(this::onClick);
        binding.includeOne.getRoot().setOnClickListener(this::onClick);
        initRecycler();

        NoticeManager.getInstance().getNotice().observe(this, new Observer<Notice>() {
            @Override
            public void onChanged(Notice notice) {
                showNotice(notice);
            }
        });

    }

    private void showNotice(Notice notice) {
        if (notice == null) {
            binding.includeOne.getRoot().setVisibility(View.GONE);
        } else {
            binding.includeOne.title.setText(notice.getTitle());
            binding.includeOne.subtitle.setText(notice.getDesc());
            binding.includeOne.getRoot().setVisibility(View.VISIBLE);
        }
    }

    /**
     * first is the banner text and second the button text. Both stay null unless a case sets them,
     * and a null text hides its view. If info is not yet 2 or 3, the banner asks for account
     * verification with a button. If info has passed but basic car has not, it asks for vehicle
     * verification with a button. If both have passed and status is 2, it shows the frozen notice
     * with no button. Otherwise the banner is hidden.
     */
    private void updateVerifyBanner() {
        String first = null;
        String second = null;
        UserSession session = UserSession.getInstance();
        User user = session.getUser();
        if (user == null) {
            binding.linearContainer.setVisibility(View.GONE);
            return;
        }
        AcceptTaskCheckField field = user.getAcceptTaskCheckField();
        if (field == null) {
            binding.linearContainer.setVisibility(View.GONE);
            return;
        }

        if (field.getInfoVerifyStatus() == 2 || field.getInfoVerifyStatus() == 3) {
            if (field.getCarBasicVerifyStatus() == 2 || field.getCarBasicVerifyStatus() == 3) {
                if (field.getStatus() == 2) {
                    first = getString(R.string.tips_account_frozen);
                }
            } else {
                first = getString(R.string.tips_vehicle_no_verify);
                second = getString(R.string.btn_go_on);
            }
        } else {
            first = getString(R.string.tips_account_no_verify);
            second = getString(R.string.btn_go_on);
        }
        binding.textFirst.setText(first);
        binding.textSecond.setText(second);

        binding.linearContainer.setVisibility(TextUtils.isEmpty(first) ? View.GONE : View.VISIBLE);
        binding.textSecond.setVisibility(TextUtils.isEmpty(second) ? View.GONE : View.VISIBLE);
    }

    /**
     * Chains contract creation into signing with flatMap, so signing uses the id of the contract
     * just created. A non-zero code from creation becomes a ResponseException error, which skips
     * signing and reaches the observer as a failure.
     */
    private void signContract(String packetId) {
        ApiClient.create(ContractApi.class).createContract(packetId)
                .flatMap(new Function<ApiResponse<Contract>, ObservableSource<ApiResponse<SignContractResult>>>() {
                    @Override
                    public ObservableSource<ApiResponse<SignContractResult>> apply(ApiResponse<Contract> response) throws Exception {
                        if (response.getCode() == 0) {
                            Contract data = response.getData();
                            return ApiClient.create(ContractApi.class).signContract(data.getContractId());
                        }
                        return Observable.error(new ResponseException(response.getCode(), response.getMessage()));
                    }
                })
                .compose(RxLifecycle.<ApiResponse<SignContractResult>>applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new ApiObserver<SignContractResult>(requireActivity()) {
                    @Override
                    protected void onSuccess(ApiResponse<SignContractResult> response) {
                        SignContractResult data = response.getData();
                        // Only sign result 0 on a channel other than 10 leads to the web page;
                        // channel 20 from signContractIfNeeded can reach it, channel 10 cannot.
                        if (data.getSignRes() == 0 && data.getSignChannel() != 10) {
                            // 开启webView
                            WebViewActivity.launchUrl(requireContext(), null, data.getSignUrl());
                        }
                    }
                });
    }

    /**
     * Throttled so that rapid taps run at most one action. The verify button and the notice banner
     * are the only views routed here.
     */
    protected void onClick(View view) {
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }

        if (view == binding.textSecond) {
            checkVerifyStatus();
        } else if (view == binding.includeOne.getRoot()) {
            openNotice();
        }
    }

    /**
     * Reads the notice cached in NoticeManager at tap time; if none has loaded, the tap does
     * nothing. The notice is rendered from a string template and passed as page content rather
     * than as a URL.
     */
    private void openNotice() {
        Notice notice = NoticeManager.getInstance().getNotice().getValue();
        if (notice != null) {
            String content = ResourceUtils.getFormattedString(R.string.template_task_hall_notice, notice.getTitle(),
                    notice.getReleaseTime(), notice.getContent());
            WebViewActivity.launch(getActivity(), getString(R.string.title_task_hall_notice), null, content);
        }
    }

    /**
     * Updates the badge from the count entry of the response map. A missing map, key or value, or
     * a failed request, leaves the badge as it was.
     */
    private void loadUnreadCount() {
        ApiClient.create(ContractApi.class).getUnsignedCount()
                .compose(RxLifecycle.<ApiResponse<Map<String, Integer>>>applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new ApiObserver<Map<String, Integer>>() {
                    @Override
                    protected void onSuccess(ApiResponse<Map<String, Integer>> response) {
                        Map<String, Integer> data = response.getData();
                        if (data != null && data.containsKey("count")) {
                            Integer count = data.get("count");
                            if (count != null) {
                                badgeView.setCount(count);
                            }
                        }
                    }

                    @Override
                    protected void onFailure(ResponseException e) {
                    }
                });
    }

    private void initRecycler() {
        RecyclerViewUtils.setupVertical(getActivity(), binding.recyclerView);
        RecyclerViewUtils.updateFootProgress(binding.recyclerView, R.drawable.empty_view_0, R.string.label_no_packet_tips);

        binding.recyclerView.setLoadingListener(refreshListener);
        packetAdapter = new PacketAdapter(getActivity(), packetActionListener, false);
        packetAdapter.setOnItemClickListener(itemClickListener);
        binding.recyclerView.setAdapter(packetAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = OrderDetailBinding.inflate(inflater, container, false);
        headerBinding = binding.includeTwo;
        return binding.getRoot();
    }

    /**
     * completeRefresh runs before binding is cleared because it needs binding.recyclerView. After
     * this, binding is null until onCreateView runs again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        RecyclerViewUtils.completeRefresh(binding.recyclerView);
        binding = null;
    }

    @Override
    protected void onSecondaryAction() {
        super.onSecondaryAction();
        startActivity(new Intent(getActivity(), TaskHistoryActivity.class));
    }

    /**
     * When shown again while resumed, the header is always rebound, but the list and badge refresh
     * only if more than 5000 ms have passed since the last refresh. For example, if shown 3000 ms
     * after a resume refresh it skips; after 6000 ms it refreshes and stores the new time. The
     * notice is not reloaded here.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (isResumed()) {
                HeaderBinder.bind(requireActivity(), headerBinding);
                long now = System.currentTimeMillis();
                if (now - lastRefreshTime > 5000L) {
                    lastRefreshTime = now;
                    binding.recyclerView.refresh();
                    loadUnreadCount();
                }
            }
        }
    }

    /**
     * Banner and header update even while hidden. The list, notice and badge load only when
     * visible, and the time is stored so that showing the fragment right after this does not
     * refresh twice.
     */
    @Override
    public void onResume() {
        super.onResume();

        updateVerifyBanner();
        HeaderBinder.bind(requireActivity(), headerBinding);

        if (!isHidden()) {
            lastRefreshTime = System.currentTimeMillis();
            binding.recyclerView.refresh();
            NoticeManager.getInstance().loadNotice();
            loadUnreadCount();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus rejects registering the same subscriber twice, hence the check.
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
     * Runs on the main thread because it touches views, and is delivered only between onStart and
     * onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userInfoUpdated(UserInfoUpdatedEvent event) {
        HeaderBinder.bind(requireActivity(), headerBinding);
        updateVerifyBanner();
    }

    /**
     * A null packet does nothing; otherwise the detail screen is opened by packet id.
     */
    private void openPacketDetail(Packet packet) {
        if (packet == null) {
            return;
        }

        TaskDetailActivity.startById(getActivity(), packet.getPacketId());
    }
}
