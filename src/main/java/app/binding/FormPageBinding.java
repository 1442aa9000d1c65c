/*
 * Binds the views of the form_page layout, including a nested header whose own views are bound
 * through FormBinding. Either inflate overload creates the layout and passes its root to bind.
 * bind looks up thirteen child IDs in order and constructs the binding only if all are found. The
 * nested header is first located as a plain View and then handed to FormBinding.bind, so its field
 * holds a FormBinding rather than a view. A missing ID stops the sequence and is reported by
 * resource name in a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytavio.driver.R;

public final class FormPageBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot. bind casts to LinearLayout, so the layout's root must be of
   * that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView addDrivers;

  @NonNull
  public final Button btnUpDate;

  @NonNull
  public final TextView cardState;

  @NonNull
  public final TextView certificateCardNnmber;

  @NonNull
  public final ImageView codePic;

  @NonNull
  public final TextView driverOwner;

  @NonNull
  public final TextView drivingLicenseNumber;

  @NonNull
  public final LinearLayout indicatorLayout;

  /**
   * Binding for the header found under layout_head_action_bar. Its views are reached through that
   * object's own fields rather than through this class.
   */
  @NonNull
  public final FormBinding layoutHeadActionBar;

  @NonNull
  public final ImageView lineFooter;

  @NonNull
  public final ImageView lineTop;

  @NonNull
  public final Button resetBtn;

  @NonNull
  public final EditText verificationCode;

  private FormPageBinding(@NonNull LinearLayout rootView, @NonNull ImageView addDrivers,
      @NonNull Button btnUpDate, @NonNull TextView cardState,
      @NonNull TextView certificateCardNnmber, @NonNull ImageView codePic,
      @NonNull TextView driverOwner, @NonNull TextView drivingLicenseNumber,
      @NonNull LinearLayout indicatorLayout, @NonNull FormBinding layoutHeadActionBar,
      @NonNull ImageView lineFooter, @NonNull ImageView lineTop, @NonNull Button resetBtn,
      @NonNull EditText verificationCode) {
    this.rootView = rootView;
    this.addDrivers = addDrivers;
    this.btnUpDate = btnUpDate;
    this.cardState = cardState;
    this.certificateCardNnmber = certificateCardNnmber;
    this.codePic = codePic;
    this.driverOwner = driverOwner;
    this.drivingLicenseNumber = drivingLicenseNumber;
    this.indicatorLayout = indicatorLayout;
    this.layoutHeadActionBar = layoutHeadActionBar;
    this.lineFooter = lineFooter;
    this.lineTop = lineTop;
    this.resetBtn = resetBtn;
    this.verificationCode = verificationCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent. The root gets no layout parameters from a parent and is not
   * attached anywhere.
   */
  @NonNull
  public static FormPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is used only for layout parameters here. Attaching is done separately below, so
    // that root stays the inflated layout that bind expects.
    View root = inflater.inflate(R.layout.form_page, parent, false);
    // attachToParent true with a null parent fails at addView. The one-argument overload avoids
    // this by always passing false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormPageBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup, so that the error path after a break can name it.
    int id;
    missingId: {
      id = R.id.add_drivers;
      ImageView addDrivers = ViewBindings.findChildViewById(rootView, id);
      if (addDrivers == null) {
        break missingId;
      }

      id = R.id.btn_up_date;
      Button btnUpDate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpDate == null) {
        break missingId;
      }

      id = R.id.card_state;
      TextView cardState = ViewBindings.findChildViewById(rootView, id);
      if (cardState == null) {
        break missingId;
      }

      id = R.id.certificate_card_nnmber;
      TextView certificateCardNnmber = ViewBindings.findChildViewById(rootView, id);
      if (certificateCardNnmber == null) {
        break missingId;
      }

      id = R.id.code_pic;
      ImageView codePic = ViewBindings.findChildViewById(rootView, id);
      if (codePic == null) {
        break missingId;
      }

      id = R.id.driver_owner;
      TextView driverOwner = ViewBindings.findChildViewById(rootView, id);
      if (driverOwner == null) {
        break missingId;
      }

      id = R.id.driving_license_number;
      TextView drivingLicenseNumber = ViewBindings.findChildViewById(rootView, id);
      if (drivingLicenseNumber == null) {
        break missingId;
      }

      id = R.id.indicator_layout;
      LinearLayout indicatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (indicatorLayout == null) {
        break missingId;
      }

      id = R.id.layout_head_action_bar;
      // Looked up as a plain View because only its children are bound. FormBinding.bind on the
      // next line works inside it.
      View layoutHeadActionBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeadActionBar == null) {
        break missingId;
      }
      // Runs in the middle of the sequence, before line_footer, line_top, reset_btn and
      // verificationCode are looked up.
      FormBinding binding_layoutHeadActionBar = FormBinding.bind(layoutHeadActionBar);

      id = R.id.line_footer;
      ImageView lineFooter = ViewBindings.findChildViewById(rootView, id);
      if (lineFooter == null) {
        break missingId;
      }

      id = R.id.line_top;
      ImageView lineTop = ViewBindings.findChildViewById(rootView, id);
      if (lineTop == null) {
        break missingId;
      }

      id = R.id.reset_btn;
      Button resetBtn = ViewBindings.findChildViewById(rootView, id);
      if (resetBtn == null) {
        break missingId;
      }

      id = R.id.verificationCode;
      EditText verificationCode = ViewBindings.findChildViewById(rootView, id);
      if (verificationCode == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed, matching getRoot's return type.
      return new FormPageBinding((LinearLayout) rootView, addDrivers, btnUpDate, cardState,
          certificateCardNnmber, codePic, driverOwner, drivingLicenseNumber, indicatorLayout,
          binding_layoutHeadActionBar, lineFooter, lineTop, resetBtn, verificationCode);
    }
    // For example, a layout lacking both code_pic and reset_btn reports only code_pic, the earlier
    // of the two in the lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
