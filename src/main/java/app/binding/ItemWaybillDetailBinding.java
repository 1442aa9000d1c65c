/*
 * Binds the item_history_work layout: seventeen public views, among them a nested
 * DetailCardBinding, plus the LinearLayout root. inflate builds the tree unattached, attaches it
 * on request, and passes it to bind. bind looks up each required id in a fixed order, wraps the
 * nested layout as soon as it is found, and either calls the private constructor or throws naming
 * the first id it could not find. Several ids are the same as those used by ItemSummaryBinding3,
 * so both bindings depend on those names staying in both layouts.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sytavio.driver.R;

/**
 * Instances come only from bind, so any instance a caller holds has all of its fields non-null.
 */
public final class ItemWaybillDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final LinearLayout arrowLayout;

  @NonNull
  public final ImageView dateImg;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final ImageView iconImg;

  @NonNull
  public final TextView idText;

  /**
   * A nested binding found under R.id.receipt_status_layout, not a view.
   */
  @NonNull
  public final DetailCardBinding include;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final TextView receiptType;

  @NonNull
  public final TextView reference;

  @NonNull
  public final TextView remark;

  @NonNull
  public final LinearLayout scanWaybillLayout;

  @NonNull
  public final LinearLayout signingLayout;

  @NonNull
  public final TextView status;

  @NonNull
  public final LinearLayout statusLayout;

  @NonNull
  public final TextView telephone;

  /**
   * The parameters follow the field order, which differs from the lookup order in bind; a new view
   * needs a matching change in both the parameter list and the constructor call.
   */
  private ItemWaybillDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView address,
      @NonNull LinearLayout arrowLayout, @NonNull ImageView dateImg, @NonNull TextView dateText,
      @NonNull LinearLayout footerLayout, @NonNull ImageView iconImg, @NonNull TextView idText,
      @NonNull DetailCardBinding include, @NonNull ImageView ivArrow,
      @NonNull TextView receiptType, @NonNull TextView reference, @NonNull TextView remark,
      @NonNull LinearLayout scanWaybillLayout, @NonNull LinearLayout signingLayout,
      @NonNull TextView status, @NonNull LinearLayout statusLayout,
      @NonNull TextView telephone) {
    this.rootView = rootView;
    this.address = address;
    this.arrowLayout = arrowLayout;
    this.dateImg = dateImg;
    this.dateText = dateText;
    this.footerLayout = footerLayout;
    this.iconImg = iconImg;
    this.idText = idText;
    this.include = include;
    this.ivArrow = ivArrow;
    this.receiptType = receiptType;
    this.reference = reference;
    this.remark = remark;
    this.scanWaybillLayout = scanWaybillLayout;
    this.signingLayout = signingLayout;
    this.status = status;
    this.statusLayout = statusLayout;
    this.telephone = telephone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWaybillDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params even though it is never attached here; a true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_history_work, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWaybillDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this order, so when several views are missing, only the first one in this
      // order is reported.
      id = R.id.arrow_layout;
      LinearLayout arrowLayout = ViewBindings.findChildViewById(rootView, id);
      if (arrowLayout == null) {
        break missingId;
      }

      id = R.id.date_image;
      ImageView dateImg = ViewBindings.findChildViewById(rootView, id);
      if (dateImg == null) {
        break missingId;
      }

      id = R.id.receipt_status_layout;
      // Looked up as a plain View because it is only handed to DetailCardBinding.bind.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // Built third; if any later lookup fails, this nested binding is discarded along with the
      // other views already found.
      DetailCardBinding binding_include = DetailCardBinding.bind(include);

      id = R.id.footer_action_layout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.scan_waybill_layout;
      LinearLayout scanWaybillLayout = ViewBindings.findChildViewById(rootView, id);
      if (scanWaybillLayout == null) {
        break missingId;
      }

      id = R.id.icon_img;
      ImageView iconImg = ViewBindings.findChildViewById(rootView, id);
      if (iconImg == null) {
        break missingId;
      }

      id = R.id.signing_layout;
      LinearLayout signingLayout = ViewBindings.findChildViewById(rootView, id);
      if (signingLayout == null) {
        break missingId;
      }

      id = R.id.date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.status_layout;
      LinearLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.id_text;
      TextView idText = ViewBindings.findChildViewById(rootView, id);
      if (idText == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      // address is bound to R.id.value_second, the same id ItemSummaryBinding3 uses for its
      // address field.
      id = R.id.value_second;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.receipt_type_text;
      TextView receiptType = ViewBindings.findChildViewById(rootView, id);
      if (receiptType == null) {
        break missingId;
      }

      id = R.id.reference_text;
      TextView reference = ViewBindings.findChildViewById(rootView, id);
      if (reference == null) {
        break missingId;
      }

      // remark_text is also the id of the remark field in ItemSummaryBinding3.
      id = R.id.remark_text;
      TextView remark = ViewBindings.findChildViewById(rootView, id);
      if (remark == null) {
        break missingId;
      }

      id = R.id.waybill_status_text;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // telephone is bound to R.id.created_time_text, as in ItemSummaryBinding3.
      id = R.id.created_time_text;
      TextView telephone = ViewBindings.findChildViewById(rootView, id);
      if (telephone == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all lookups
      // have passed.
      return new ItemWaybillDetailBinding((LinearLayout) rootView, address, arrowLayout, dateImg,
          dateText, footerLayout, iconImg, idText, binding_include, ivArrow, receiptType,
          reference, remark, scanWaybillLayout, signingLayout, status, statusLayout, telephone);
    }
    // If, for example, only waybill_status_text is absent, the earlier lookups pass, id holds
    // R.id.waybill_status_text, and the message ends with ":id/waybill_status_text".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
