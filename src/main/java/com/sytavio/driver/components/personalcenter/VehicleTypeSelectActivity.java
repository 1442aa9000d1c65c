/*
 * Lets the user pick a vehicle type and one value for each of its attributes, then returns the
 * chosen values as the activity result. onCreate reads the current type id, name, EV flag, modify
 * flag and any earlier choices from the intent, sets up the views, then fetches the type list from
 * DriverApi. When the list arrives, the type whose id matches supplies the attributes, and each
 * attribute becomes a selector view with earlier choices pre-checked. Picking another type from
 * the list clears the choices. Confirm returns only once the number of chosen values reaches the
 * number of attributes.
 */
package com.sytavio.driver.components.personalcenter;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavio.android.net.ResponseException;
import com.sytavio.driver.R;
import com.sytavio.driver.common.bean.ListData;
import com.sytavio.driver.components.personalcenter.bean.CarAttribute;
import com.sytavio.driver.components.personalcenter.bean.CarAttrsValue;
import com.sytavio.driver.components.personalcenter.bean.CarType;

import app.binding.DrawerMainBinding;
import app.ixviren.IxviRenSelector;
import app.license.adapter.CarTypeAdapter;
import app.ui.dialog.MessageDialog;
import app.util.LogUtils;
import app.util.RxLifecycle;
import app.util.ToastUtils;

import driverapi.DriverApi;

import recycler.BaseRecyclerAdapter;

import network.ApiClient;

import observer.ApiObserver;

import response.ApiResponse;

import base.BaseActivity2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VehicleTypeSelectActivity extends BaseActivity2 {
	private DrawerMainBinding binding;

	protected DrawerLayout drawerLayout;
	protected RecyclerView recyclerView;
	protected TextView typeNameView;
	protected LinearLayout attributeContainer;
	private CarTypeAdapter vehicleTypeAdapter;
	private List<CarType> vehicleTypes;
	private CarType selectedType;
	private List<CarAttribute> attributes;
	/**
	 * Chosen values, kept at one entry per attrId by addOrReplaceValue; seeded from the "data"
	 * extra and returned under the same key.
	 */
	private List<CarAttrsValue> selectedValues;
	/**
	 * Defaults to 0 when the extra is missing, and is compared against getCarTypeId when the type
	 * list loads.
	 */
	private int vehicleId;
	private String vehicleName;
	/**
	 * When set, the "能源类型" attribute is forced to its "电动" value and its selector is locked.
	 */
	private boolean isEv;
	//车辆是否可以修改
	private boolean canModify;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = DrawerMainBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		Intent intent = getIntent();
		isEv = intent.getBooleanExtra("extra_is_ev", false);
		canModify = intent.getBooleanExtra("extra_vehicle_modify", true);
		vehicleId = intent.getIntExtra("extra_vehicle_id", 0);
		vehicleName = intent.getStringExtra("extra_vehicle_name");
		// Null when the extra is absent; initViews then swaps in an empty list, so initViews must
		// run before anything touches selectedValues.
		selectedValues = (List<CarAttrsValue>) intent.getSerializableExtra("data");
		LogUtils.logVerbose("onCreate---" + canModify + ":" + vehicleId + ":" + vehicleName);
		initViews();
		loadVehicleTypes();
	}

	/**
	 * Does nothing unless isEv is set and attributes are loaded. It takes the first attribute
	 * named "能源类型" and the first of its values named "电动", and stores that value so it replaces
	 * any earlier energy choice. The search stops after the first matching attribute even if no
	 * value there matched.
	 */
	private void autoSelectElectric() {
		if (!isEv) {
			return;
		}
		if (attributes == null || attributes.isEmpty()) {
			return;
		}
		for (CarAttribute attribute : attributes) {
			if (TextUtils.equals("能源类型", attribute.getAttrName())) {
				for (CarAttrsValue value : attribute.getValues()) {
					if (TextUtils.equals("电动", value.getValueName())) {
						addOrReplaceValue(value);
						break;
					}
				}
				break;
			}
		}
	}

	/**
	 * Removes at most the first entry with the same attrId, then appends, so a replaced choice
	 * moves to the end: [{attr 1, val 3}, {attr 2, val 5}] plus {attr 1, val 4} gives [{attr 2,
	 * val 5}, {attr 1, val 4}].
	 */
	private void addOrReplaceValue(CarAttrsValue value) {
		if (selectedValues.isEmpty()) {
			selectedValues.add(value);
			return;
		}
		for (int i = 0; i < selectedValues.size(); i++) {
			if (selectedValues.get(i).getAttrId() == value.getAttrId()) {
				selectedValues.remove(i);
				break;
			}
		}
		selectedValues.add(value);
	}

	private IxviRenSelector createAttributeItem(CarAttribute attribute) {
		IxviRenSelector ixviRenSelector = new IxviRenSelector(this, attribute);
		// Routes every click through applyValueToAttribute, so the stored list and the shown state
		// change together.
		ixviRenSelector.setOnItemClickListener(value -> applyValueToAttribute(ixviRenSelector, value));
		return ixviRenSelector;
	}

	private void initViews() {
		setTitle(R.string.vehicle_type_title);
		if (canModify) {
			setRightTextRes(R.string.confirm);
		}
		drawerLayout = binding.drawerLayout;
		recyclerView = binding.recyclerView;
		typeNameView = binding.footerText;
		attributeContainer = binding.contentLayout;

		// Locked closed, so the drawer cannot be opened by swiping.
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		vehicleTypeAdapter = new CarTypeAdapter(this);
		vehicleTypeAdapter.setOnItemClickListener(itemClickListener);
		recyclerView.setAdapter(vehicleTypeAdapter);
		typeNameView.setText(vehicleName);

		// Makes the lists non-null here, so later size(), clear() and loops need no null checks; a
		// list taken from the intent is kept.
		if (vehicleTypes == null) {
			vehicleTypes = new ArrayList<>();
		}

		if (attributes == null) {
			attributes = new ArrayList<>();
		}

		if (selectedValues == null) {
			selectedValues = new ArrayList<>();
		}
	}

	private void applyValueToAttribute(IxviRenSelector ixviRenSelector, CarAttrsValue value) {
		this.addOrReplaceValue(value);
		// The model is updated first, then the selector's checked id and shown text.
		ixviRenSelector.setCheckedItemId(value.getValueId());
		ixviRenSelector.setIxviRenValue(value.getValueName());
	}

	private void loadVehicleTypes() {
		ApiClient.create(DriverApi.class)
				.getCarTypeList()
				.compose(RxLifecycle.applySchedulers())
				.as(bindToLifecycle())
				.subscribe(new ApiObserver<ListData<CarType>>() {
					@Override
					protected void onSuccess(ApiResponse<ListData<CarType>> response) {
						vehicleTypes = response.getData().getList();
						vehicleTypeAdapter.setData(vehicleTypes);
						// Every type whose id equals vehicleId sets selectedType and attributes.
						// autoSelectElectric runs before showSelectedValues, so the forced value
						// is already in the list when the selectors are drawn.
						for (CarType type : vehicleTypes) {
							if (vehicleId == type.getCarTypeId()) {
								selectedType = type;
								attributes = type.getAttributes();
								autoSelectElectric();
							}
						}
						// Runs even when no type matched; attributes is then still the empty list
						// from initViews, and the container is only cleared.
						showSelectedValues();
					}

					@Override
					protected void onError(ResponseException e) {
						// The dialog cannot be dismissed: exit finishes the activity, and retry
						// calls loadVehicleTypes again with a fresh request.
						new MessageDialog.Builder(VehicleTypeSelectActivity.this)
								.setTitleRes(R.string.get_select_type_fail)
								.setMessage(e.getMsg())
								.setPositiveButtonRes(R.string.exit, this::onExitClick)
								.setNegativeButtonRes(R.string.retry, this::onRetryClick)
								.setCancelable(false)
								.show();
					}

					private void onExitClick(DialogInterface dialog, int which) {
						finish();
					}

					private void onRetryClick(DialogInterface dialog, int which) {
						loadVehicleTypes();
					}
				});
	}

	/**
	 * Rebuilds plain selectors with no canModify setting and nothing pre-checked; used after a
	 * type change, when the choices have just been cleared.
	 */
	private void refreshAttributeItems() {
		attributeContainer.removeAllViews();
		if (attributes == null || attributes.isEmpty()) {
			return;
		}
		for (CarAttribute attribute : attributes) {
			attributeContainer.addView(createAttributeItem(attribute));
		}
	}

	/**
	 * Rebuilds the selectors. The energy attribute is locked when isEv is set, and every other
	 * selector follows canModify. For each attribute, the first chosen value with the same attrId
	 * pre-checks it.
	 */
	private void showSelectedValues() {
		attributeContainer.removeAllViews();
		LogUtils.logVerbose("selectedValuesList.size = " + selectedValues.size());
		if (attributes == null || attributes.isEmpty()) {
			return;
		}
		LogUtils.logVerbose("carAttributeList.size = " + this.attributes.size());
		for (CarAttribute attribute : attributes) {
			IxviRenSelector ixviRenSelector = createAttributeItem(attribute);
			if (isEv && TextUtils.equals("能源类型", attribute.getAttrName())) {
				ixviRenSelector.setCanModify(false);
			} else {
				ixviRenSelector.setCanModify(canModify);
			}
			attributeContainer.addView(ixviRenSelector);
			for (CarAttrsValue value : selectedValues) {
				if (value.getAttrId() == attribute.getAttrId()) {
					ixviRenSelector.setCheckedItemId(value.getValueId());
					ixviRenSelector.setIxviRenValue(value.getValueName());
					break;
				}
			}
		}
	}

	/**
	 * Swaps the type and its header text, then clears the choices so values from the previous
	 * type's attributes do not remain. autoSelectElectric is not rerun here.
	 */
	private final BaseRecyclerAdapter.OnItemClickListener itemClickListener = (itemView, position) -> {
		drawerLayout.closeDrawer(recyclerView);
		selectedType = vehicleTypeAdapter.getItem(position);
		typeNameView.setText(selectedType.getCarTypeName());
		attributes = selectedType.getAttributes();
		selectedValues.clear();
		refreshAttributeItems();
	};

	@Override
	protected void onConfirm() {
		LogUtils.logVerbose("selectedValuesList.size = " + selectedValues.size());
		// Compares counts only: with 3 attributes and 2 chosen values, a toast is shown and the
		// screen stays open.
		if (selectedValues.size() < attributes.size()) {
			ToastUtils.showShortRes(R.string.for_vehicle_select_attribute);
			return;
		}
		Intent intent = new Intent();
		// The list is stored as Serializable under "data", the same key onCreate reads.
		intent.putExtra("data", (Serializable) selectedValues);
		setResult(RESULT_OK, intent);
		finish();
	}
}
