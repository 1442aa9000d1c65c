/*
 * Adds only a launcher to CheckOrderExistActivity: it puts the waybill and point ids in the intent
 * as "waybill_id" and "point_id" and starts this subclass from a fragment for a result.
 */
package com.sytavio.driver.components.workbench;

import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * 扫码查单（从工作台的点位操作进入）：扫订单条码，确认订单属于该运单和点位后返回
 */
public class NewCheckOrderExistActivity extends CheckOrderExistActivity {

    public static void start(Fragment fragment, String waybillId, String pointId, int requestCode) {
        Intent intent = new Intent(fragment.requireContext(), NewCheckOrderExistActivity.class);
        intent.putExtra("waybill_id", waybillId);
        intent.putExtra("point_id", pointId);
        fragment.startActivityForResult(intent, requestCode);
    }
}
