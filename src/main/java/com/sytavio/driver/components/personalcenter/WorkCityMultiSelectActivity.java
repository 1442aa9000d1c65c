/*
 * Lets the user choose up to 10 work cities from a server list and returns them as the activity
 * result. initViews starts from the session user's receive-task cities and installs an adapter
 * over an empty list. loadCities fills that list and checks rows whose adcode matches a current
 * city. The ListView holds the checked state, and onConfirm turns the checked positions back into
 * City objects.
 */
package com.sytavio.driver.components.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.widget.ListView;

import com.sytavio.android.net.ResponseException;
import com.sytavio.driver.R;
import com.sytavio.driver.common.bean.City;
import com.sytavio.driver.common.bean.ListData;

import app.binding.ListContainerBinding;
import app.license.adapter.CityAdapter;
import app.util.RxLifecycle;
import app.util.ToastUtils;
import app.util.UserSession;

import cityapi.CityService;

import network.ApiClient;

import response.ApiResponse;
import observer.ApiObserver;

import base.BaseActivity3;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WorkCityMultiSelectActivity extends BaseActivity3<ListContainerBinding> {
	protected ListView cityListView;
	/**
	 * The same list object is handed to cityAdapter and filled in place, so the adapter sees the
	 * loaded cities.
	 */
	private List<City> allCities;
	private CityAdapter cityAdapter;
	private List<City> selectedCities;

	private void initViews() {
		setTitle(R.string.my_work_city);
		showRightButton(R.string.confirm);
		cityListView = binding.listView;
		selectedCities = UserSession.getInstance().getUser().getReceiveTaskCities();
		if (selectedCities == null) {
			selectedCities = new ArrayList<>();
		}
		allCities = new ArrayList<>();
		cityAdapter = new CityAdapter(this, allCities);
		cityListView.setAdapter(cityAdapter);
		cityListView.setOnItemClickListener((parent, view, position, id) -> {
			// Runs after the click has toggled the row: if the row is now checked and the count is
			// over 10, it is unchecked again. Checking an 11th city reverts it and shows a toast
			// with the limit.
			if (cityListView.isItemChecked(position) && cityListView.getCheckedItemCount() > 10) {
				cityListView.setItemChecked(position, false);
				ToastUtils.showShort(getString(R.string.city_select_limit, 10));
			}
		});
	}

	private void loadCities() {
		ApiClient.create(CityService.class)
				.getCities("wlst")
				.compose(RxLifecycle.applySchedulers())
				.as(bindToLifecycle())
				.subscribe(new ApiObserver<ListData<City>>() {
					@Override
					protected void onSuccess(ApiResponse<ListData<City>> response) {
						ListData<City> data = response.getData();
						// Each selected city is compared by adcode against every loaded city, and
						// each match checks row j. equals is called on the selected city's adcode,
						// so that value must not be null.
						allCities.addAll(data.getList());
						int selectedCount = selectedCities.size();
						for (int i = 0; i < selectedCount; i++) {
							City selectedCity = selectedCities.get(i);
							for (int j = 0; j < allCities.size(); j++) {
								City city = allCities.get(j);
								if (selectedCity.getAdcode().equals(city.getAdcode())) {
									cityListView.setItemChecked(j, true);
								}
							}
						}
						cityAdapter.notifyDataSetChanged();
					}

					@Override
					protected void onError(ResponseException e) {
						ToastUtils.showShort(e.getMsg());
					}
				});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		loadCities();
	}

	@Override
	protected void onConfirm() {
		super.onConfirm();
		// Nothing is returned until the city list has loaded.
		if (allCities == null || allCities.isEmpty()) {
			return;
		}
		// A second guard, so more than 10 cities are never returned.
		if (cityListView.getCheckedItemCount() > 10) {
			ToastUtils.showShort(getString(R.string.city_select_limit, 10));
			return;
		}
		selectedCities.clear();
		SparseBooleanArray checkedItemPositions = cityListView.getCheckedItemPositions();
		// The array can hold false entries for rows that were checked and then unchecked, so each
		// value is tested. The inner loop adds allCities.get(key) when key is within range.
		for (int i = 0; i < checkedItemPositions.size(); i++) {
			int key = checkedItemPositions.keyAt(i);
			if (checkedItemPositions.get(key)) {
				int cityCount = allCities.size();
				for (int j = 0; j < cityCount; j++) {
					if (key == j) {
						selectedCities.add(allCities.get(j));
						break;
					}
				}
			}
		}

		Intent intent = new Intent();
		intent.putExtra("data", (Serializable) selectedCities);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected ListContainerBinding createBinding() {
		// Inflates into the base activity's root view and attaches it there.
		return ListContainerBinding.inflate(getLayoutInflater(), rootBinding.getRoot(), true);
	}
}
