/*
 * Renders billing rules in two sections: basic rules with the security fee and a price history
 * fetched from the network, and discount lists. It works only with the data pushed in through
 * setRules, which shows or hides each section from flags and values in the rules. The basic
 * section starts a PacketApi request whose result fills only the price history list. Views come
 * from view binding in onCreateView, so setRules needs the view to exist first.
 */
package com.sytavio.driver.components.norbero.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import observer.ApiObserver;
import response.ApiResponse;
import network.ApiClient;
import app.binding.FragmentBillingRulesBinding;
import app.norbero.PacketApi;
import app.norbero.adapter.NumberAdapter;
import app.norbero.adapter.TaskCostPriceAdapter;
import app.util.LogUtils;
import app.util.RxLifecycle;
import base.BaseFragment;

import com.sytavio.driver.R;
import com.sytavio.driver.components.norbero.bean.BillingRules;
import com.sytavio.driver.components.norbero.bean.TaskBillingRule;
import com.sytavio.driver.components.norbero.bean.TaskCostPrice;

import java.util.List;

public class BillingRulesFragment extends BaseFragment {
    /**
     * Null until onCreateView runs; every show method dereferences it.
     */
    private FragmentBillingRulesBinding binding = null;

    private BillingRules rules = null;

    // true if any entry parses to a value below 100
    private boolean hasLowDiscount(List<String> numbers) {
        // Null and empty lists count as having no discount, which hides the list.
        if (null == numbers || numbers.isEmpty())
            return false;

        float value;
        for (String number : numbers) {
            try {
                // Returns on the first value below 100. For example, ["100", "95"] gives true,
                // while ["100", "abc"] gives false because "abc" is logged and skipped.
                value = Float.parseFloat(number);
                if (value < 100f)
                    return true;
            } catch (NumberFormatException e) {
                LogUtils.printError(e);
            }
        }

        return false;
    }

    private void showSecurityFee(BillingRules rules) {
        // Fees under one cent are treated as no fee, so a value of 0.005 hides the text instead of
        // showing it.
        if (rules.getDriverSecurityFee() < 0.01f) {
            binding.securityFeeText.setVisibility(View.GONE);
        } else {
            String text = getString(R.string.content_security_fee_amount, rules.getDriverSecurityFee());
            binding.securityFeeText.setText(text);
            binding.securityFeeText.setVisibility(View.VISIBLE);
        }
    }

    private void showPriceHistory(TaskBillingRule data) {
        List<TaskCostPrice> history = data.getPriceHistoryList();
        // A missing or empty history hides the list. It does not show an empty one.
        boolean hasData = (history != null && !history.isEmpty());
        if (hasData) {
            binding.priceHistoryList.setAdapter(new TaskCostPriceAdapter(requireActivity(), history));
            binding.priceHistoryList.setVisibility(View.VISIBLE);
        } else {
            binding.priceHistoryList.setVisibility(View.GONE);
        }
    }

    private void loadBillingRule(String packetId) {
        // The request is keyed by the rules' task id, which is passed in as packetId.
        ApiClient.create(PacketApi.class)
                .getBillingRule(packetId)
                .compose(RxLifecycle.applySchedulers())
                .as(bindToLifecycle())
                .subscribe(new ApiObserver<TaskBillingRule>() {
                    @Override
                    protected void onSuccess(ApiResponse<TaskBillingRule> response) {
                        TaskBillingRule data = response.getData();
                        // An empty response body leaves the price history list in whatever state
                        // the layout gave it.
                        if (data == null)
                            return;

                        showPriceHistory(data);
                    }
                });
    }

    private void showBasicRules(BillingRules rules) {
        if (rules.isShowBasicBillingRules()) {
            showSecurityFee(rules);
            binding.basicRulesLayout.setVisibility(View.VISIBLE);
            // The network load starts only when the basic section is shown, so hidden basic rules
            // trigger no request.
            loadBillingRule(rules.getTaskId());
        } else {
            binding.basicRulesLayout.setVisibility(View.GONE);
        }
    }

    private void showDiscounts(BillingRules rules) {
        boolean sameProjectDiscountShow = hasLowDiscount(rules.getSameProjectDiscounts());
        boolean diffProjectDiscountShow = hasLowDiscount(rules.getDiffProjectDiscounts());
        // The whole discount block is hidden unless at least one of its lists has a value below
        // 100.
        if (!sameProjectDiscountShow && !diffProjectDiscountShow) {
            binding.discountLayout.setVisibility(View.GONE);
            return;
        }

        if (sameProjectDiscountShow) {
            binding.sameProjectDiscountTitle.setVisibility(View.VISIBLE);
            binding.sameProjectDiscountList.setVisibility(View.VISIBLE);
            // The adapter receives the full list, including entries of 100 or more. Only the
            // decision to show it depends on a value being below 100.
            binding.sameProjectDiscountList.setAdapter(new NumberAdapter(requireContext(), rules.getSameProjectDiscounts()));
        } else {
            binding.sameProjectDiscountTitle.setVisibility(View.GONE);
            binding.sameProjectDiscountList.setVisibility(View.GONE);
        }

        if (diffProjectDiscountShow) {
            binding.diffProjectDiscountTitle.setVisibility(View.VISIBLE);
            binding.diffProjectDiscountList.setVisibility(View.VISIBLE);
            // This decision is made independently of the same-project one. For example, same
            // ["100"] and diff ["90"] show only the diff-project title and list.
            binding.diffProjectDiscountList.setAdapter(new NumberAdapter(requireContext(), rules.getDiffProjectDiscounts()));
        } else {
            binding.diffProjectDiscountTitle.setVisibility(View.GONE);
            binding.diffProjectDiscountList.setVisibility(View.GONE);
        }

        binding.discountLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState
    ) {
        binding = FragmentBillingRulesBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * Must be called after onCreateView has set the binding. Each call re-applies both sections
     * and, if the basic rules are shown, starts a new request.
     */
    public void setRules(BillingRules rules) {
        this.rules = rules;
        showBasicRules(rules);
        showDiscounts(rules);
    }

    // the view is inflated through view binding in onCreateView
    @Override
    protected int getLayoutId() {
        return 0;
    }
}
