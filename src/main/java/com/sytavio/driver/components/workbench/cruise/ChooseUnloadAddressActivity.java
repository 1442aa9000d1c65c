/*
 * Shows a list of address strings passed in by the caller and returns the one tapped. start puts
 * an ArrayList under "data" and starts the page for a result. onCreate builds the adapter before
 * loadAddresses fills it. A tap sets RESULT_OK with the address under "data" and closes the page.
 */
package com.sytavio.driver.components.workbench.cruise;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.workbench.list.StringAdapter;
import base.BaseActivity2;
import app.binding.RecyclerPanelBinding2;
import com.sytavio.driver.R;
import recycler.BaseRecyclerAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择卸货地址
 */
public class ChooseUnloadAddressActivity extends BaseActivity2 {


    private StringAdapter adapter;

    private final BaseRecyclerAdapter.OnItemClickListener itemClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int index) {
            // The chosen address is returned under the same "data" key used for the input list.
            String address = adapter.getItem(index);
            Intent intent = new Intent();
            intent.putExtra("data", address);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    };

    private RecyclerPanelBinding2 binding = null;

    private void loadAddresses() {
        Intent intent = getIntent();
        Serializable serializable = intent.getSerializableExtra("data");
        // Any extra that is not a List leaves the adapter empty, so no rows are shown.
        if (serializable instanceof List) {
            adapter.setData((List<String>) serializable);
        }
    }

    private void initView() {
        // Must exist before loadAddresses sets its data.
        adapter = new StringAdapter(this);
        adapter.setOnItemClickListener(itemClickListener);
        binding.recyclerList.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerList.setAdapter(adapter);
    }

    public static void start(Activity activity, int requestCode, ArrayList<String> addresses) {
        Intent intent = new Intent(activity, ChooseUnloadAddressActivity.class);
        intent.putExtra("data", addresses);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = RecyclerPanelBinding2.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(R.string.title_unload_address);
        initView();
        loadAddresses();
    }
}
