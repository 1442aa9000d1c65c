/*
 * Binds R.layout.vehicle_basic_info, a form with forty required children (one of them an included
 * layout), into typed final fields. inflate creates the tree without attaching it, adds it to the
 * parent only when asked, and calls bind. Inside one labeled block, bind looks up every ID in
 * alphabetical order of ID name and wraps the included layout with FourButtonBinding.bind. It
 * calls the 41-argument constructor only when all lookups succeed. Any null lookup breaks out and
 * throws naming that ID, so the report is always the alphabetically first missing ID, and fields
 * and parameters follow the same order.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytavio.driver.R;
import com.sytavio.driver.components.workbench.view.AddReceiptPicView;

/**
 * Binding for vehicle_basic_info: the basic car form of the vehicle info page (licence photos and fields, car type, transport certificate, attachments, bottom buttons).
 */
public final class VehicleBasicInfoBinding implements ViewBinding {
  /**
   * Private; callers reach it through getRoot, which returns it as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public field here, never null for the binding's lifetime, because the constructor
   * runs only after bind found the view.
   */
  @NonNull
  public final LinearLayout anchoredLayout;

  /**
   * The layout's view under R.id.attachment_picker must be an AddReceiptPicView or a subclass; the
   * assignment in bind enforces this with a cast.
   */
  @NonNull
  public final AddReceiptPicView attachmentPicker;

  /**
   * An EditText, while carType just below is a TextView; the classes in the layout must match
   * these declared types, since a mismatch throws ClassCastException in bind instead of the
   * missing-view message.
   */
  @NonNull
  public final EditText carModel;

  @NonNull
  public final TextView carType;

  @NonNull
  public final EditText drivingLicenseNum;

  @NonNull
  public final TextView energyTypeWarning;

  @NonNull
  public final TextView expireDate;

  /**
   * Not a view but the binding of the included layout, produced in bind from the view found under
   * R.id.included_layout.
   */
  @NonNull
  public final FourButtonBinding includedLayout;

  @NonNull
  public final TextView issueDate;

  @NonNull
  public final EditText issueUnit;

  @NonNull
  public final ImageView licenseBackImage;

  @NonNull
  public final ImageView licenseBackSecondImage;

  @NonNull
  public final ImageView licenseFrontImage;

  @NonNull
  public final LinearLayout licenseInfoLayout;

  @NonNull
  public final EditText loadWeight;

  @NonNull
  public final EditText loadingCapacity;

  @NonNull
  public final EditText model;

  @NonNull
  public final TextView operationCertificateExpiryDate;

  @NonNull
  public final ImageView operationCertificateImage;

  @NonNull
  public final TextView operationCertificateIssueDate;

  @NonNull
  public final LinearLayout operationCertificateLayout;

  @NonNull
  public final EditText operationCertificateNum;

  @NonNull
  public final TextView operationCertificateSample;

  @NonNull
  public final EditText outsideHeight;

  @NonNull
  public final EditText outsideLength;

  @NonNull
  public final EditText outsideWidth;

  @NonNull
  public final EditText owner;

  @NonNull
  public final TextView plateColor;

  @NonNull
  public final EditText plateNum;

  @NonNull
  public final TextView plateProvince;

  @NonNull
  public final TextView regDate;

  @NonNull
  public final TextView reviewTip;

  @NonNull
  public final EditText roadOperatingPermit;

  @NonNull
  public final LinearLayout trailerLayout;

  @NonNull
  public final EditText trailerNum;

  @NonNull
  public final TextView trailerProvince;

  @NonNull
  public final TextView trailerSuffix;

  @NonNull
  public final EditText useCharacter;

  @NonNull
  public final EditText vin;

  @NonNull
  public final EditText weight;

  /**
   * Forty-one positional arguments, the root first and then the fields in order. Many share a
   * type, e.g. outsideHeight, outsideLength and outsideWidth are consecutive EditTexts, so a swap
   * in bind's call compiles and silently exchanges fields. When adding a view, insert it at the
   * same position in the fields, in this signature, in the assignments and in bind's return
   * statement.
   */
  private VehicleBasicInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout anchoredLayout, @NonNull AddReceiptPicView attachmentPicker,
      @NonNull EditText carModel, @NonNull TextView carType, @NonNull EditText drivingLicenseNum,
      @NonNull TextView energyTypeWarning, @NonNull TextView expireDate,
      @NonNull FourButtonBinding includedLayout, @NonNull TextView issueDate,
      @NonNull EditText issueUnit, @NonNull ImageView licenseBackImage,
      @NonNull ImageView licenseBackSecondImage, @NonNull ImageView licenseFrontImage,
      @NonNull LinearLayout licenseInfoLayout, @NonNull EditText loadWeight,
      @NonNull EditText loadingCapacity, @NonNull EditText model,
      @NonNull TextView operationCertificateExpiryDate, @NonNull ImageView operationCertificateImage,
      @NonNull TextView operationCertificateIssueDate,
      @NonNull LinearLayout operationCertificateLayout, @NonNull EditText operationCertificateNum,
      @NonNull TextView operationCertificateSample, @NonNull EditText outsideHeight,
      @NonNull EditText outsideLength, @NonNull EditText outsideWidth, @NonNull EditText owner,
      @NonNull TextView plateColor, @NonNull EditText plateNum, @NonNull TextView plateProvince,
      @NonNull TextView regDate, @NonNull TextView reviewTip, @NonNull EditText roadOperatingPermit,
      @NonNull LinearLayout trailerLayout, @NonNull EditText trailerNum,
      @NonNull TextView trailerProvince, @NonNull TextView trailerSuffix,
      @NonNull EditText useCharacter, @NonNull EditText vin, @NonNull EditText weight) {
    this.rootView = rootView;
    this.anchoredLayout = anchoredLayout;
    this.attachmentPicker = attachmentPicker;
    this.carModel = carModel;
    this.carType = carType;
    this.drivingLicenseNum = drivingLicenseNum;
    this.energyTypeWarning = energyTypeWarning;
    this.expireDate = expireDate;
    this.includedLayout = includedLayout;
    this.issueDate = issueDate;
    this.issueUnit = issueUnit;
    this.licenseBackImage = licenseBackImage;
    this.licenseBackSecondImage = licenseBackSecondImage;
    this.licenseFrontImage = licenseFrontImage;
    this.licenseInfoLayout = licenseInfoLayout;
    this.loadWeight = loadWeight;
    this.loadingCapacity = loadingCapacity;
    this.model = model;
    this.operationCertificateExpiryDate = operationCertificateExpiryDate;
    this.operationCertificateImage = operationCertificateImage;
    this.operationCertificateIssueDate = operationCertificateIssueDate;
    this.operationCertificateLayout = operationCertificateLayout;
    this.operationCertificateNum = operationCertificateNum;
    this.operationCertificateSample = operationCertificateSample;
    this.outsideHeight = outsideHeight;
    this.outsideLength = outsideLength;
    this.outsideWidth = outsideWidth;
    this.owner = owner;
    this.plateColor = plateColor;
    this.plateNum = plateNum;
    this.plateProvince = plateProvince;
    this.regDate = regDate;
    this.reviewTip = reviewTip;
    this.roadOperatingPermit = roadOperatingPermit;
    this.trailerLayout = trailerLayout;
    this.trailerNum = trailerNum;
    this.trailerProvince = trailerProvince;
    this.trailerSuffix = trailerSuffix;
    this.useCharacter = useCharacter;
    this.vin = vin;
    this.weight = weight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VehicleBasicInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with false even when attaching, so the root gets layout params from parent and bind
    // sees the finished tree; attachToParent true needs a non-null parent, since addView is called
    // on it.
    View root = inflater.inflate(R.layout.vehicle_basic_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VehicleBasicInfoBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so after a break it names exactly the view that was not found.
    int id;
    // Labeled block: every break skips the constructor call and lands on the exception below; the
    // return inside runs only after all forty lookups succeed.
    missingId: {
      id = R.id.anchored_layout;
      LinearLayout anchoredLayout = ViewBindings.findChildViewById(rootView, id);
      if (anchoredLayout == null) {
        break missingId;
      }

      id = R.id.attachment_picker;
      // findChildViewById is generic, so the cast to AddReceiptPicView happens at this assignment,
      // and a view of another class throws ClassCastException here.
      AddReceiptPicView attachmentPicker = ViewBindings.findChildViewById(rootView, id);
      if (attachmentPicker == null) {
        break missingId;
      }

      id = R.id.car_model;
      EditText carModel = ViewBindings.findChildViewById(rootView, id);
      if (carModel == null) {
        break missingId;
      }

      id = R.id.car_type;
      TextView carType = ViewBindings.findChildViewById(rootView, id);
      if (carType == null) {
        break missingId;
      }

      id = R.id.driving_license_num;
      EditText drivingLicenseNum = ViewBindings.findChildViewById(rootView, id);
      if (drivingLicenseNum == null) {
        break missingId;
      }

      id = R.id.energy_type_warning;
      TextView energyTypeWarning = ViewBindings.findChildViewById(rootView, id);
      if (energyTypeWarning == null) {
        break missingId;
      }

      id = R.id.expire_date;
      TextView expireDate = ViewBindings.findChildViewById(rootView, id);
      if (expireDate == null) {
        break missingId;
      }

      id = R.id.included_layout;
      // Fetched as a plain View because only the binding built from it is stored; this step checks
      // only that the included layout is present.
      View includedLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (includedLayoutView == null) {
        break missingId;
      }
      // Anything FourButtonBinding.bind throws leaves this method unchanged, since nothing here
      // catches it. id still holds R.id.included_layout during the call, but it is used only if a
      // later lookup breaks out, after id has been reassigned.
      FourButtonBinding includedLayout = FourButtonBinding.bind(includedLayoutView);

      id = R.id.issue_date;
      TextView issueDate = ViewBindings.findChildViewById(rootView, id);
      if (issueDate == null) {
        break missingId;
      }

      id = R.id.issue_unit;
      EditText issueUnit = ViewBindings.findChildViewById(rootView, id);
      if (issueUnit == null) {
        break missingId;
      }

      id = R.id.license_back_image;
      ImageView licenseBackImage = ViewBindings.findChildViewById(rootView, id);
      if (licenseBackImage == null) {
        break missingId;
      }

      id = R.id.license_back_second_image;
      ImageView licenseBackSecondImage = ViewBindings.findChildViewById(rootView, id);
      if (licenseBackSecondImage == null) {
        break missingId;
      }

      id = R.id.license_front_image;
      ImageView licenseFrontImage = ViewBindings.findChildViewById(rootView, id);
      if (licenseFrontImage == null) {
        break missingId;
      }

      id = R.id.license_info_layout;
      LinearLayout licenseInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (licenseInfoLayout == null) {
        break missingId;
      }

      id = R.id.load_weight;
      EditText loadWeight = ViewBindings.findChildViewById(rootView, id);
      if (loadWeight == null) {
        break missingId;
      }

      id = R.id.loading_capacity;
      EditText loadingCapacity = ViewBindings.findChildViewById(rootView, id);
      if (loadingCapacity == null) {
        break missingId;
      }

      id = R.id.model;
      EditText model = ViewBindings.findChildViewById(rootView, id);
      if (model == null) {
        break missingId;
      }

      id = R.id.operation_certificate_expiry_date;
      // The six operation_certificate IDs are looked up one after another because their names sort
      // together, not because of where they sit in the layout.
      TextView operationCertificateExpiryDate = ViewBindings.findChildViewById(rootView, id);
      if (operationCertificateExpiryDate == null) {
        break missingId;
      }

      id = R.id.operation_certificate_image;
      ImageView operationCertificateImage = ViewBindings.findChildViewById(rootView, id);
      if (operationCertificateImage == null) {
        break missingId;
      }

      id = R.id.operation_certificate_issue_date;
      TextView operationCertificateIssueDate = ViewBindings.findChildViewById(rootView, id);
      if (operationCertificateIssueDate == null) {
        break missingId;
      }

      id = R.id.operation_certificate_layout;
      LinearLayout operationCertificateLayout = ViewBindings.findChildViewById(rootView, id);
      if (operationCertificateLayout == null) {
        break missingId;
      }

      id = R.id.operation_certificate_num;
      EditText operationCertificateNum = ViewBindings.findChildViewById(rootView, id);
      if (operationCertificateNum == null) {
        break missingId;
      }

      id = R.id.operation_certificate_sample;
      TextView operationCertificateSample = ViewBindings.findChildViewById(rootView, id);
      if (operationCertificateSample == null) {
        break missingId;
      }

      id = R.id.outside_height;
      // outside_height, outside_length and outside_width are checked in that order, so if several
      // are missing, the message names height first.
      EditText outsideHeight = ViewBindings.findChildViewById(rootView, id);
      if (outsideHeight == null) {
        break missingId;
      }

      id = R.id.outside_length;
      EditText outsideLength = ViewBindings.findChildViewById(rootView, id);
      if (outsideLength == null) {
        break missingId;
      }

      id = R.id.outside_width;
      EditText outsideWidth = ViewBindings.findChildViewById(rootView, id);
      if (outsideWidth == null) {
        break missingId;
      }

      id = R.id.owner;
      EditText owner = ViewBindings.findChildViewById(rootView, id);
      if (owner == null) {
        break missingId;
      }

      id = R.id.plate_color;
      TextView plateColor = ViewBindings.findChildViewById(rootView, id);
      if (plateColor == null) {
        break missingId;
      }

      id = R.id.plate_num;
      EditText plateNum = ViewBindings.findChildViewById(rootView, id);
      if (plateNum == null) {
        break missingId;
      }

      id = R.id.plate_province;
      TextView plateProvince = ViewBindings.findChildViewById(rootView, id);
      if (plateProvince == null) {
        break missingId;
      }

      id = R.id.reg_date;
      TextView regDate = ViewBindings.findChildViewById(rootView, id);
      if (regDate == null) {
        break missingId;
      }

      id = R.id.review_tip;
      TextView reviewTip = ViewBindings.findChildViewById(rootView, id);
      if (reviewTip == null) {
        break missingId;
      }

      id = R.id.road_operating_permit;
      EditText roadOperatingPermit = ViewBindings.findChildViewById(rootView, id);
      if (roadOperatingPermit == null) {
        break missingId;
      }

      id = R.id.trailer_layout;
      // The trailer views are required like every other view: bind fails when R.id.trailer_layout
      // or any of the trailer fields is absent.
      LinearLayout trailerLayout = ViewBindings.findChildViewById(rootView, id);
      if (trailerLayout == null) {
        break missingId;
      }

      id = R.id.trailer_num;
      EditText trailerNum = ViewBindings.findChildViewById(rootView, id);
      if (trailerNum == null) {
        break missingId;
      }

      id = R.id.trailer_province;
      TextView trailerProvince = ViewBindings.findChildViewById(rootView, id);
      if (trailerProvince == null) {
        break missingId;
      }

      id = R.id.trailer_suffix;
      TextView trailerSuffix = ViewBindings.findChildViewById(rootView, id);
      if (trailerSuffix == null) {
        break missingId;
      }

      id = R.id.use_character;
      EditText useCharacter = ViewBindings.findChildViewById(rootView, id);
      if (useCharacter == null) {
        break missingId;
      }

      id = R.id.vin;
      EditText vin = ViewBindings.findChildViewById(rootView, id);
      if (vin == null) {
        break missingId;
      }

      id = R.id.weight;
      EditText weight = ViewBindings.findChildViewById(rootView, id);
      if (weight == null) {
        break missingId;
      }

      // Reached only after all forty lookups; the cast needs a LinearLayout root, and this
      // argument list must follow the constructor's positional order exactly.
      return new VehicleBasicInfoBinding((LinearLayout) rootView, anchoredLayout, attachmentPicker,
          carModel, carType, drivingLicenseNum, energyTypeWarning, expireDate, includedLayout,
          issueDate, issueUnit, licenseBackImage, licenseBackSecondImage, licenseFrontImage,
          licenseInfoLayout, loadWeight, loadingCapacity, model, operationCertificateExpiryDate,
          operationCertificateImage, operationCertificateIssueDate, operationCertificateLayout,
          operationCertificateNum, operationCertificateSample, outsideHeight, outsideLength,
          outsideWidth, owner, plateColor, plateNum, plateProvince, regDate, reviewTip,
          roadOperatingPermit, trailerLayout, trailerNum, trailerProvince, trailerSuffix,
          useCharacter, vin, weight);
    }
    // E.g. if both review_tip and weight are missing, the lookups stop at review_tip, the earlier
    // name, and weight is never searched, so only review_tip is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
