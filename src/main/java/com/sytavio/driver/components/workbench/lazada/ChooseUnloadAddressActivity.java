/*
 * Shows a list of unloading addresses passed in by the caller and returns the tapped one. start
 * sends an ArrayList of strings under data with startActivityForResult. A tap puts the chosen
 * string under data with RESULT_OK and finishes the screen.
 */
package com.sytavio.driver.components.workbench.lazada;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.sytavio.driver.R;

import app.binding.RecyclerPanelBinding2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import base.BaseActivity;

import recycler.BaseRecyclerAdapter;

import app.workbench.list.StringAdapter;

public class ChooseUnloadAddressActivity extends BaseActivity {

    private RecyclerPanelBinding2 binding = null;
    private StringAdapter adapter;
    private final BaseRecyclerAdapter.OnItemClickListener itemListener = new BaseRecyclerAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(View view, int position) {
            String address = adapter.getItem(position);
            Intent resultData = new Intent();
            resultData.putExtra("data", address);
            // The caller reads the chosen address from the data extra of the result Intent.
            setResult(RESULT_OK, resultData);
            finish();
        }
    };

    private void readData() {
        Serializable data = getIntent().getSerializableExtra("data");
        // A missing extra, or one that is not a List, leaves the list empty. The cast is
        // unchecked, so the elements are assumed to be strings.
        if (data instanceof List) {
            adapter.setData((List<String>) data);
        }
    }

    private void initRecycler() {
        adapter = new StringAdapter(this);
        adapter.setOnItemClickListener(itemListener);
        binding.recyclerList.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerList.setAdapter(adapter);
    }

    public static void start(Activity host, int requestCode, ArrayList<String> address) {
        Intent intent = new Intent(host, ChooseUnloadAddressActivity.class);
        intent.putExtra("data", address);
        host.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = RecyclerPanelBinding2.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(R.string.title_unloading_address);
        // initRecycler must come first because readData fills the adapter it creates.
        initRecycler();
        readData();
    }
}
