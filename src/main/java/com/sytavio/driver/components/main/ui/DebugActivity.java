/*
 * Debug screen that edits the server address, toggles log reporting and opens workbench scan
 * screens with fixed sample data. The caller starts it through start(), which passes the caller's
 * process id as the "pid" extra, and onCreate keeps that id in processId. From there, initViews
 * wires every button to the single onClick dispatcher and fills the address field and the
 * report-button label from the current settings. When the restart dialog is confirmed, restartApp
 * saves the edited address under "server_address" and relaunches the app, using processId to end
 * the old process.
 */
package com.sytavio.driver.components.main.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.view.View;
import android.widget.EditText;

import com.sytavio.driver.R;
import com.sytavio.driver.components.common.ui.ScanCodeActivity;
import com.sytavio.driver.components.workbench.CheckOrderExistActivity;
import com.sytavio.driver.components.workbench.OrderScanListActivity;
import com.sytavio.driver.components.workbench.bean.DistributionSite;
import com.sytavio.driver.components.workbench.bean.OrderInWork;
import com.sytavio.driver.components.workbench.cruise.PickupOrderByScanActivity;
import com.sytavio.driver.components.workbench.cruise.SignOrderByScanActivity;
import com.sytavio.driver.components.workbench.order.CodeScanActivity;
import com.sytavio.driver.components.workbench.order.IssueOrderSignByScanActivity;
import com.sytavio.driver.service.ReportService;

import databinding.ActivityDebugBinding;
import app.config.ServerConfig;
import app.util.AppUtils;
import app.util.PrefsUtils;
import app.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import base.BaseActivity3;

/**
 * 用于更新测试服务器地址等
 */
public class DebugActivity extends BaseActivity3<ActivityDebugBinding> implements View.OnClickListener {
    /**
     * Holds the address the user is editing; restartApp reads this field when it saves, so the
     * text typed here is what gets persisted.
     */
    protected EditText serverAddressInput;

    /**
     * Process id passed in by start(); it is -1 when the activity was opened without the "pid"
     * extra.
     */
    private int processId;

    /**
     * Must run after the binding exists, since every view reference here comes from it; the field
     * and button label are seeded from the current address and report state so the screen opens
     * showing the live values.
     */
    private void initViews() {
        setTitle(AppUtils.getVersionName());
        toolbarEnableBack(R.string.debug);
        serverAddressInput = binding.addressInput;

        binding.localServerButton.setOnClickListener(this);
        binding.testServerButton.setOnClickListener(this);
        binding.uatServerButton.setOnClickListener(this);
        binding.prodServerButton.setOnClickListener(this);

        binding.reportToggleButton.setOnClickListener(this);

        binding.codeScanButton.setOnClickListener(this);

        binding.scanButton.setOnClickListener(this);

        binding.checkOrderButton.setOnClickListener(this);

        binding.issueSignButton.setOnClickListener(this);

        binding.orderScanListButton.setOnClickListener(this);

        binding.pickupByScanButton.setOnClickListener(this);

        binding.signByScanButton.setOnClickListener(this);

        setServerAddress(ServerConfig.getServerAddress());
        updateReportButton(ReportService.isReportEnabled());
    }

    /**
     * Ends the recorded process, stores the trimmed address and commits it, then starts the
     * package's launch intent so the app comes up again before closing this screen.
     */
    private void restartApp(DialogInterface dialog, int which) {
        Process.killProcess(processId);
        PrefsUtils.putString("server_address", serverAddressInput.getText().toString().trim());
        PrefsUtils.commitPrefs();
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        startActivity(intent);
        finish();
    }

    /**
     * Records Process.myPid() of the calling context as the "pid" extra, which onCreate reads back
     * into processId.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, DebugActivity.class);
        intent.putExtra("pid", Process.myPid());
        context.startActivity(intent);
    }

    /**
     * Reads the current state, stores its inverse, and passes that same value to the label update,
     * so the button text always matches what was just saved.
     */
    private void toggleReportLog() {
        boolean enable = !ReportService.isReportEnabled();
        ReportService.setReportEnabled(enable);
        updateReportButton(enable);
    }

    /**
     * Moving the selection to length() puts the cursor after the new text, ready for editing at
     * the end.
     */
    private void setServerAddress(String address) {
        serverAddressInput.setText(address);
        serverAddressInput.setSelection(serverAddressInput.length());
    }

    /**
     * Buttons are matched by view identity, so each branch handles exactly one button. The server
     * buttons only fill the field and nothing is saved until restart. The remaining buttons launch
     * workbench screens with fixed sample ids, mostly with request code 1.
     */
    @Override
    public void onClick(View v) {
        if (v == binding.localServerButton) {
            setServerAddress("http://203.0.113.10:11009/");
        } else if (v == binding.testServerButton) {
            setServerAddress("http://203.0.113.20:11009/");
        } else if (v == binding.uatServerButton) {
            setServerAddress("http://driver-api-uat.example/");
        } else if (v == binding.prodServerButton) {
            setServerAddress("https://driver-api.example/");
        } else if (v == binding.reportToggleButton) {
            toggleReportLog();
        } else if (v == binding.codeScanButton) {
            // The two literal strings and request code 1 are fixed test arguments for the scan
            // screen.
            CodeScanActivity.startForResult(this, "2121",
                    "21212", 1);
        } else if (v == binding.scanButton) {
            ScanCodeActivity.startForResult(this, 1);
        } else if (v == binding.checkOrderButton) {
            Intent i;
            i = new Intent(this, CheckOrderExistActivity.class);
            i.putExtra("waybill_id", "1212");
            i.putExtra("point_id", "1432432");
            startActivityForResult(i, 1);
        } else if (v == binding.orderScanListButton) {
            OrderScanListActivity.startForResult(this, 1);
        } else if (v == binding.pickupByScanButton) {
            // Builds a one-site, one-order payload so the pickup screen has a single order with a
            // third-party id to match scans against.
            Intent i = new Intent(this, PickupOrderByScanActivity.class);
            i.putExtra("waybillId", "1212");
            DistributionSite distributionSite = new DistributionSite();
            List<OrderInWork> orderInWorkList = new ArrayList<>();
            OrderInWork orderInWork = new OrderInWork();
            orderInWork.setThirdPartyId("212121212121");
            orderInWorkList.add(orderInWork);
            distributionSite.setOrderList(orderInWorkList);
            i.putExtra("point", distributionSite);
            startActivityForResult(i, 1);
        } else if (v == binding.signByScanButton) {
            // Started with startActivity, not for result, unlike the other scan screens;
            // receipt_type 2 and show_all false are fixed sample options.
            Intent i;
            i = new Intent(this, SignOrderByScanActivity.class);
            i.putExtra("waybillId", "1212");
            i.putExtra("point_id", "143243");
            i.putExtra("receipt_type", 2);
            i.putExtra("show_all", false);
            startActivity(i);
        } else if (v == binding.issueSignButton) {
            Intent i;
            i = new Intent(this, IssueOrderSignByScanActivity.class);
            i.putExtra("waybill_id", "1212");
            // Same one-order site payload as the pickup branch, but passed under "data" and with
            // the waybill key spelled waybill_id.
            DistributionSite distributionSite = new DistributionSite();
            List<OrderInWork> orderInWorkList = new ArrayList<>();
            OrderInWork orderInWork = new OrderInWork();
            orderInWork.setThirdPartyId("212121212121");
            orderInWorkList.add(orderInWork);
            distributionSite.setOrderList(orderInWorkList);
            i.putExtra("data", distributionSite);
            i.putExtra("extra_token", false);
            startActivityForResult(i, 1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be read before initViews so that restartApp has the caller's pid available.
        processId = getIntent().getIntExtra("pid", -1);
        initViews();
    }

    /**
     * Killing the current process when this screen is destroyed means the next launch of the app
     * starts in a new process.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Process.killProcess(Process.myPid());
    }

    @Override
    protected void onBackClick() {
        ViewUtils.hideKeyboard(serverAddressInput);
        super.onBackClick();
    }

    /**
     * Hides the keyboard first so it does not cover the dialog. Only the positive button acts, by
     * calling restartApp, while cancel just closes the dialog and leaves the edited address
     * unsaved.
     */
    @Override
    protected void showRestartDialog() {
        ViewUtils.hideKeyboard(serverAddressInput);
        new AlertDialog.Builder(this)
                .setMessage(R.string.app_need_restart)
                .setPositiveButton(R.string.app_restart, (dialog, which) -> restartApp(dialog, which))
                .setNegativeButton(R.string.app_cancel, null)
                .create()
                .show();
    }

    /**
     * The label shows the action the next tap will take: a "stop" text while reporting is on and a
     * "start" text while it is off.
     */
    private void updateReportButton(boolean reportLog) {
        binding.reportToggleButton.setText(reportLog ? R.string.debug_stop_report_log : R.string.debug_start_report_log);
    }

    @Override
    protected ActivityDebugBinding createBinding() {
        // Inflates into the base layout's root with attachToParent true, so this screen's views
        // sit inside the inherited toolbar layout.
        return ActivityDebugBinding.inflate(getLayoutInflater(), baseBinding.getRoot(), true);
    }

    /**
     * Results from the launched test screens are only passed on to the base class and are not
     * handled here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
