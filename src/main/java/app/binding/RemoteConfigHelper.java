/*
 * Binds R.layout.activity_order_picture_modify through a table instead of one local variable per
 * view. IDS lists the 28 child IDs, bind looks each one up into an array of the same size, and the
 * private constructor casts the array slots to the typed fields. The array index is the only link
 * between an ID and its field, so the order of IDS and the constructor's indices must stay in
 * step. inflate works as in the other bindings; the one-argument form binds a tree with no parent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytavio.driver.R;
import com.sytavio.driver.components.workbench.view.AddReceiptPicView;

/**
 * Binding for R.layout.activity_order_picture_modify: an order's details, read-only, with its
 * editable pictures and the upload button.
 */
public final class RemoteConfigHelper implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView orderNumberText;

  @NonNull
  public final AddReceiptPicView imagePicker;

  @NonNull
  public final TextView tipFirst;

  @NonNull
  public final TextView tipSecond;

  @NonNull
  public final TextView tipThird;

  @NonNull
  public final LinearLayout loadAddressLayout;

  @NonNull
  public final TextView loadAddressText;

  @NonNull
  public final LinearLayout unloadAddressLayout;

  @NonNull
  public final TextView unloadAddressText;

  @NonNull
  public final LinearLayout cargoTypeLayout;

  @NonNull
  public final TextView cargoTypeText;

  @NonNull
  public final LinearLayout unitContainer;

  @NonNull
  public final LinearLayout majorLayout;

  @NonNull
  public final CheckBox majorCheckBox;

  @NonNull
  public final LinearLayout floorToggleLayout;

  @NonNull
  public final CheckBox floorCheckBox;

  @NonNull
  public final LinearLayout elevatorLayout;

  @NonNull
  public final CheckBox elevatorCheckBox;

  @NonNull
  public final LinearLayout floorDetailLayout;

  @NonNull
  public final TextView floorText;

  @NonNull
  public final TextView elevatorNote;

  @NonNull
  public final TextView noElevatorNote;

  @NonNull
  public final LinearLayout charge220Layout;

  @NonNull
  public final CheckBox charge220CheckBox;

  @NonNull
  public final LinearLayout charge240Layout;

  @NonNull
  public final CheckBox charge240CheckBox;

  @NonNull
  public final LinearLayout extraChargeSection;

  @NonNull
  public final Button submitButton;

  /**
   * Slot i of views holds the view found for IDS[i], and each cast here relies on that pairing;
   * e.g. views[13] is the view for R.id.major_check_box and must be a CheckBox. Inserting an ID
   * into IDS without shifting these indices makes a cast throw ClassCastException or, where the
   * types happen to match, stores the wrong view without any error.
   */
  private RemoteConfigHelper(@NonNull LinearLayout rootView, @NonNull View[] views) {
    this.rootView = rootView;
    this.orderNumberText = (TextView) views[0];
    this.imagePicker = (AddReceiptPicView) views[1];
    this.tipFirst = (TextView) views[2];
    this.tipSecond = (TextView) views[3];
    this.tipThird = (TextView) views[4];
    this.loadAddressLayout = (LinearLayout) views[5];
    this.loadAddressText = (TextView) views[6];
    this.unloadAddressLayout = (LinearLayout) views[7];
    this.unloadAddressText = (TextView) views[8];
    this.cargoTypeLayout = (LinearLayout) views[9];
    this.cargoTypeText = (TextView) views[10];
    this.unitContainer = (LinearLayout) views[11];
    this.majorLayout = (LinearLayout) views[12];
    this.majorCheckBox = (CheckBox) views[13];
    this.floorToggleLayout = (LinearLayout) views[14];
    this.floorCheckBox = (CheckBox) views[15];
    this.elevatorLayout = (LinearLayout) views[16];
    this.elevatorCheckBox = (CheckBox) views[17];
    this.floorDetailLayout = (LinearLayout) views[18];
    this.floorText = (TextView) views[19];
    this.elevatorNote = (TextView) views[20];
    this.noElevatorNote = (TextView) views[21];
    this.charge220Layout = (LinearLayout) views[22];
    this.charge220CheckBox = (CheckBox) views[23];
    this.charge240Layout = (LinearLayout) views[24];
    this.charge240CheckBox = (CheckBox) views[25];
    this.extraChargeSection = (LinearLayout) views[26];
    this.submitButton = (Button) views[27];
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemoteConfigHelper inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachment off, so addView is never reached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemoteConfigHelper inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching even when asked to attach, so the root keeps parent's layout
    // params and bind sees the finished tree; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_order_picture_modify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * One entry per public field, in field order. Its length of 28 sizes the views array and bounds
   * the loop in bind, while the constructor reads slots 0 to 27 without checking the length.
   */
  private static final int[] IDS = {
      R.id.order_number_text,
      R.id.image_picker,
      R.id.tip_first,
      R.id.tip_second,
      R.id.tip_third,
      R.id.load_address_layout,
      R.id.load_address_text,
      R.id.unload_address_layout,
      R.id.unload_address_text,
      R.id.cargo_type_layout,
      R.id.cargo_type_text,
      R.id.unit_container,
      R.id.major_layout,
      R.id.major_check_box,
      R.id.floor_toggle_layout,
      R.id.floor_check_box,
      R.id.elevator_layout,
      R.id.elevator_check_box,
      R.id.floor_detail_layout,
      R.id.floor_text,
      R.id.elevator_note,
      R.id.no_elevator_note,
      R.id.charge220_layout,
      R.id.charge220_check_box,
      R.id.charge240_layout,
      R.id.charge240_check_box,
      R.id.extra_charge_section,
      R.id.submit_button
  };

  @NonNull
  public static RemoteConfigHelper bind(@NonNull View rootView) {
    // The views are looked up in field order; the first missing one is named in the exception.
    View[] views = new View[IDS.length];
    for (int i = 0; i < IDS.length; i++) {
      // The result stays an untyped View here, so a view of the wrong class passes this loop;
      // types are checked only by the constructor's casts.
      views[i] = ViewBindings.findChildViewById(rootView, IDS[i]);
      if (views[i] == null) {
        // Reports IDS[i] directly, so the name always matches the slot that failed; e.g. a layout
        // lacking R.id.tip_second stops at i = 3, after slots 0 to 2 were filled.
        String missingId = rootView.getResources().getResourceName(IDS[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // Reached only when every slot is non-null; a root that is not a LinearLayout fails at this
    // cast.
    return new RemoteConfigHelper((LinearLayout) rootView, views);
  }
}
