package com.sytavio.driver.components.workbench;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.sytavio.driver.R;

import r1.b_2;
import r1.c_2;

/**
 * Binds AllAddOrderFragment's header texts, point list, empty layout and complete button. Only the
 * complete button gets a listener, which forwards to onClick where R.id.complete_btn is matched.
 */
public class AllAddOrderFragment_ViewBinding implements Unbinder {
    private AllAddOrderFragment target;

    private View completeBtnView;

    public AllAddOrderFragment_ViewBinding(final AllAddOrderFragment target, View source) {
        this.target = target;

        target.workTimeTv = c_2.c(source, R.id.work_time_tv, "field 'workTimeTv'", TextView.class);
        target.arrivedTimeTv = c_2.c(source, R.id.arrived_time_tv, "field 'arrivedTimeTv'", TextView.class);
        target.waybillIdTv = c_2.c(source, R.id.waybill_id_tv, "field 'waybillIdTv'", TextView.class);
        target.mRecyclerView = c_2.c(source, R.id.recycle_view, "field 'mRecyclerView'", RecyclerView.class);
        // One lookup serves as both the field and the listener target.
        View view = c_2.b(source, R.id.complete_btn, "field 'completeBtn' and method 'onClick'");
        target.completeBtn = c_2.a(view, R.id.complete_btn, "field 'completeBtn'", Button.class);
        completeBtnView = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void b(View v) {
                target.onClick(v);
            }
        });
        target.emptyLayout = c_2.c(source, R.id.empty_layout, "field 'emptyLayout'", ViewGroup.class);
    }

}
