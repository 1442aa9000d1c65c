/*
 * Opens a screen that lists the accept-task check items for one task, with a button that backs out
 * of it. The static start method writes the data and the driver's phone into the Intent under the
 * keys "data" and "phone", and onCreate reads them back under the same keys. The items from
 * getAcceptTaskCheckShow and the phone go to a vertical RecyclerView adapter, with separator
 * dividers between rows.
 */
package com.sytavio.driver.components.norbero.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.norbero.adapter.AcceptTaskCheckAdapter;
import app.binding.ButtonListBinding;
import app.util.ResourceUtils;
import base.BaseActivity;

import com.sytavio.driver.R;
import com.sytavio.driver.components.norbero.bean.AcceptTaskCheck;

public class AcceptTaskCheckActivity extends BaseActivity {
    /**
     * Callers should open the screen through this method so that the extra keys match the ones
     * onCreate reads.
     */
    public static void start(Context context, AcceptTaskCheck data, String driverPhone) {
        Intent intent = new Intent(context, AcceptTaskCheckActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("phone", driverPhone);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButtonListBinding binding = ButtonListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        AcceptTaskCheck data = (AcceptTaskCheck) getIntent().getSerializableExtra("data");
        String driverPhone = getIntent().getStringExtra("phone");
        // Without the check data there is nothing to list, so the activity closes at once. A
        // missing phone is not checked and is passed to the adapter as null.
        if (data == null) {
            finish();
            return;
        }

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        binding.recyclerView.setAdapter(new AcceptTaskCheckAdapter(this, data.getAcceptTaskCheckShow(), driverPhone));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ResourceUtils.getDrawable(R.drawable.separator));
        binding.recyclerView.addItemDecoration(itemDecoration);
        // The action button behaves the same as the system back button.
        binding.actionButton.setOnClickListener(this::goBack);
    }

    private void goBack(View v) {
        onBackPressed();
    }
}
