/*
 * Lists the driver's car-rental bills, and tapping one opens its detail screen. Each onResume
 * requests the list again, and a non-null result replaces the adapter items. When the request
 * finishes, the list and the empty-state layout are switched by the adapter's item count. The
 * action button opens the repayment plan.
 */
package com.sytavio.driver.components.personalcenter.carrental;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sytavio.driver.R;
import com.sytavio.driver.common.bean.ListData;
import com.sytavio.driver.components.personalcenter.carrental.bean.CarRentalBill;

import app.rental.adapter.OverdueBillAdapter;
import api.CarRentalApi;
import base.BaseActivity2;
import app.binding.LinearListBinding;
import network.ApiClient;
import observer.ApiObserver;
import recycler.BaseRecyclerAdapter;
import response.ApiResponse;
import app.util.RxLifecycle;

public class CarRentalBillListActivity extends BaseActivity2 {

    private LinearListBinding binding = null;
    private OverdueBillAdapter billAdapter;

    /**
     * setItems replaces the whole list, so repeated loads from onResume do not pile up entries.
     */
    private void loadBills() {
        ApiClient.create(CarRentalApi.class)
               .getBillList()
               .compose(RxLifecycle.applySchedulers())
               .as(bindLifecycle())
               .subscribe(new ApiObserver<ListData<CarRentalBill>>(this) {
                 @Override
                 protected void onFinish() {
                     super.onFinish();
                     // The check reads the adapter, not the response, so a load that returns no
                     // data is judged by whatever items the previous load left.
                     if (billAdapter.getItemCount() > 0) {
                         binding.recyclerList.setVisibility(View.VISIBLE);
                         binding.layoutContent.setVisibility(View.GONE);
                     } else {
                         binding.recyclerList.setVisibility(View.GONE);
                         binding.layoutContent.setVisibility(View.VISIBLE);
                     }
                 }

                 @Override
                 protected void onSuccess(ApiResponse<ListData<CarRentalBill>> response) {
                     ListData<CarRentalBill> data = response.getData();
                     // A null payload keeps the current items.
                     if (data != null) {
                         billAdapter.setItems(data.getList());
                     }
                 }
               });
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, CarRentalBillListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        binding = LinearListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setTitle(R.string.rental_bill);
        setActionText(R.string.view_repayment_plan);
        // itemClickListener is declared lower in the class, but field initializers run before
        // onCreate, so it is already non-null here.
        billAdapter = new OverdueBillAdapter(this, itemClickListener);
        binding.recyclerList.setAdapter(billAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadBills();
    }

    private final BaseRecyclerAdapter.OnItemClickListener itemClickListener = new BaseRecyclerAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(View view, int position) {
            // getItem may yield null, and no screen is opened then.
            CarRentalBill bill = billAdapter.getItem(position);
            if (bill != null) {
                CarRentalBillDetailActivity.start(CarRentalBillListActivity.this, bill);
            }
        }

    };

    @Override
    protected void onActionButtonClick() {
        super.onActionButtonClick();
        // The action text set in onCreate leads to the repayment plan screen.
        CarRentalRepaymentPlanActivity.start(this);
    }

}
