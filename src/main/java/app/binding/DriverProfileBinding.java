/*
 * View binding for the driver_profile layout: bind looks up twenty-seven views under a
 * LinearLayout root, in alphabetical order of their ids, and passes them in the same order to the
 * private constructor, so every public field is non-null once an instance exists. inflate builds
 * the view tree first and then delegates to bind; a caller that already holds the inflated view
 * calls bind directly. Any absent id aborts with a NullPointerException naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytavio.driver.R;

/**
 * Binding for driver_profile: the "me" tab, with the profile header, the entry rows and the service phone.
 */
public final class DriverProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The image views come first, then the eleven LinearLayout rows; each field is bound to the id
   * of the same name in snake case, e.g. ivCarLicenseExpire to iv_car_license_expire.
   */
  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivCarLicenseExpire;

  @NonNull
  public final ImageView ivDriverLicenseExpire;

  /**
   * The row fields are typed LinearLayout, so the layout must use that class or a subclass for
   * each of these ids, or bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout layoutCarRentalBill;

  @NonNull
  public final LinearLayout layoutCarrier;

  @NonNull
  public final LinearLayout layoutComplaint;

  @NonNull
  public final LinearLayout layoutFinance;

  @NonNull
  public final LinearLayout layoutGuide;

  @NonNull
  public final LinearLayout layoutMateriel;

  @NonNull
  public final LinearLayout layoutPerfectInfo;

  @NonNull
  public final LinearLayout layoutProtocol;

  @NonNull
  public final LinearLayout layoutSetting;

  @NonNull
  public final LinearLayout layoutUnbindCar;

  @NonNull
  public final LinearLayout layoutVehicleInfo;

  /**
   * Typed plain View, so any widget can sit under line_materiel, line_unbind_car and
   * view_wait_confirm_bills without breaking the binding.
   */
  @NonNull
  public final View lineMateriel;

  @NonNull
  public final View lineUnbindCar;

  /**
   * Typed RatingBar, so the rb_driver_rank view must be a RatingBar or a subclass of it.
   */
  @NonNull
  public final RatingBar rbDriverRank;

  /**
   * Nine TextViews follow, in the same alphabetical order used in bind and in the constructor.
   */
  @NonNull
  public final TextView tvCarStatus;

  @NonNull
  public final TextView tvCarrierContact;

  @NonNull
  public final TextView tvCarrierName;

  @NonNull
  public final TextView tvCooperateFinanceExpire;

  @NonNull
  public final TextView tvJoinTime;

  @NonNull
  public final TextView tvMobile;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvServicePhone;

  @NonNull
  public final TextView tvVerifyStatus;

  /**
   * This is the last of the twenty-seven lookups in bind, so a missing view here is reported only
   * when every other id was found.
   */
  @NonNull
  public final View viewWaitConfirmBills;

  /**
   * All twenty-seven parameters are positional and many share a type, so reordering them here
   * without reordering the call in bind would compile yet bind fields to the wrong views;
   * exchanging tvName and tvMobile, for example, would make each field point at the other's view.
   */
  private DriverProfileBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivCarLicenseExpire, @NonNull ImageView ivDriverLicenseExpire,
      @NonNull LinearLayout layoutCarRentalBill, @NonNull LinearLayout layoutCarrier,
      @NonNull LinearLayout layoutComplaint, @NonNull LinearLayout layoutFinance,
      @NonNull LinearLayout layoutGuide, @NonNull LinearLayout layoutMateriel,
      @NonNull LinearLayout layoutPerfectInfo, @NonNull LinearLayout layoutProtocol,
      @NonNull LinearLayout layoutSetting, @NonNull LinearLayout layoutUnbindCar,
      @NonNull LinearLayout layoutVehicleInfo, @NonNull View lineMateriel,
      @NonNull View lineUnbindCar, @NonNull RatingBar rbDriverRank, @NonNull TextView tvCarStatus,
      @NonNull TextView tvCarrierContact, @NonNull TextView tvCarrierName,
      @NonNull TextView tvCooperateFinanceExpire, @NonNull TextView tvJoinTime,
      @NonNull TextView tvMobile, @NonNull TextView tvName, @NonNull TextView tvServicePhone,
      @NonNull TextView tvVerifyStatus, @NonNull View viewWaitConfirmBills) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivCarLicenseExpire = ivCarLicenseExpire;
    this.ivDriverLicenseExpire = ivDriverLicenseExpire;
    this.layoutCarRentalBill = layoutCarRentalBill;
    this.layoutCarrier = layoutCarrier;
    this.layoutComplaint = layoutComplaint;
    this.layoutFinance = layoutFinance;
    this.layoutGuide = layoutGuide;
    this.layoutMateriel = layoutMateriel;
    this.layoutPerfectInfo = layoutPerfectInfo;
    this.layoutProtocol = layoutProtocol;
    this.layoutSetting = layoutSetting;
    this.layoutUnbindCar = layoutUnbindCar;
    this.layoutVehicleInfo = layoutVehicleInfo;
    this.lineMateriel = lineMateriel;
    this.lineUnbindCar = lineUnbindCar;
    this.rbDriverRank = rbDriverRank;
    this.tvCarStatus = tvCarStatus;
    this.tvCarrierContact = tvCarrierContact;
    this.tvCarrierName = tvCarrierName;
    this.tvCooperateFinanceExpire = tvCooperateFinanceExpire;
    this.tvJoinTime = tvJoinTime;
    this.tvMobile = tvMobile;
    this.tvName = tvName;
    this.tvServicePhone = tvServicePhone;
    this.tvVerifyStatus = tvVerifyStatus;
    this.viewWaitConfirmBills = viewWaitConfirmBills;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that bind received, which is the whole profile tree.
    return rootView;
  }

  @NonNull
  public static DriverProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no container layout params until a caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DriverProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; the parent, when given, supplies layout params, and attachment
    // happens next by addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.driver_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding after attachment still finds the views, since bind only searches beneath root.
    return bind(root);
  }

  @NonNull
  public static DriverProfileBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it is the id that came back null.
    int id;
    // A labeled block used as an early exit: every failed lookup jumps past the return to the
    // error path below, so the success path has a single exit point.
    missingId: {
      id = R.id.iv_avatar;
      // findChildViewById searches the views under rootView and returns the type the assignment
      // asks for, so a view of another class throws ClassCastException here instead of yielding
      // null.
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_car_license_expire;
      ImageView ivCarLicenseExpire = ViewBindings.findChildViewById(rootView, id);
      if (ivCarLicenseExpire == null) {
        break missingId;
      }

      id = R.id.iv_driver_license_expire;
      ImageView ivDriverLicenseExpire = ViewBindings.findChildViewById(rootView, id);
      if (ivDriverLicenseExpire == null) {
        break missingId;
      }

      id = R.id.layout_car_rental_bill;
      LinearLayout layoutCarRentalBill = ViewBindings.findChildViewById(rootView, id);
      if (layoutCarRentalBill == null) {
        break missingId;
      }

      id = R.id.layout_carrier;
      LinearLayout layoutCarrier = ViewBindings.findChildViewById(rootView, id);
      if (layoutCarrier == null) {
        break missingId;
      }

      id = R.id.layout_complaint;
      LinearLayout layoutComplaint = ViewBindings.findChildViewById(rootView, id);
      if (layoutComplaint == null) {
        break missingId;
      }

      id = R.id.layout_finance;
      LinearLayout layoutFinance = ViewBindings.findChildViewById(rootView, id);
      if (layoutFinance == null) {
        break missingId;
      }

      id = R.id.layout_guide;
      LinearLayout layoutGuide = ViewBindings.findChildViewById(rootView, id);
      if (layoutGuide == null) {
        break missingId;
      }

      id = R.id.layout_materiel;
      LinearLayout layoutMateriel = ViewBindings.findChildViewById(rootView, id);
      if (layoutMateriel == null) {
        break missingId;
      }

      id = R.id.layout_perfect_info;
      LinearLayout layoutPerfectInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutPerfectInfo == null) {
        break missingId;
      }

      id = R.id.layout_protocol;
      LinearLayout layoutProtocol = ViewBindings.findChildViewById(rootView, id);
      if (layoutProtocol == null) {
        break missingId;
      }

      id = R.id.layout_setting;
      LinearLayout layoutSetting = ViewBindings.findChildViewById(rootView, id);
      if (layoutSetting == null) {
        break missingId;
      }

      id = R.id.layout_unbind_car;
      LinearLayout layoutUnbindCar = ViewBindings.findChildViewById(rootView, id);
      if (layoutUnbindCar == null) {
        break missingId;
      }

      id = R.id.layout_vehicle_info;
      LinearLayout layoutVehicleInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutVehicleInfo == null) {
        break missingId;
      }

      id = R.id.line_materiel;
      // This is a plain View assignment, so the lookup fails only when the id is absent, never
      // because of the view's type.
      View lineMateriel = ViewBindings.findChildViewById(rootView, id);
      if (lineMateriel == null) {
        break missingId;
      }

      id = R.id.line_unbind_car;
      View lineUnbindCar = ViewBindings.findChildViewById(rootView, id);
      if (lineUnbindCar == null) {
        break missingId;
      }

      id = R.id.rb_driver_rank;
      RatingBar rbDriverRank = ViewBindings.findChildViewById(rootView, id);
      if (rbDriverRank == null) {
        break missingId;
      }

      id = R.id.tv_car_status;
      TextView tvCarStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCarStatus == null) {
        break missingId;
      }

      id = R.id.tv_carrier_contact;
      TextView tvCarrierContact = ViewBindings.findChildViewById(rootView, id);
      if (tvCarrierContact == null) {
        break missingId;
      }

      id = R.id.tv_carrier_name;
      TextView tvCarrierName = ViewBindings.findChildViewById(rootView, id);
      if (tvCarrierName == null) {
        break missingId;
      }

      id = R.id.tv_cooperate_finance_expire;
      TextView tvCooperateFinanceExpire = ViewBindings.findChildViewById(rootView, id);
      if (tvCooperateFinanceExpire == null) {
        break missingId;
      }

      id = R.id.tv_join_time;
      TextView tvJoinTime = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinTime == null) {
        break missingId;
      }

      id = R.id.tv_mobile;
      TextView tvMobile = ViewBindings.findChildViewById(rootView, id);
      if (tvMobile == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_service_phone;
      TextView tvServicePhone = ViewBindings.findChildViewById(rootView, id);
      if (tvServicePhone == null) {
        break missingId;
      }

      id = R.id.tv_verify_status;
      TextView tvVerifyStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvVerifyStatus == null) {
        break missingId;
      }

      id = R.id.view_wait_confirm_bills;
      // This is the final lookup; reaching the return below means all twenty-seven views exist.
      View viewWaitConfirmBills = ViewBindings.findChildViewById(rootView, id);
      if (viewWaitConfirmBills == null) {
        break missingId;
      }

      // The argument order mirrors the constructor exactly; the cast makes a root that is not a
      // LinearLayout fail with ClassCastException even when every child exists.
      return new DriverProfileBinding((LinearLayout) rootView, ivAvatar, ivCarLicenseExpire,
          ivDriverLicenseExpire, layoutCarRentalBill, layoutCarrier, layoutComplaint, layoutFinance,
          layoutGuide, layoutMateriel, layoutPerfectInfo, layoutProtocol, layoutSetting,
          layoutUnbindCar, layoutVehicleInfo, lineMateriel, lineUnbindCar, rbDriverRank, tvCarStatus,
          tvCarrierContact, tvCarrierName, tvCooperateFinanceExpire, tvJoinTime, tvMobile, tvName,
          tvServicePhone, tvVerifyStatus, viewWaitConfirmBills);
    }
    // Only one id is reported, the first missing one in lookup order; getResourceName gives its
    // full package:type/entry name, which is then appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception also propagates out of inflate, since inflate returns bind's result directly.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
