/*
 * Wraps the perfect_info driver form so that its 27 required views are typed fields, filled by
 * bind in one pass over the view tree. Four of those fields are bindings for included layouts: the
 * button bar, the OCR result panel and two copies of the certificate card, each built by that
 * class's own bind on the view found under its ID. Each nested bind searches only under its own
 * include root. So the two PerfectInfoCardBinding objects get distinct views, even though they
 * look up the same child IDs. bind either returns a complete, immutable instance or throws naming
 * the first missing ID.
 */
package databinding;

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

/**
 * Binding for perfect_info: the driver info form (avatar, ID card and driving licence photos with their fields, cities, certificates, buttons).
 */
public final class PerfectInfoBinding implements ViewBinding {
  /**
   * The top of the form. bind casts the given view to LinearLayout, so getRoot always returns that
   * same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etIdCardAddress;

  @NonNull
  public final EditText etIdCardNum;

  @NonNull
  public final EditText etIssueUnit;

  @NonNull
  public final EditText etLicenseId;

  @NonNull
  public final EditText etLiveAddress;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivAvatarEdit;

  @NonNull
  public final ImageView ivDrivingLicense;

  @NonNull
  public final ImageView ivIdCardBack;

  @NonNull
  public final ImageView ivIdCardFront;

  /**
   * A nested binding, not a view; its buttons are reached as layoutButtons.btnSave and so on.
   */
  @NonNull
  public final PerfectInfoButtonsBinding layoutButtons;

  /**
   * One of two PerfectInfoCardBinding fields. This one is bound from the view under
   * R.id.layout_health_card and shares no views with layoutQualification.
   */
  @NonNull
  public final PerfectInfoCardBinding layoutHealthCard;

  /**
   * Taken as a plain LinearLayout view, unlike the includes, so only the container itself is
   * exposed, not a nested binding.
   */
  @NonNull
  public final LinearLayout layoutIdCardBackInfo;

  @NonNull
  public final LinearLayout layoutIdCardFrontInfo;

  @NonNull
  public final LinearLayout layoutLicenseInfo;

  /**
   * Bound through PerfectInfoOcrResultBinding.bind, so that class's own required children are
   * checked during this class's bind.
   */
  @NonNull
  public final PerfectInfoOcrResultBinding layoutOcrResult;

  @NonNull
  public final PerfectInfoCardBinding layoutQualification;

  @NonNull
  public final TextView tvAuditTip;

  @NonNull
  public final TextView tvHasHealthCard;

  @NonNull
  public final TextView tvIdCardValidDateEnd;

  @NonNull
  public final TextView tvLicenseClass;

  @NonNull
  public final TextView tvLicenseInitialGetDate;

  @NonNull
  public final TextView tvLicenseSample;

  @NonNull
  public final TextView tvLicenseValidDateEnd;

  @NonNull
  public final TextView tvLiveCity;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOcrHelp;

  /**
   * Takes every resolved view in field order. It is private, so only bind can create an instance,
   * and only after all 27 lookups succeed.
   */
  private PerfectInfoBinding(@NonNull LinearLayout rootView, @NonNull EditText etIdCardAddress,
      @NonNull EditText etIdCardNum, @NonNull EditText etIssueUnit, @NonNull EditText etLicenseId,
      @NonNull EditText etLiveAddress, @NonNull ImageView ivAvatar, @NonNull ImageView ivAvatarEdit,
      @NonNull ImageView ivDrivingLicense, @NonNull ImageView ivIdCardBack,
      @NonNull ImageView ivIdCardFront, @NonNull PerfectInfoButtonsBinding layoutButtons,
      @NonNull PerfectInfoCardBinding layoutHealthCard, @NonNull LinearLayout layoutIdCardBackInfo,
      @NonNull LinearLayout layoutIdCardFrontInfo, @NonNull LinearLayout layoutLicenseInfo,
      @NonNull PerfectInfoOcrResultBinding layoutOcrResult,
      @NonNull PerfectInfoCardBinding layoutQualification, @NonNull TextView tvAuditTip,
      @NonNull TextView tvHasHealthCard, @NonNull TextView tvIdCardValidDateEnd,
      @NonNull TextView tvLicenseClass, @NonNull TextView tvLicenseInitialGetDate,
      @NonNull TextView tvLicenseSample, @NonNull TextView tvLicenseValidDateEnd,
      @NonNull TextView tvLiveCity, @NonNull TextView tvName, @NonNull TextView tvOcrHelp) {
    this.rootView = rootView;
    this.etIdCardAddress = etIdCardAddress;
    this.etIdCardNum = etIdCardNum;
    this.etIssueUnit = etIssueUnit;
    this.etLicenseId = etLicenseId;
    this.etLiveAddress = etLiveAddress;
    this.ivAvatar = ivAvatar;
    this.ivAvatarEdit = ivAvatarEdit;
    this.ivDrivingLicense = ivDrivingLicense;
    this.ivIdCardBack = ivIdCardBack;
    this.ivIdCardFront = ivIdCardFront;
    this.layoutButtons = layoutButtons;
    this.layoutHealthCard = layoutHealthCard;
    this.layoutIdCardBackInfo = layoutIdCardBackInfo;
    this.layoutIdCardFrontInfo = layoutIdCardFrontInfo;
    this.layoutLicenseInfo = layoutLicenseInfo;
    this.layoutOcrResult = layoutOcrResult;
    this.layoutQualification = layoutQualification;
    this.tvAuditTip = tvAuditTip;
    this.tvHasHealthCard = tvHasHealthCard;
    this.tvIdCardValidDateEnd = tvIdCardValidDateEnd;
    this.tvLicenseClass = tvLicenseClass;
    this.tvLicenseInitialGetDate = tvLicenseInitialGetDate;
    this.tvLicenseSample = tvLicenseSample;
    this.tvLicenseValidDateEnd = tvLicenseValidDateEnd;
    this.tvLiveCity = tvLiveCity;
    this.tvName = tvName;
    this.tvOcrHelp = tvOcrHelp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PerfectInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_* attributes produce no layout params and the tree
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PerfectInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.perfect_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PerfectInfoBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order written and stop at the first miss; id is updated before each one,
    // so after a break it names the missing view. Example: with tv_audit_tip absent, the 17 views
    // before it are found, the four nested binds run, id is R.id.tv_audit_tip, and the remaining
    // nine IDs are never checked.
    missingId: {
      id = R.id.et_id_card_address;
      EditText etIdCardAddress = ViewBindings.findChildViewById(rootView, id);
      if (etIdCardAddress == null) {
        break missingId;
      }

      id = R.id.et_id_card_num;
      EditText etIdCardNum = ViewBindings.findChildViewById(rootView, id);
      if (etIdCardNum == null) {
        break missingId;
      }

      id = R.id.et_issue_unit;
      EditText etIssueUnit = ViewBindings.findChildViewById(rootView, id);
      if (etIssueUnit == null) {
        break missingId;
      }

      id = R.id.et_license_id;
      EditText etLicenseId = ViewBindings.findChildViewById(rootView, id);
      if (etLicenseId == null) {
        break missingId;
      }

      id = R.id.et_live_address;
      EditText etLiveAddress = ViewBindings.findChildViewById(rootView, id);
      if (etLiveAddress == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_avatar_edit;
      ImageView ivAvatarEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarEdit == null) {
        break missingId;
      }

      id = R.id.iv_driving_license;
      ImageView ivDrivingLicense = ViewBindings.findChildViewById(rootView, id);
      if (ivDrivingLicense == null) {
        break missingId;
      }

      id = R.id.iv_id_card_back;
      ImageView ivIdCardBack = ViewBindings.findChildViewById(rootView, id);
      if (ivIdCardBack == null) {
        break missingId;
      }

      id = R.id.iv_id_card_front;
      ImageView ivIdCardFront = ViewBindings.findChildViewById(rootView, id);
      if (ivIdCardFront == null) {
        break missingId;
      }

      id = R.id.layout_buttons;
      // Found as a plain View and wrapped below. The include's root class is then checked by the
      // cast to LinearLayout inside PerfectInfoButtonsBinding.bind.
      View layoutButtonsView = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtonsView == null) {
        break missingId;
      }
      // A missing child inside the button bar throws from this call with that child's name, before
      // layout_health_card or any later ID here is looked up.
      PerfectInfoButtonsBinding layoutButtons = PerfectInfoButtonsBinding.bind(layoutButtonsView);

      id = R.id.layout_health_card;
      View layoutHealthCardView = ViewBindings.findChildViewById(rootView, id);
      if (layoutHealthCardView == null) {
        break missingId;
      }
      // Same card class as layoutQualification. Its bind searches only under layoutHealthCardView,
      // so et_card_num and the other card IDs resolve to this card's views.
      PerfectInfoCardBinding layoutHealthCard = PerfectInfoCardBinding.bind(layoutHealthCardView);

      id = R.id.layout_id_card_back_info;
      // A typed lookup: a view of another class under this ID throws ClassCastException rather
      // than breaking to the missing-ID message.
      LinearLayout layoutIdCardBackInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutIdCardBackInfo == null) {
        break missingId;
      }

      id = R.id.layout_id_card_front_info;
      LinearLayout layoutIdCardFrontInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutIdCardFrontInfo == null) {
        break missingId;
      }

      id = R.id.layout_license_info;
      LinearLayout layoutLicenseInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutLicenseInfo == null) {
        break missingId;
      }

      id = R.id.layout_ocr_result;
      View layoutOcrResultView = ViewBindings.findChildViewById(rootView, id);
      if (layoutOcrResultView == null) {
        break missingId;
      }
      PerfectInfoOcrResultBinding layoutOcrResult = PerfectInfoOcrResultBinding.bind(layoutOcrResultView);

      id = R.id.layout_qualification;
      View layoutQualificationView = ViewBindings.findChildViewById(rootView, id);
      if (layoutQualificationView == null) {
        break missingId;
      }
      // The second card instance, resolved under layout_qualification. A missing child of this
      // card is reported by the card's own bind, not by the message below.
      PerfectInfoCardBinding layoutQualification = PerfectInfoCardBinding.bind(layoutQualificationView);

      id = R.id.tv_audit_tip;
      TextView tvAuditTip = ViewBindings.findChildViewById(rootView, id);
      if (tvAuditTip == null) {
        break missingId;
      }

      id = R.id.tv_has_health_card;
      TextView tvHasHealthCard = ViewBindings.findChildViewById(rootView, id);
      if (tvHasHealthCard == null) {
        break missingId;
      }

      id = R.id.tv_id_card_valid_date_end;
      TextView tvIdCardValidDateEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvIdCardValidDateEnd == null) {
        break missingId;
      }

      id = R.id.tv_license_class;
      TextView tvLicenseClass = ViewBindings.findChildViewById(rootView, id);
      if (tvLicenseClass == null) {
        break missingId;
      }

      id = R.id.tv_license_initial_get_date;
      TextView tvLicenseInitialGetDate = ViewBindings.findChildViewById(rootView, id);
      if (tvLicenseInitialGetDate == null) {
        break missingId;
      }

      id = R.id.tv_license_sample;
      TextView tvLicenseSample = ViewBindings.findChildViewById(rootView, id);
      if (tvLicenseSample == null) {
        break missingId;
      }

      id = R.id.tv_license_valid_date_end;
      TextView tvLicenseValidDateEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvLicenseValidDateEnd == null) {
        break missingId;
      }

      id = R.id.tv_live_city;
      TextView tvLiveCity = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveCity == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_ocr_help;
      TextView tvOcrHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvOcrHelp == null) {
        break missingId;
      }

      // Reached only after all 27 lookups succeed, so no argument is null.
      return new PerfectInfoBinding((LinearLayout) rootView, etIdCardAddress, etIdCardNum,
          etIssueUnit, etLicenseId, etLiveAddress, ivAvatar, ivAvatarEdit, ivDrivingLicense,
          ivIdCardBack, ivIdCardFront, layoutButtons, layoutHealthCard, layoutIdCardBackInfo,
          layoutIdCardFrontInfo, layoutLicenseInfo, layoutOcrResult, layoutQualification, tvAuditTip,
          tvHasHealthCard, tvIdCardValidDateEnd, tvLicenseClass, tvLicenseInitialGetDate,
          tvLicenseSample, tvLicenseValidDateEnd, tvLiveCity, tvName, tvOcrHelp);
    }
    // Converts the failed integer ID to its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
