/*
 * Collects bank card details (bank, branch, card number, holder name, province and city) and sends
 * them to the finance API to bind or change the card. onCreate picks modify mode when the passed
 * BankCardInfo carries a card number and prefills every field from it; otherwise only the holder
 * name is filled from the signed-in user. The bank list is fetched into bankList and shown in a
 * bottom sheet, while the city comes back from SelectListActivity through onActivityResult into
 * footerText. submit reads selectedBank and the form fields, validates them, and on success
 * refreshes user info, opens the card info screen and closes this one.
 */
package com.sytavio.driver.components.personalcenter.finance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import finance.adapter.BankAdapter;

import finance.api.FinanceApi;

import base.BaseActivity3;

import com.sytavio.driver.R;
import com.sytavio.driver.common.bean.BaseBean;
import com.sytavio.driver.common.bean.ListData;
import com.sytavio.driver.components.account.bean.User;
import com.sytavio.driver.components.common.ui.list.SelectListActivity;
import com.sytavio.driver.components.personalcenter.finance.bean.Bank;
import com.sytavio.driver.components.personalcenter.finance.bean.BankCardInfo;
import com.sytavio.driver.components.personalcenter.finance.bean.LocalProvince;
import com.sytavio.driver.service.UserInfoService;

import app.binding.FormEditBinding;

import app.ui.dialog.BottomSheetDialog;
import app.ui.dialog.MessageDialog;

import network.ApiClient;

import java.util.ArrayList;
import java.util.List;

import observer.ApiObserver;
import response.ApiResponse;


import recycler.BaseRecyclerAdapter;

import cityapi.CityService;

import app.util.ClickThrottle;
import app.util.RxLifecycle;
import app.util.ToastUtils;
import app.util.UserSession;
import app.util.ViewUtils;

public class BindBankCardActivity extends BaseActivity3<FormEditBinding> implements View.OnClickListener {

    /**
     * Filled only by loadBanks and read by the picker sheet; each successful response clears it
     * before refilling.
     */
    private final List<Bank> bankList = new ArrayList<>();

    /**
     * Set by picking a row in the sheet or, in modify mode, built from the passed card info in
     * onCreate; it stays null until then, and submit rejects that.
     */
    private Bank selectedBank;

    /**
     * True while a bank list request is in flight, so a tap on the bank row does not start a
     * second request.
     */
    private boolean loadingBanks;


    /**
     * The checks run in the order bank, bank id, branch, card number, address, and the first empty
     * one shows its hint and stops. The holder name is sent as typed, even when empty, and only
     * the branch is trimmed.
     */
    private void submit() {
        if (selectedBank == null){
            ToastUtils.showShortRes(R.string.label_hint_select_opening_bank);
            return;
        }
        String openingBankName = selectedBank.getOpeningBank();
        String openingBankId = selectedBank.getOpeningBankId();
        String bankOwner = binding.remarkEdit.getText().toString();
        // The card number is read with getOriginText rather than getText, unlike the other fields.
        String bankNumber = binding.amountEdit.getOriginText();
        String bankAddress = binding.footerText.getText().toString();
        String bankBranch = binding.nameEdit.getText().toString().trim();

        if (TextUtils.isEmpty(openingBankId)) {
            ToastUtils.showShortRes(R.string.label_hint_select_opening_bank);
            return;
        }
        if (TextUtils.isEmpty(bankBranch)) {
            ToastUtils.showShortRes(R.string.label_hint_opening_bank_branchName);
            return;
        }
        if (TextUtils.isEmpty(bankNumber)) {
            ToastUtils.showShortRes(R.string.label_hint_banknumber);
            return;
        }
        if (TextUtils.isEmpty(bankAddress)) {
            ToastUtils.showShortRes(R.string.label_hint_select_bank_city);
            return;
        }

        submitBankCard(openingBankId, openingBankName, bankBranch, bankOwner, bankNumber, bankAddress);

    }

    /**
     * Starts a two-level list whose first and next levels are both typed "local_type", with
     * request code 0; the choice comes back in onActivityResult.
     */
    private void selectCity() {
        SelectListActivity.Option option = new SelectListActivity.Option();
        option.setTitle(getString(R.string.title_bindbank_city));
        option.setType("local_type");

        SelectListActivity.Option nextOption = new SelectListActivity.Option();
        nextOption.setTitle(getString(R.string.title_bindbank_city));
        nextOption.setType("local_type");

        option.setNext(nextOption);

        SelectListActivity.start(this, option, 0);
    }

    /**
     * @noinspection ConstantConditions
     */
    private void loadBanks() {
        loadingBanks = true;
        // Called from onCreate and again from a bank row tap while the list is empty, so a failed
        // first load can be retried by tapping.
        ApiClient.create(CityService.class).getBankList()
                .compose(RxLifecycle.applySchedulers())
                .as(lifecycle())
                .subscribe(new ApiObserver<ListData<Bank>>() {
                    @Override
                    protected void onSuccess(ApiResponse<ListData<Bank>> response) {
                        // The list is cleared before the null checks, so a response with no data
                        // or no list leaves it empty rather than stale.
                        bankList.clear();

                        ListData<Bank> data = response.getData();
                        if (data == null) return;
                        List<Bank> list = data.getList();
                        if (list == null) return;
                        bankList.addAll(list);
                    }

                    @Override
                    protected void onFinally() {
                        // Runs after success or failure, so the flag cannot stay set and block a
                        // retry.
                        loadingBanks = false;
                    }
                });
    }

    /**
     * If bankList is still empty because a load is running, the sheet opens with a count of 0 and
     * no rows; rows are laid out in a two-column grid.
     */
    private void showBankPicker() {
        final BottomSheetDialog sheet = new BottomSheetDialog(this);
        sheet.setDismissOnTouchOutside(true);

        View sheetView = getLayoutInflater().inflate(R.layout.layout_select_bank, null);

        sheet.showWithView(sheetView);

        TextView titleText = sheetView.findViewById(R.id.text_title);
        titleText.setText(getString(R.string.label_select_bank_count, bankList.size()));

        RecyclerView recyclerView = sheetView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        int margin = ViewUtils.dp2px(8.0F);
        recyclerView.setPadding(margin, margin, margin, margin);

        BaseRecyclerAdapter adapter = new BankAdapter(this, bankList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // Keeps a reference to the list entry itself, so a hand-typed name set later also
                // changes this entry in bankList.
                selectedBank = bankList.get(i);

                sheet.dismiss();

                // "13" is the bank entry whose name is typed in by hand
                if ("13".equals(selectedBank.getOpeningBankId())) {
                    String text = binding.noteText.getText().toString();
                    // The current bank label is passed so the dialog opens with it; cancelling
                    // leaves selectedBank pointing at this entry with its name unchanged.
                    showOpeningBankDialog(text);
                } else {
                    binding.noteText.setText(selectedBank.getOpeningBank());
                }
            }
        });

        ImageView closeImage = sheetView.findViewById(R.id.image_close);
        closeImage.setOnClickListener(v -> sheet.dismiss());
    }

    /**
     * An empty name is refused with a toast; a non-empty trimmed name goes into both selectedBank
     * and the bank label, and submit sends it as the opening bank name.
     */
    private void showOpeningBankDialog(String text) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_edittext, null);
        EditText editText = contentView.findViewById(R.id.text_input);
        editText.setHint(R.string.label_hint_manual_input_bank_name);
        if (!TextUtils.isEmpty(text)) {
            editText.setText(text);
            // Puts the cursor after the prefilled text.
            editText.setSelection(text.length());
        }
        new MessageDialog.Builder(this)
                .setCustomView(contentView)
                .setPositiveButtonRes(R.string.label_confirm, (dialog, which) -> {
                    String bankName = editText.getText().toString().trim();
                    if (TextUtils.isEmpty(bankName)) {
                        ToastUtils.showShortRes(R.string.label_hint_manual_input_bank_name);
                        return;
                    }
                    selectedBank.setOpeningBank(bankName);
                    binding.noteText.setText(bankName);
                })
                .setNegativeButtonRes(R.string.title_rejected_cancel, null).create().show();
    }


    /**
     * Passing null data, or data without a card number, opens the screen in bind mode.
     */
    public static void start(Activity context, BankCardInfo data) {
        if (context == null) return;

        Intent intent = new Intent(context, BindBankCardActivity.class);
        intent.putExtra("data", data);

        context.startActivity(intent);
    }


    private void submitBankCard(String openingBankId, String openingBankName, String bankBranch, String bankOwner, String bankNumber, String bankAddress) {
        ApiClient.create(FinanceApi.class).updateBankInfo(openingBankId, openingBankName, bankBranch, bankOwner, bankNumber, bankAddress)
                .compose(RxLifecycle.applySchedulers())
                .as(lifecycle())
                .subscribe(new ApiObserver<BaseBean>(this) {
                    @Override
                    protected void onSuccess(ApiResponse<BaseBean> response) {
                        // The user info refresh and the card info screen are started before this
                        // screen finishes, so after a successful save the user lands on the card
                        // info page.
                        UserInfoService.start(BindBankCardActivity.this);
                        BankcardInfoActivity.start(BindBankCardActivity.this, null);
                        finish();
                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result is read as the city choice: the "local_type" extra is the city and "next"
        // is the province. A missing one becomes an empty string, so the label is still formatted;
        // a province with no city gives just the province name.
        if (resultCode == Activity.RESULT_OK) {
            LocalProvince.CityEntity city = (LocalProvince.CityEntity) data.getSerializableExtra("local_type");
            LocalProvince province = (LocalProvince) data.getSerializableExtra("next");


            String provinceName = "";
            if (province != null) {
                provinceName = province.getName();
            }
            String cityName = "";
            if (city != null) {
                cityName = city.getName();
            }

            binding.footerText.setText(getString(R.string.label_bank_address, provinceName, cityName));
        }

    }

    @Override
    public void onClick(View v) {
        // Prevent two click too quick.
        if (!ClickThrottle.isClickAllowed()) return;

        if (v == binding.submitButton) {
            submit();

        } else if (v == binding.bottomLayout) {
            // Loads instead of opening the sheet only when the list is empty and no request is
            // running; in every other case the sheet opens with whatever has been loaded.
            if (!loadingBanks && bankList.isEmpty()) {
                loadBanks();
            } else {
                showBankPicker();
            }

        } else if (v == binding.topLayout) {
            selectCity();

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BankCardInfo bankInfo = (BankCardInfo) getIntent().getSerializableExtra("data");
        // Modify mode needs a non-null BankCardInfo with a non-empty card number; an object with
        // an empty number falls back to bind mode.
        boolean modify = bankInfo != null && !TextUtils.isEmpty(bankInfo.getBankCardNumber());
        if (modify) {
            //设置页面为绑定银行卡信息
            setTitle(R.string.title_modify_bankcard);
            // A new Bank built from the card info acts as the current selection, so submit passes
            // its bank check without the user reopening the picker; the id is converted with
            // String.valueOf.
            selectedBank = new Bank();
            selectedBank.setOpeningBankId(String.valueOf(bankInfo.getOpeningBankId()));
            selectedBank.setOpeningBank(bankInfo.getOpeningBankName());
            binding.remarkEdit.setText(bankInfo.getBankCardOwner());
            binding.noteText.setText(bankInfo.getOpeningBankName());
            binding.nameEdit.setText(bankInfo.getOpeningBankBranch());
            binding.amountEdit.setText(bankInfo.getBankCardNumber());
            binding.footerText.setText(bankInfo.getCardOpeningCity());
        } else {
            setTitle(R.string.title_bindbank_info);
            User user = UserSession.getInstance().getUser();
            if (user != null) {
                // In bind mode the holder name defaults to the signed-in user's name and is left
                // blank when the session holds no user.
                binding.remarkEdit.setText(user.getName());
            }
        }

        // Started at creation so the list is often ready by the first tap on the bank row.
        loadBanks();

        setupViews();

        binding.submitButton.setOnClickListener(this);
        binding.bottomLayout.setOnClickListener(this);
        binding.topLayout.setOnClickListener(this);
    }

    @Override
    protected FormEditBinding inflateBinding() {
        return FormEditBinding.inflate(getLayoutInflater(), rootBinding.getRoot(), true);
    }
}
