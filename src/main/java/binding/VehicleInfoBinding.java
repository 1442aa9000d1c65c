/*
 * Holds the vehicle_info_page layout's root LinearLayout, its many text and edit fields, and two
 * nested bindings: bottomButtons, a FourButtonBinding, and images, a VehicleInfoImagesBinding.
 * inflate always inflates unattached, adds the root to the parent only when asked, and hands it to
 * bind. bind looks up every required child in a fixed order inside a labelled block. The first one
 * missing breaks out, and the method throws NullPointerException with that id's resource name. The
 * constructor runs only after all lookups succeed, so every public field is non-null.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.FourButtonBinding;
import com.sytavio.driver.R;

/**
 * Binding for vehicle_info_page: the extra vehicle info (registration certificate, cargo box size, insurances) with its photos and bottom buttons.
 */
public final class VehicleInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Wraps the view found under R.id.bottom_buttons; FourButtonBinding.bind runs on that view, not
   * on the page root.
   */
  @NonNull
  public final FourButtonBinding bottomButtons;

  @NonNull
  public final TextView canProvideRegistration;

  @NonNull
  public final EditText commercialInsuranceCompany;

  @NonNull
  public final TextView commercialInsuranceExpiryDate;

  @NonNull
  public final LinearLayout commercialInsuranceLayout;

  @NonNull
  public final EditText commercialInsuranceNum;

  @NonNull
  public final EditText compulsoryInsuranceCompany;

  @NonNull
  public final TextView compulsoryInsuranceExpiryDate;

  @NonNull
  public final EditText compulsoryInsuranceNum;

  @NonNull
  public final EditText driverInsuranceAmount;

  @NonNull
  public final TextView editTip;

  @NonNull
  public final TextView hasCommercialInsurance;

  @NonNull
  public final TextView headerText;

  /**
   * Wraps the view found under R.id.images; VehicleInfoImagesBinding.bind runs on that child, so
   * its image and label ids are looked up inside it.
   */
  @NonNull
  public final VehicleInfoImagesBinding images;

  @NonNull
  public final EditText insideHeight;

  @NonNull
  public final EditText insideLength;

  @NonNull
  public final EditText insideWidth;

  @NonNull
  public final EditText passengerInsuranceAmount;

  @NonNull
  public final TextView registerDate;

  @NonNull
  public final LinearLayout registrationLayout;

  @NonNull
  public final TextView rejectReason;

  @NonNull
  public final EditText thirdPartyLiabilityInsuranceAmount;

  /**
   * Private, so bind is the only way to build this; it only stores the views bind has already
   * checked.
   */
  private VehicleInfoBinding(@NonNull LinearLayout rootView,
      @NonNull FourButtonBinding bottomButtons, @NonNull TextView canProvideRegistration,
      @NonNull EditText commercialInsuranceCompany, @NonNull TextView commercialInsuranceExpiryDate,
      @NonNull LinearLayout commercialInsuranceLayout, @NonNull EditText commercialInsuranceNum,
      @NonNull EditText compulsoryInsuranceCompany, @NonNull TextView compulsoryInsuranceExpiryDate,
      @NonNull EditText compulsoryInsuranceNum, @NonNull EditText driverInsuranceAmount,
      @NonNull TextView editTip, @NonNull TextView hasCommercialInsurance,
      @NonNull TextView headerText, @NonNull VehicleInfoImagesBinding images,
      @NonNull EditText insideHeight, @NonNull EditText insideLength, @NonNull EditText insideWidth,
      @NonNull EditText passengerInsuranceAmount, @NonNull TextView registerDate,
      @NonNull LinearLayout registrationLayout, @NonNull TextView rejectReason,
      @NonNull EditText thirdPartyLiabilityInsuranceAmount) {
    this.rootView = rootView;
    this.bottomButtons = bottomButtons;
    this.canProvideRegistration = canProvideRegistration;
    this.commercialInsuranceCompany = commercialInsuranceCompany;
    this.commercialInsuranceExpiryDate = commercialInsuranceExpiryDate;
    this.commercialInsuranceLayout = commercialInsuranceLayout;
    this.commercialInsuranceNum = commercialInsuranceNum;
    this.compulsoryInsuranceCompany = compulsoryInsuranceCompany;
    this.compulsoryInsuranceExpiryDate = compulsoryInsuranceExpiryDate;
    this.compulsoryInsuranceNum = compulsoryInsuranceNum;
    this.driverInsuranceAmount = driverInsuranceAmount;
    this.editTip = editTip;
    this.hasCommercialInsurance = hasCommercialInsurance;
    this.headerText = headerText;
    this.images = images;
    this.insideHeight = insideHeight;
    this.insideLength = insideLength;
    this.insideWidth = insideWidth;
    this.passengerInsuranceAmount = passengerInsuranceAmount;
    this.registerDate = registerDate;
    this.registrationLayout = registrationLayout;
    this.rejectReason = rejectReason;
    this.thirdPartyLiabilityInsuranceAmount = thirdPartyLiabilityInsuranceAmount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VehicleInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and attaches afterwards, so the returned root is always
    // the inflated view and never the parent.
    View root = inflater.inflate(R.layout.vehicle_info_page, parent, false);
    // With attachToParent true, parent must be non-null, or parent.addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VehicleInfoBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so after a break it still holds the id that was not found,
    // and the error message names it.
    int id;
    // The labelled block lets each failed check jump to the shared error code with a single break
    // instead of repeating the throw after every lookup.
    missingId: {
      id = R.id.bottom_buttons;
      View bottomButtonsView = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonsView == null) {
        break missingId;
      }
      // The nested binding is built as soon as its view is found, so an exception from
      // FourButtonBinding.bind surfaces before the later ids are checked.
      FourButtonBinding bottomButtons = FourButtonBinding.bind(bottomButtonsView);

      // The lookups run in alphabetical order of the field names, so when several views are
      // missing, the error names the first one in that order.
      id = R.id.can_provide_registration;
      TextView canProvideRegistration = ViewBindings.findChildViewById(rootView, id);
      if (canProvideRegistration == null) {
        break missingId;
      }

      id = R.id.commercial_insurance_company;
      EditText commercialInsuranceCompany = ViewBindings.findChildViewById(rootView, id);
      if (commercialInsuranceCompany == null) {
        break missingId;
      }

      id = R.id.commercial_insurance_expiry_date;
      TextView commercialInsuranceExpiryDate = ViewBindings.findChildViewById(rootView, id);
      if (commercialInsuranceExpiryDate == null) {
        break missingId;
      }

      id = R.id.commercial_insurance_layout;
      LinearLayout commercialInsuranceLayout = ViewBindings.findChildViewById(rootView, id);
      if (commercialInsuranceLayout == null) {
        break missingId;
      }

      id = R.id.commercial_insurance_num;
      EditText commercialInsuranceNum = ViewBindings.findChildViewById(rootView, id);
      if (commercialInsuranceNum == null) {
        break missingId;
      }

      id = R.id.compulsory_insurance_company;
      EditText compulsoryInsuranceCompany = ViewBindings.findChildViewById(rootView, id);
      if (compulsoryInsuranceCompany == null) {
        break missingId;
      }

      id = R.id.compulsory_insurance_expiry_date;
      TextView compulsoryInsuranceExpiryDate = ViewBindings.findChildViewById(rootView, id);
      if (compulsoryInsuranceExpiryDate == null) {
        break missingId;
      }

      id = R.id.compulsory_insurance_num;
      EditText compulsoryInsuranceNum = ViewBindings.findChildViewById(rootView, id);
      if (compulsoryInsuranceNum == null) {
        break missingId;
      }

      id = R.id.driver_insurance_amount;
      EditText driverInsuranceAmount = ViewBindings.findChildViewById(rootView, id);
      if (driverInsuranceAmount == null) {
        break missingId;
      }

      id = R.id.edit_tip;
      TextView editTip = ViewBindings.findChildViewById(rootView, id);
      if (editTip == null) {
        break missingId;
      }

      id = R.id.has_commercial_insurance;
      TextView hasCommercialInsurance = ViewBindings.findChildViewById(rootView, id);
      if (hasCommercialInsurance == null) {
        break missingId;
      }

      id = R.id.header_text;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.images;
      View imagesView = ViewBindings.findChildViewById(rootView, id);
      if (imagesView == null) {
        break missingId;
      }
      // Built at this point in the sequence, so an exception from the images binding comes before
      // any check from inside_height onward.
      VehicleInfoImagesBinding images = VehicleInfoImagesBinding.bind(imagesView);

      id = R.id.inside_height;
      EditText insideHeight = ViewBindings.findChildViewById(rootView, id);
      if (insideHeight == null) {
        break missingId;
      }

      id = R.id.inside_length;
      EditText insideLength = ViewBindings.findChildViewById(rootView, id);
      if (insideLength == null) {
        break missingId;
      }

      id = R.id.inside_width;
      EditText insideWidth = ViewBindings.findChildViewById(rootView, id);
      if (insideWidth == null) {
        break missingId;
      }

      id = R.id.passenger_insurance_amount;
      EditText passengerInsuranceAmount = ViewBindings.findChildViewById(rootView, id);
      if (passengerInsuranceAmount == null) {
        break missingId;
      }

      id = R.id.register_date;
      TextView registerDate = ViewBindings.findChildViewById(rootView, id);
      if (registerDate == null) {
        break missingId;
      }

      id = R.id.registration_layout;
      LinearLayout registrationLayout = ViewBindings.findChildViewById(rootView, id);
      if (registrationLayout == null) {
        break missingId;
      }

      id = R.id.reject_reason;
      TextView rejectReason = ViewBindings.findChildViewById(rootView, id);
      if (rejectReason == null) {
        break missingId;
      }

      id = R.id.third_party_liability_insurance_amount;
      EditText thirdPartyLiabilityInsuranceAmount = ViewBindings.findChildViewById(rootView, id);
      if (thirdPartyLiabilityInsuranceAmount == null) {
        break missingId;
      }

      // The cast requires the page root to be a LinearLayout; any other root type throws
      // ClassCastException here even though every child was found.
      return new VehicleInfoBinding((LinearLayout) rootView, bottomButtons, canProvideRegistration,
          commercialInsuranceCompany, commercialInsuranceExpiryDate, commercialInsuranceLayout,
          commercialInsuranceNum, compulsoryInsuranceCompany, compulsoryInsuranceExpiryDate,
          compulsoryInsuranceNum, driverInsuranceAmount, editTip, hasCommercialInsurance, headerText,
          images, insideHeight, insideLength, insideWidth, passengerInsuranceAmount, registerDate,
          registrationLayout, rejectReason, thirdPartyLiabilityInsuranceAmount);
    }
    // getResourceName turns the missing numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
