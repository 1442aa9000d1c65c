/*
 * Shows one packet's details, loaded from the server by packet id, and lets the driver accept or
 * reject it, view or sign its contract, and open waybill entries. onCreate only reads the launch
 * extras; every load goes through reloadPacketDetail, whose result flows through onPacketLoaded
 * into bindPacketDetail, which fans out to the bind methods. The fields packetDetail and
 * selectedTaskIndex hold the last rendered state, and the click handlers and dialogs read them.
 * Each accept, reject or contract flow ends by reloading the detail, directly or through a dialog
 * dismissal, so the screen reflects the server's new state.
 */
package com.sytavio.driver.components.norbero.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.gridlayout.widget.GridLayout;

import com.sytavio.android.net.ResponseException;
import com.sytavio.android.net.response.ResponseCode;
import com.sytavio.driver.R;
import com.sytavio.driver.common.widget.LabelContentView;
import com.sytavio.driver.components.common.ui.WebViewActivity;
import com.sytavio.driver.components.contract.bean.Contract;
import com.sytavio.driver.components.contract.bean.SignContractResult;
import com.sytavio.driver.components.contract.ui.ContractDetailActivity;
import com.sytavio.driver.components.norbero.bean.AcceptTaskCheck;
import com.sytavio.driver.components.norbero.bean.BillingRules;
import com.sytavio.driver.components.norbero.bean.CarTypeDisplay;
import com.sytavio.driver.components.norbero.bean.PacketDetail;
import com.sytavio.driver.components.norbero.bean.Task;
import com.sytavio.driver.components.workbench.bean.DistributionSite;
import com.sytavio.driver.components.workbench.dynamic.bean.HandoverCode;

import base.BaseActivity3;

import app.contract.api.ContractApi;

import app.binding.DetailFormBinding;

import app.api2.WaybillApi;

import io.reactivex.Observable;

import network.ApiClient;

import observer.ApiObserver;

import app.norbero.PacketApi;

import response.ApiResponse;

import app.taskview.CostPriceBinder;
import app.taskview.NorbeRoDialogs;

import app.util.ClickThrottle;
import app.util.DialogUtils;
import app.util.ResourceUtils;
import app.util.RxLifecycle;
import app.util.SystemUtils;
import app.util.ToastUtils;
import app.util.UserSession;

import java.util.List;
import java.util.Map;

/**
 * Registers itself as the click listener for the fixed views in initViews, and onClick tells them
 * apart by view identity.
 */
public class TaskDetailActivity extends BaseActivity3<DetailFormBinding> implements View.OnClickListener {

    /**
     * Required extra "id". It is used for every detail reload, the accept check and the contract
     * calls, and the activity finishes at once without it.
     */
    private String packetId;
    /**
     * Used only when businessType is 50, as the argument for fetching the handover code.
     */
    private String waybillId;
    /**
     * Used only when businessType is 70, as the page opened in the web view.
     */
    private String waybillUrl;
    /**
     * Defaults to -1 when the extra is absent, as with startById, so isWaybillBusiness is false
     * and the ninth detail row stays hidden.
     */
    private int businessType;
    /**
     * Last loaded detail. It is null until the first successful load, so onClick ignores taps
     * until then.
     */
    private PacketDetail packetDetail;
    /**
     * Index into the task list. It is kept across reloads so onResume re-renders the task the user
     * picked, and bindPacketDetail clamps it to the current list.
     */
    private int selectedTaskIndex = 0;
    /**
     * Looked up from the layout in initViews, then shown or hidden by driver type. It receives new
     * rules on every bind either way.
     */
    private BillingRulesFragment billingRulesFragment;

    /**
     * 启动详情页
     */
    public static void startById(Context context, String packetId) {
        // Puts only the packet id, so the waybill extras are null and businessType falls back to
        // -1.
        Intent intent = new Intent(context, TaskDetailActivity.class);
        intent.putExtra("id", packetId);
        context.startActivity(intent);
    }

    public static void startWithWaybill(Context context, String packetId, String waybillId, int businessType, String waybillUrl) {
        // Adds the waybill extras under the same keys onCreate reads. A businessType of 50 or 70
        // makes the ninth detail row clickable.
        Intent intent = new Intent(context, TaskDetailActivity.class);
        intent.putExtra("id", packetId);
        intent.putExtra("waybill_id", waybillId);
        intent.putExtra("business_type", businessType);
        intent.putExtra("waybill_url", waybillUrl);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        packetId = getIntent().getStringExtra("id");
        waybillId = getIntent().getStringExtra("waybill_id");
        waybillUrl = getIntent().getStringExtra("waybill_url");
        businessType = getIntent().getIntExtra("business_type", -1);
        // A missing or empty id ends the screen. The return keeps initViews from running on a
        // finishing activity.
        if (TextUtils.isEmpty(packetId)) {
            finish();
            return;
        }
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first load also happens here, because onResume follows onCreate. Coming back from
        // the contract web page, the accept-check screen or a preview therefore refreshes the
        // shown status without extra code.
        reloadPacketDetail();
    }

    private void initViews() {
        setTitle(R.string.title_task_detail_page);
        // Depends on a BillingRulesFragment declared in the layout with id billing_rules. The cast
        // and the show/hide transactions assume it is there.
        billingRulesFragment = (BillingRulesFragment) getSupportFragmentManager().findFragmentById(R.id.billing_rules);
        if (UserSession.getInstance().isDriverType300()) {
            getSupportFragmentManager().beginTransaction().show(billingRulesFragment).commit();
        } else {
            getSupportFragmentManager().beginTransaction().hide(billingRulesFragment).commit();
        }
        binding.secondLayout.setOnClickListener(this);
        binding.eighthText.setOnClickListener(this);
        binding.checkedText.setOnClickListener(this);
        binding.thirdButton.setOnClickListener(this);
        binding.secondButton.setOnClickListener(this);
        binding.firstButton.setOnClickListener(this);
        binding.secondText.setOnClickListener(this);
        binding.thirdPanel.setOnClickListener(this);
    }

    private void onPacketLoaded(PacketDetail detail) {
        // Passes the stored index so that a reload keeps the task the user chose in the picker.
        bindPacketDetail(detail, selectedTaskIndex);
    }

    private void bindPacketDetail(PacketDetail detail, int selectedTaskIndex) {
        // A null detail leaves the previous screen untouched. An empty task list stores the detail
        // but renders nothing.
        if (detail == null) return;
        this.packetDetail = detail;
        List<Task> taskList = detail.getTaskList();
        if (taskList == null || taskList.isEmpty()) return;
        // Clamps into range. With 3 tasks, an index of 5 becomes min(2, 5) = 2 and an index of -1
        // becomes max(0, -1) = 0. The result is then stored.
        selectedTaskIndex = Math.max(0, Math.min(taskList.size() - 1, selectedTaskIndex));
        this.selectedTaskIndex = selectedTaskIndex;
        // For packet type 30 the route start and end are both the selected task. Other types span
        // the whole packet. With 3 tasks and index 1, a non-30 packet uses tasks 0 and 2 for the
        // route and task 1 for pricing.
        Task startTask = isFlatPricePacket(detail) ? taskList.get(selectedTaskIndex) : taskList.get(0);
        Task endTask = isFlatPricePacket(detail) ? taskList.get(selectedTaskIndex) : taskList.get(taskList.size() - 1);
        // Pricing and billing always use the selected task, whatever the packet type.
        Task pricingTask = taskList.get(selectedTaskIndex);
        updateActionButtons(detail);
        bindPriceInfo(detail, pricingTask);
        bindRouteInfo(detail, startTask, endTask);
        bindBillingRules(detail, pricingTask);
        bindPacketHeader(detail, startTask);
        bindCargoInfo(startTask);
        bindRequirementTags(startTask);
        // 合同状态
        bindContractStatus(detail);
    }

    /**
     * Receives the route start task, so multi-task packets show the first task's distance, time
     * cost and car type.
     */
    private void bindPacketHeader(PacketDetail detail, @Nullable Task task) {
        if (task == null) return;
        // Only the label changes between task number and packet number. The content is the packet
        // id in both cases.
        if (isMultiTaskPacket(detail)) {
            binding.seventhText.setText(R.string.label_task_no);
        } else {
            binding.seventhText.setText(R.string.label_packet_no);
        }
        binding.firstDetail.setContent(detail.getPacketId());
        binding.fourthDetail.setContent(detail.getLineName());
        binding.fourthDetail.setVisibility(isFlatPricePacket(detail) ? View.GONE : View.VISIBLE);
        binding.fifthDetail.setContent(CostPriceBinder.formatDistanceText(task.getDistanceMin(), task.getDistanceMax()));
        binding.sixthDetail.setContent(task.getTimeCost());
        binding.seventhDetail.setContent(getString(task.isBack() ? R.string.label_work_type_back : R.string.label_work_type_single));
        CarTypeDisplay carTypeDisplay = task.getCarTypeDisplay();
        // With no car type display, the car type row and its attribute tags keep whatever an
        // earlier bind set.
        if (carTypeDisplay != null) {
            binding.eighthDetail.setContent(carTypeDisplay.getName());
            showCarTypeAttrs(carTypeDisplay.getAttrs());
        }
        // The content view gets its own listener here rather than going through onClick, so
        // handleBusinessEntry applies the click throttle itself.
        if (isWaybillBusiness()) {
            binding.ninthDetail.setVisibility(View.VISIBLE);
            binding.ninthDetail.getContentView().setOnClickListener(this::onBusinessEntryClick);
        } else {
            binding.ninthDetail.setVisibility(View.GONE);
        }
    }

    private void bindPriceInfo(@NonNull PacketDetail detail, @Nullable Task task) {
        // The price row and constraint panel exist only for packet type 30. Other types hide both.
        if (isFlatPricePacket(detail)) {
            // Counts as bidding when the deal price is zero or negative, or has no display text. A
            // price of 0 shows the bidding text and hides the amount. A positive price with
            // display text shows the confirmed text and the amount. Both texts are formatted with
            // the task count.
            boolean isBidding = detail.getDealPrice() <= 0 || TextUtils.isEmpty(detail.getDealPriceDisplay());
            if (isBidding) {
                binding.fourthText.setText(getString(R.string.task_price_bidding, detail.getTaskList().size()));
                binding.fifthText.setVisibility(View.GONE);
            } else {
                binding.fourthText.setText(getString(R.string.task_price_confirmed, detail.getTaskList().size()));
                binding.fifthText.setText(detail.getDealPriceDisplay());
                binding.fifthText.setVisibility(View.VISIBLE);
            }
            // Formats the line rule from the given task's line name, which is the selected pricing
            // task.
            binding.tenthText.setText(getString(R.string.task_price_line_rule, task.getLineName()));
            binding.firstRow.setVisibility(View.VISIBLE);
            binding.constraintPanel.setVisibility(View.VISIBLE);
        } else {
            binding.firstRow.setVisibility(View.GONE);
            binding.constraintPanel.setVisibility(View.GONE);
        }
    }

    private void bindRouteInfo(PacketDetail detail, Task startTask, Task endTask) {
        if (detail == null || startTask == null || endTask == null) return;
        binding.ninthText.setText(startTask.getStartAddress());
        binding.sixthText.setText(endTask.getEndAddress());
        List<DistributionSite> stations = startTask.getDisPoints();
        // The site-list button appears only for more than two distribution points. Two points hide
        // it, and three show it.
        if (stations != null && stations.size() > 2) {
            binding.eighthText.setVisibility(View.VISIBLE);
        } else {
            binding.eighthText.setVisibility(View.GONE);
        }
        String workTime = startTask.getWorkBeginTime();
        // A 19-character value is cut to its first 16 characters. Any other length is shown
        // unchanged.
        if (!TextUtils.isEmpty(workTime) && workTime.length() == 19) {
            workTime = workTime.substring(0, 16);
        }
        binding.tenthDetail.setContent(workTime);
        // Only multi-task packets get the expand toggle, with the task count in its text, plus
        // per-task time rows.
        if (isMultiTaskPacket(detail)) {
            List<Task> taskList = detail.getTaskList();
            binding.checkedText.setText(getString(R.string.btn_expand_detail, taskList.size()));
            binding.checkedText.setVisibility(View.VISIBLE);
            bindTaskTimeRows(taskList);
        } else {
            binding.checkedText.setVisibility(View.GONE);
        }
        // Always collapses after binding, so a reload or a task switch resets the expanded state.
        // Unchecking keeps the toggle in step with the panel.
        binding.firstPanel.setVisibility(View.GONE);
        binding.checkedText.setChecked(false);
    }

    private void bindTaskTimeRows(List<Task> taskList) {
        // Clears old rows first so repeated binds don't stack duplicates.
        binding.firstPanel.removeAllViews();
        int labelWidth = ResourceUtils.getDimensionPixelSize(R.dimen.v200);
        int lineHeight = ResourceUtils.getDimensionPixelSize(R.dimen.v56);
        int labelTextColor = ResourceUtils.getColor(R.color.note);
        // Starts at index 1 because the first task's time already shows in tenthDetail. The label
        // uses i + 1, so the second task is labelled 2.
        for (int i = 1; i < taskList.size(); i++) {
            LabelContentView labelContentView = new LabelContentView(this);
            labelContentView.setLabelWidth(labelWidth);
            labelContentView.setLabelTextColor(labelTextColor);
            labelContentView.setLabel(getString(R.string.label_task_time, i + 1));
            String workTime = taskList.get(i).getWorkBeginTime();
            if (!TextUtils.isEmpty(workTime) && workTime.length() == 19) {
                workTime = workTime.substring(0, 16);
            }
            // Applies the same 16-character trim as the first task's time.
            labelContentView.setContent(workTime);
            labelContentView.setContentTextColor(labelTextColor);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = lineHeight;
            binding.firstPanel.addView(labelContentView, layoutParams);
        }
    }

    private void bindCargoInfo(@Nullable Task task) {
        if (task == null) return;
        binding.eighthDetail.setContent(task.getCargoType());
        binding.eleventhDetail.setContent(CostPriceBinder.formatVolumeText(task.getCargoVolumeMin(), task.getCargoVolumeMax()));
        binding.twelfthDetail.setContent(CostPriceBinder.formatWeightText(task.getCargoWeightMin(), task.getCargoWeightMax()));
    }

    private void bindRequirementTags(@Nullable Task task) {
        // Cleared before the empty check, so stale tags vanish even when the new task has none.
        binding.detailGrid.removeAllViews();
        if (task == null || task.getRequirementDisplay() == null || task.getRequirementDisplay().isEmpty()) {
            binding.secondTitle.setVisibility(View.GONE);
            return;
        }
        binding.secondTitle.setVisibility(View.VISIBLE);
        int color = ContextCompat.getColor(this, R.color.note);
        int margin = getResources().getDimensionPixelSize(R.dimen.v56);
        List<String> tags = task.getRequirementDisplay();
        for (int i = 0; i < tags.size(); i++) {
            TextView tag = new TextView(this);
            tag.setText(tags.get(i));
            tag.setTextColor(color);
            tag.setTextSize(14);
            tag.setGravity(Gravity.CENTER_VERTICAL);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.topMargin = margin;
            // Lays tags in two columns: tag i goes to row i / 2 and column i % 2. For 5 tags the
            // rows are 0, 0, 1, 1, 2. Weight 1 with width 0 splits the columns equally.
            params.rowSpec = GridLayout.spec(i / 2, 1f);
            params.columnSpec = GridLayout.spec(i % 2, 1f);
            params.width = 0;
            binding.detailGrid.addView(tag, params);
        }
    }

    private void bindContractStatus(@NonNull PacketDetail groupDetail) {
        Contract contract = groupDetail.getTaskContract();
        if (contract == null) {
            binding.thirdPanel.setVisibility(View.GONE);
            return;
        }
        // Only sign channels 10 and 20 show the panel. onClick relies on this, because the panel
        // can be tapped only when a contract exists.
        if (contract.getSignChannel() == 10 || contract.getSignChannel() == 20) {
            binding.thirdText.setText(contract.getSignStatusDisplay());
            binding.thirdPanel.setVisibility(View.VISIBLE);
        } else {
            binding.thirdPanel.setVisibility(View.GONE);
        }
    }

    private void updateActionButtons(PacketDetail detail) {
        if (detail == null) {
            binding.secondPanel.setVisibility(View.GONE);
            return;
        }
        // For match type 2000, only the third button can act, and only while the grab status is
        // 2010 or 2020. Otherwise the status text replaces it.
        if (detail.getMatchType() == 2000) {
            binding.firstButton.setVisibility(View.GONE);
            binding.secondButton.setVisibility(View.GONE);
            if (detail.getGrabRecordStatus() == 2010 || detail.getGrabRecordStatus() == 2020) {
                binding.thirdButton.setVisibility(View.VISIBLE);
                binding.firstText.setVisibility(View.GONE);
            } else {
                binding.thirdButton.setVisibility(View.GONE);
                binding.firstText.setText(detail.getGrabRecordStatusDisplay());
                binding.firstText.setVisibility(View.VISIBLE);
            }
            binding.secondPanel.setVisibility(View.VISIBLE);
        } else if (detail.getMatchType() == 1000) {
            binding.thirdButton.setVisibility(View.GONE);
            if (detail.getDispatchRecordStatus() == 1010 || detail.getDispatchRecordStatus() == 1020) {
                binding.firstButton.setVisibility(View.VISIBLE);
                binding.secondButton.setVisibility(View.VISIBLE);
                binding.firstText.setVisibility(View.GONE);
            } else {
                binding.firstText.setText(detail.getDispatchRecordStatusDisplay());
                binding.firstText.setVisibility(View.VISIBLE);
                binding.firstButton.setVisibility(View.GONE);
                binding.secondButton.setVisibility(View.GONE);
            }
            binding.secondPanel.setVisibility(View.VISIBLE);
        } else {
            binding.secondPanel.setVisibility(View.GONE);
        }
    }

    private void bindBillingRules(PacketDetail detail, Task task) {
        if (detail == null || task == null) return;
        // Builds a fresh rules object from the pricing task on each bind, so switching tasks
        // replaces the fragment's rules entirely.
        BillingRules rules = new BillingRules();
        rules.setTaskId(task.getTaskId());
        rules.setMultiTime(isMultiTaskPacket(detail));
        rules.setSameProjectDiscounts(task.getSameProjectDiscounts());
        rules.setDiffProjectDiscounts(task.getDiffProjectDiscounts());
        rules.setDriverSecurityFee(task.getDriverSecurityFee());
        rules.setShowBasicBillingRules(task.isShowLineCostRule());
        billingRulesFragment.setRules(rules);
    }

    @Override
    public void onClick(View view) {
        // The throttle check comes first, so rapid taps are dropped even before the detail loads.
        if (!ClickThrottle.isClickAllowed()) return;
        PacketDetail detail = packetDetail;
        if (detail == null) {
            return;
        }
        if (view == binding.secondLayout) {
            showTaskListPicker();
        } else if (view == binding.eighthText) {
            // Picks the same task bindRouteInfo used as the route start: the selected task for
            // type 30, the first task otherwise.
            NorbeRoDialogs.showSiteList(this, detail.getTaskList().get(isFlatPricePacket(detail) ? selectedTaskIndex : 0).getDisPoints(), false);
        } else if (view == binding.checkedText) {
            // Passes the inverse of the current checked state, so each tap flips both the toggle
            // and the time-row panel.
            setDetailExpanded(!binding.checkedText.isChecked());
        } else if (view == binding.thirdButton || view == binding.secondButton) {
            // Both accept buttons go through the server check first. checkAcceptTask then picks
            // the grab or dispatch flow by match type.
            checkAcceptTask();
        } else if (view == binding.firstButton) {
            showCancelDialog();
        } else if (view == binding.secondText) {
            if (!TextUtils.isEmpty(detail.getCreaterPhone())) {
                SystemUtils.dialPhone(packetDetail.getCreaterPhone());
            }
        } else if (view == binding.thirdPanel) {
            // 查看合同或者签署合同
            Contract contract = detail.getTaskContract();
            // Channel 10 opens the preview fetched by contract id. For other channels, a sign
            // status of 10 starts signing, and any other status opens the contract's view URL.
            if (contract.getSignChannel() == 10) {
                openContractPreview(contract.getContractId(), contract.getSignStatus());
            } else {
                if (contract.getSignStatus() == 10) {
                    signContract(packetId);
                } else {
                    WebViewActivity.launchUrl(this, null, contract.getViewUrl());
                }
            }
        }
    }

    private void showCancelDialog() {
        // Rejects the dispatch only from the positive action of the confirm dialog.
        NorbeRoDialogs.createConfirmDialog(this, new DialogUtils.DialogActions() {
            @Override
            public void onPositive(DialogInterface di) {
                cancelDispatchRecord();
            }
        });
    }

    private void showAcceptDialog() {
        // In this packet dialog the negative action is the one that goes on to accept the grab.
        NorbeRoDialogs.createPacketDialog(this, packetDetail, new DialogUtils.DialogActions() {
            @Override
            public void onNegative(DialogInterface di) {
                showGrabConfirmDialog();
            }
        });
    }

    private void showGrabConfirmDialog() {
        PacketDetail detail = packetDetail;
        if (detail == null) return;
        // Dismissing the success dialog reloads, so the button panel switches to the new grab
        // status.
        DialogInterface.OnDismissListener dismissListener = this::reloadOnDialogDismiss;
        // Accepts by grab record id, not packet id. The success dialog is created only in
        // onSuccess.
        ApiClient.create(PacketApi.class).acceptGrab(detail.getGrabRecordId())
                .compose(RxLifecycle.applySchedulers())
                .as(bindToLifecycle())
                .subscribe(new ApiObserver<Void>(this) {
                    @Override
                    protected void onSuccess(ApiResponse<Void> apiResponse) {
                        NorbeRoDialogs.createWarningDialog(TaskDetailActivity.this,
                                getString(R.string.dialog_order_succeed_content),
                                dismissListener);
                    }
                });
    }

    private void showDispatchConfirmDialog() {
        PacketDetail detail = packetDetail;
        if (detail == null) return;
        // Reads the packetDetail field at dismissal time. A need-contract value of 1 chains into
        // the contract flow, and anything else just reloads.
        DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (packetDetail.getIsNeedContract() == 1) {
                    checkContractAndSign(packetDetail.getPacketId());
                } else {
                    reloadPacketDetail();
                }
            }
        };
        ApiClient.create(PacketApi.class).acceptDispatch(detail.getDispatchRecordId())
                .compose(RxLifecycle.applySchedulers())
                .as(bindToLifecycle())
                .subscribe(new ApiObserver<Void>(this) {
                    @Override
                    protected void onSuccess(ApiResponse<Void> apiResponse) {
                        NorbeRoDialogs.createAlertDialog(TaskDetailActivity.this,
                                getString(R.string.dialog_order_succeed_content),
                                dismissListener);
                    }
                });
    }

    @Override
    protected DetailFormBinding inflateBinding() {
        // Inflates into the base activity's root and attaches it there.
        return DetailFormBinding.inflate(getLayoutInflater(), baseBinding.getRoot(), true);
    }

    /**
     * Asks the server whether the driver may accept this packet before any accept call is made.
     */
    private void checkAcceptTask() {
        ApiClient.create(PacketApi.class).checkAcceptTask(packetId)
                .compose(RxLifecycle.applySchedulers())
                .as(bindToLifecycle())
                .subscribe(new ApiObserver<AcceptTaskCheck>(this) {
                    @Override
                    protected void onSuccess(ApiResponse<AcceptTaskCheck> apiResponse) {
                        AcceptTaskCheck check = apiResponse.getData();
                        // Status 1 passes. Match type 2000 then shows the grab dialog and 1000 the
                        // dispatch accept. Other match types do nothing.
                        if (check.getAcceptTaskCheckStatus() == 1) {
                            if (packetDetail.getMatchType() == 2000) {
                                showAcceptDialog();
                            } else if (packetDetail.getMatchType() == 1000) {
                                showDispatchConfirmDialog();
                            }
                        } else {
                            // On failure, a bill-late status of 1 shows the rental dialog with the
                            // server's message. Any other failure opens the check screen with the
                            // creator's phone.
                            if (check.getBillLateStatus() == 1) {
                                DialogUtils.buildRentalDialog(TaskDetailActivity.this, check.getBillLateMsg(), true);
                            } else {
                                AcceptTaskCheckActivity.start(TaskDetailActivity.this, check, packetDetail.getCreaterPhone());
                            }
                        }
                    }
                });
    }

    private void checkContractAndSign(@NonNull String packetId) {
        // Creates the contract first to learn its sign channel. A null contract or a channel other
        // than 10 or 20 just reloads.
        ApiClient.create(ContractApi.class).createContract(packetId)
                .compose(RxLifecycle.applySchedulers())
                .as(bindToLifecycle())
                .subscribe(new ApiObserver<Contract>(this) {
                    @Override
                    protected void onSuccess(ApiResponse<Contract> apiResponse) {
                        Contract contract = apiResponse.getData();
                        if (contract == null || (contract.getSignChannel() != 10 &&
                                contract.getSignChannel() != 20)) {
                            reloadPacketDetail();
                            return;
                        }
                        // signContract calls createContract again itself before signing.
                        signContract(packetId);
                    }

                    @Override
                    protected void onError(ResponseException e) {
                        reloadPacketDetail();
                    }
                });
    }

    private void signContract(@NonNull String packetId) {
        // Chains the two requests: create the contract, then sign it by the returned id. A
        // non-success code becomes a ResponseException, so that failure takes the same onError
        // path and reloads.
        ApiClient.create(ContractApi.class).createContract(packetId)
                .flatMap(apiResponse -> {
                    if (apiResponse.getCode() == ResponseCode.SUCCESS.getCode()) {
                        Contract contract = apiResponse.getData();
                        return ApiClient.create(ContractApi.class).signContract(contract.getContractId());
                    }
                    return Observable.error(new ResponseException(apiResponse.getCode(), apiResponse.getMessage()));
                })
                .compose(RxLifecycle.applySchedulers())
                .as(bindToLifecycle())
                .subscribe(new ApiObserver<SignContractResult>(this) {
                    @Override
                    protected void onError(ResponseException e) {
                        super.onError(e);
                        reloadPacketDetail();
                    }

                    @Override
                    protected void onSuccess(ApiResponse<SignContractResult> apiResponse) {
                        SignContractResult contractResult = apiResponse.getData();
                        // A sign result of 0 on a channel other than 10 opens the returned sign
                        // URL. The reload then happens through onResume on return. Every other
                        // result reloads here.
                        if (contractResult.getSignRes() == 0
                                && contractResult.getSignChannel() != 10) {
                            WebViewActivity.launchUrl(TaskDetailActivity.this, null, contractResult.getSignUrl());
                        } else {
                            reloadPacketDetail();
                        }
                    }
                });
    }

    private void showCarTypeAttrs(List<String> attrs) {
        // With no attributes the tag flow is hidden, and its old children stay until the next
        // non-empty bind clears them.
        if (attrs == null || attrs.isEmpty()) {
            binding.tagFlow.setVisibility(View.GONE);
            return;
        }
        binding.tagFlow.removeAllViews();
        int textColor = ContextCompat.getColor(this, R.color.primary);
        for (String attr : attrs) {
            TextView tv = new TextView(this);
            tv.setText(attr);
            tv.setTextColor(textColor);
            tv.setTextSize(12);
            tv.setBackgroundResource(R.drawable.shape_attr_label_bg);
            binding.tagFlow.addView(tv);
        }
        binding.tagFlow.setVisibility(View.VISIBLE);
    }

    private void setDetailExpanded(boolean expand) {
        // Sets the toggle and the panel together so their states can't drift apart.
        binding.checkedText.setChecked(expand);
        binding.firstPanel.setVisibility(expand ? View.VISIBLE : View.GONE);
    }

    private void fetchHandoverCode(final String waybillId) {
        // Passes only the waybill id, with the three other arguments null. It binds through
        // RxLifecycle.bindLifecycle(this) instead of bindToLifecycle.
        ApiClient.create(WaybillApi.class)
                .getHandoverCode(waybillId, null, null, null)
                .compose(RxLifecycle.applySchedulers())
                .as(RxLifecycle.bindLifecycle(this))
                .subscribe(new ApiObserver<HandoverCode>(this) {
                    @Override
                    protected void onSuccess(ApiResponse<HandoverCode> apiResponse) {
                        HandoverCode handoverCode = apiResponse.getData();
                        // The code dialog opens only when a non-empty code comes back. Otherwise
                        // success shows nothing.
                        if (handoverCode != null && !TextUtils.isEmpty(handoverCode.getCode())) {
                            DialogUtils.showBitmapDialog(TaskDetailActivity.this,
                                    TaskDetailActivity.this,
                                    handoverCode.getCode());
                        }
                    }
                });
    }

    private boolean isFlatPricePacket(PacketDetail detail) {
        // Type 30 drives the price row, the selected-task route, the hidden line name and which
        // task's sites the site button lists.
        return detail.getPacketType() == 30;
    }

    private boolean isMultiTaskPacket(PacketDetail detail) {
        // Needs type 20 and more than one task. A type 20 packet with one task returns false, so
        // its header says packet number and it has no expand toggle.
        return detail.getPacketType() == 20
                && detail.getTaskList() != null
                && detail.getTaskList().size() > 1;
    }

    private void cancelDispatchRecord() {
        if (packetDetail == null) return;
        // Rejects by dispatch record id. On success it shows the server message and reloads, so
        // the buttons give way to the new status text.
        ApiClient.create(PacketApi.class).rejectDispatch(packetDetail.getDispatchRecordId())
                .compose(RxLifecycle.applySchedulers())
                .as(bindToLifecycle())
                .subscribe(new ApiObserver<Void>(this) {
                    @Override
                    protected void onSuccess(ApiResponse<Void> apiResponse) {
                        ToastUtils.showShort(apiResponse.getMessage());
                        reloadPacketDetail();
                    }
                });
    }

    private void reloadPacketDetail() {
        // The only path that loads the detail. Each success re-renders the whole screen through
        // onPacketLoaded.
        ApiClient.create(PacketApi.class).getPacketDetail(packetId)
                .compose(RxLifecycle.applySchedulers())
                .as(bindToLifecycle())
                .subscribe(new ApiObserver<PacketDetail>(this) {
                    @Override
                    protected void onSuccess(ApiResponse<PacketDetail> apiResponse) {
                        onPacketLoaded(apiResponse.getData());
                    }
                });
    }

    /**
     * Matches the OnDismissListener signature so it can be passed as a method reference. The
     * dialog argument is ignored.
     */
    private void reloadOnDialogDismiss(DialogInterface dialog) {
        reloadPacketDetail();
    }

    private void showTaskListPicker() {
        // Shows the task list anchored to the second layout.
        NorbeRoDialogs.showLineMenu(this, packetDetail.getTaskList(), binding.secondLayout, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking the current index does nothing. Any other index re-renders from the
                // cached detail without a network call and becomes the stored selection.
                if (position != selectedTaskIndex) {
                    bindPacketDetail(packetDetail, position);
                }
            }
        });
    }

    private boolean isWaybillBusiness() {
        // Only these two business types make the ninth detail row visible and clickable.
        return businessType == 50
                || businessType == 70;
    }

    private void onBusinessEntryClick(View view) {
        handleBusinessEntry();
    }

    private void handleBusinessEntry() {
        // Applies its own throttle, because this path comes from the row's own listener and skips
        // onClick.
        if (!ClickThrottle.isClickAllowed()) {
            return;
        }
        // Type 50 fetches and shows the handover code for the waybill. Type 70 opens the waybill
        // URL with an empty title.
        if (businessType == 50) {
            fetchHandoverCode(waybillId);
        } else if (businessType == 70) {
            WebViewActivity.launchUrl(this, "", waybillUrl);
        }
    }

    /**
     * 查看电子协议 打开电子协议预览页面
     *
     * @param contractId 合同ID
     * @param signStatus 签署状态
     */
    private void openContractPreview(String contractId, int signStatus) {
        // 查询合同预览地址
        ApiClient.create(ContractApi.class).getViewUrl(contractId)
                .compose(RxLifecycle.applySchedulers())
                .as(bindToLifecycle())
                .subscribe(new ApiObserver<Map<String, String>>(this) {
                    @Override
                    protected void onSuccess(ApiResponse<Map<String, String>> apiResponse) {
                        // Launches the preview only when the response map has a non-empty "url"
                        // entry. A null map, a missing key or an empty value shows nothing. The
                        // contract id and sign status are passed through to the preview screen.
                        Map<String, String> map = apiResponse.getData();
                        if (map != null) {
                            // 接口返回的key是url
                            if (map.containsKey("url")) {
                                String url = map.get("url");
                                if (!TextUtils.isEmpty(url)) {
                                    ContractDetailActivity.launch(TaskDetailActivity.this, null, url, contractId, signStatus);
                                }
                            }
                        }
                    }
                });
    }

}
