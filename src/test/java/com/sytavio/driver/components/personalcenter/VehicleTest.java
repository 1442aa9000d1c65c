/*
 * Robolectric tests for the vehicle pages: the vehicle info page and its tabs, the vehicle type
 * picker, the two-step tricycle flow, and two form fragments added by hand onto the vehicle page.
 * Tests change the backend's driver record before logging in, drive the screens, then read the
 * first car back through car() to check saved fields and verify statuses. car() is package-visible
 * because PersonalCentreTest also uses it to check the bound flag after unbinding.
 */
package com.sytavio.driver.components.personalcenter;

import android.content.Intent;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sytavio.driver.R;
import com.sytavio.driver.components.personalcenter.bean.CarAttrsValue;
import com.sytavio.driver.components.personalcenter.vehicle.TricycleActivity;
import com.sytavio.driver.components.personalcenter.vehicle.VehicleBasicFragment;
import com.sytavio.driver.components.personalcenter.vehicle.VehicleFirstStepActivity;
import com.sytavio.driver.components.personalcenter.vehicle.VehicleInfoActivity;
import com.sytavio.driver.components.personalcenter.finance.Hands;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import app.vehicle.ui.VehicleInfoFragment2;
import stub.server.Json;
import testing.TestHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The vehicle page, the type picker, and the vehicle pages nothing starts in this version. */
@RunWith(RobolectricTestRunner.class)
public class VehicleTest {

    /**
     * JUnit builds a new instance per test, so each test gets its own Backend rule object.
     */
    @Rule
    public final TestHost.Backend backend = new TestHost.Backend();

    /**
     * Returns the first element of driver.cars for the test mobile; get(0) throws when cars is
     * empty, so callers rely on at least one car existing.
     */
    static JsonObject car() {
        return Json.arr(Json.obj(TestHost.backend().state().driverByMobile(Screens.MOBILE), "driver"), "cars").get(0).getAsJsonObject();
    }

    /**
     * driver_type 300 goes onto the user record before login so the session reads it; the page
     * starts with no extras, on its default tab.
     */
    private static VehicleInfoActivity vehiclePage() {
        Screens.user().addProperty("driver_type", 300);
        Screens.login("123456");
        return Screens.start(VehicleInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), VehicleInfoActivity.class));
    }

    /** The type picker as the vehicle form starts it for the seed's 4.2米厢式货车, changes allowed. */
    private static VehicleTypeSelectActivity typePicker() {
        Screens.login("123456");
        // The extra keys must match what the picker reads; id 2 and the name describe the
        // currently chosen type.
        return Screens.start(VehicleTypeSelectActivity.class, new Intent(RuntimeEnvironment.getApplication(), VehicleTypeSelectActivity.class)
                .putExtra("extra_vehicle_id", 2).putExtra("extra_vehicle_name", "4.2米厢式货车")
                .putExtra("extra_vehicle_modify", true));
    }

    @Test
    public void verifiedCarIsChangedAndVerifiedAgain() {
        VehicleInfoActivity page = vehiclePage();
        assertEquals("A12345", ((TextView) page.findViewById(R.id.plate_num)).getText().toString());
        Screens.tap(page, "查看证件");
        // 查看证件 and then 进入 in its dialog open the fields for editing.
        Screens.tapDialog("进入");
        Screens.type(page, R.id.issue_unit, "上海市公安局交通警察总队");
        // Clearing the capacity makes the first submit fail with 请输入载货容积 before valid values are
        // entered.
        Screens.type(page, R.id.loading_capacity, "");
        Screens.click(page.findViewById(R.id.first_button));
        assertEquals("请输入载货容积", Screens.toast());
        Screens.type(page, R.id.loading_capacity, "16.8");
        Screens.type(page, R.id.weight, "4500");
        Screens.click(page.findViewById(R.id.first_button));
        // Dismisses the result dialog; the backend car must then hold the new weight and issue
        // unit and basic_verify_status 3.
        Screens.tapDialog("我知道了");
        assertEquals("4500", Json.str(car(), "weight"));
        assertEquals("上海市公安局交通警察总队", Json.str(car(), "issue_unit"));
        assertEquals(3, Json.num(car(), "basic_verify_status", 0));
    }

    /** The button row is shared by the vehicle pages: the photo tab shows its own button only. */
    @Test
    public void photoTabShowsOnlyItsOwnButton() {
        VehicleInfoActivity page = vehiclePage();
        // Switches to the third, photo tab.
        Screens.click(page.findViewById(R.id.tabThree));
        android.view.View screen = page.getWindow().getDecorView();
        // Only 重新申请 may appear; the other two pages' buttons must be absent from the whole window.
        assertTrue(Screens.find(screen, "重新申请") != null);
        assertEquals(null, Screens.find(screen, "查看审核状态"));
        assertEquals(null, Screens.find(screen, "查看证件"));
    }

    @Test
    public void oneValuePerAttributeGoesBack() {
        VehicleTypeSelectActivity page = typePicker();
        // Confirming before any attribute is chosen gives the 请选择车辆属性 toast and no result.
        Screens.tap(page, "确定");
        assertEquals("请选择车辆属性", Screens.toast());
        // Each 请选择 tap opens a new list dialog for the next attribute; item 2 of the first gives
        // 冷藏 and item 1 of the second gives 电动.
        Screens.tap(page, "请选择");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        Screens.tap(page, "请选择");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Screens.tap(page, "确定");
        @SuppressWarnings("unchecked")
        List<CarAttrsValue> values = (List<CarAttrsValue>) shadowOf(page).getResultIntent().getSerializableExtra("data");
        assertEquals("冷藏", values.get(0).getValueName());
        assertEquals("电动", values.get(1).getValueName());
    }

    /** Started at tab 2, as the workbench's vehicle entry starts it, the page opens the materiel tab. */
    @Test
    public void tabTwoOpensTheMateriel() {
        Screens.login("123456");
        // Extra "tab" 2 selects the tab at start.
        VehicleInfoActivity page = Screens.start(VehicleInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VehicleInfoActivity.class).putExtra("tab", 2));
        assertTrue(((CheckedTextView) page.findViewById(R.id.tabTwo)).isChecked());
    }

    /** The loaded car types fill the drawer's list, and picking one there names it. */
    @Test
    public void loadedTypeIsPicked() {
        VehicleTypeSelectActivity page = typePicker();
        RecyclerView types = page.findViewById(R.id.drawer_recycler_view);
        // Exactly four loaded types, so position 3 is the last.
        assertEquals(4, types.getAdapter().getItemCount());
        // findViewHolderForAdapterPosition gives null for a row not laid out, so this relies on
        // the fourth row being on screen in the drawer.
        types.findViewHolderForAdapterPosition(3).itemView.performClick();
        // The drawer footer then names the picked type.
        assertEquals("9.6米厢式货车", ((TextView) page.findViewById(R.id.drawer_footer_text)).getText().toString());
    }

    /** The vehicle page with a fragment nothing hosts in this version on top, as the host would add it. */
    private static Fragment host(Fragment fragment) {
        // Opens the vehicle page as vehiclePage does, driver_type 300 included.
        VehicleInfoActivity page = vehiclePage();
        // commitNow runs the transaction at once, so the fragment's view exists before
        // settleSlowly lets its loading finish.
        page.getSupportFragmentManager().beginTransaction().add(R.id.fragment_container_view, fragment).commitNow();
        Screens.settleSlowly();
        return fragment;
    }

    @Test
    public void extraInfoIsSubmittedAndPasses() {
        // Set before the fragment is added, so its first load reads status 1; after submitting it
        // must be 3.
        car().addProperty("extra_verify_status", 1);
        Fragment form = host(new VehicleInfoFragment2());
        ((TextView) form.requireView().findViewById(R.id.inside_length)).setText("4100");
        ((TextView) form.requireView().findViewById(R.id.compulsory_insurance_num)).setText("PDZA2023310000001");
        // Submitting must save inside_length 4100 on the backend car.
        Screens.click(form.requireView().findViewById(R.id.submit_button));
        assertEquals("4100", Json.str(car(), "inside_length"));
        assertEquals(3, Json.num(car(), "extra_verify_status", 0));
    }

    @Test
    public void tricycleIsAddedInTwoSteps() throws Exception {
        Screens.user().addProperty("driver_type", 300);
        // Replaces cars with an empty array so the driver starts with no car; car() then reads the
        // one this flow creates.
        Json.obj(TestHost.backend().state().driverByMobile(Screens.MOBILE), "driver").add("cars", new JsonArray());
        Screens.login("123456");
        VehicleFirstStepActivity first = Screens.start(VehicleFirstStepActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VehicleFirstStepActivity.class));
        // Choosing 三轮车 and 下一步 must start TricycleActivity.
        Screens.tap(first, "三轮车");
        Screens.tap(first, "下一步");
        TricycleActivity page = Screens.next(TricycleActivity.class);
        Screens.type(page, R.id.plate_number_input, "A12345");
        Screens.click(page.findViewById(R.id.car_front_image));
        Hands.pickPhoto(page, "car_front.jpg");
        Screens.click(page.findViewById(R.id.car_back_image));
        Hands.pickPhoto(page, "car_back.jpg");
        Screens.tap(page, "保存");
        // Confirms the save dialog; the car must then exist on the backend.
        Screens.tapDialog("确定");
        // endsWith accepts any prefix the stored number carries before A12345.
        assertTrue(Json.str(car(), "car_num").endsWith("A12345"));
        assertTrue(Json.str(car(), "car_front_photo").endsWith(".jpg"));
    }

    @Test
    public void oldBasicFormSubmitsTheCar() {
        // Status 1 is set before hosting so the form's first load reads it.
        car().addProperty("basic_verify_status", 1);
        Fragment form = host(new VehicleBasicFragment());
        // The form comes prefilled with the backend car's plate.
        assertEquals("A12345", ((TextView) form.requireView().findViewById(R.id.edit_vehicle_number)).getText().toString());
        ((TextView) form.requireView().findViewById(R.id.edt_issue_unit)).setText("上海市公安局交通警察总队");
        ((TextView) form.requireView().findViewById(R.id.edit_load_capacity)).setText("16.8");
        Screens.click(form.requireView().findViewById(R.id.submit_btn));
        // Dismissing the result dialog; the backend car must then hold the typed issue unit.
        Screens.tapDialog("我知道了");
        assertEquals("上海市公安局交通警察总队", Json.str(car(), "issue_unit"));
    }

}
