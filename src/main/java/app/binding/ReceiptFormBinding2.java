/*
 * Binds the activity_other_fee_apply form layout, a LinearLayout root holding inputs, images,
 * section containers, a custom picture view, a submit button and an included title bar. The fields
 * are typed final views except toolbar, which holds the result of FormBinding.bind on the
 * title_bar view. inflate builds the tree and passes the root to bind. bind resolves the ids in a
 * fixed order and builds the binding only after every lookup succeeds. The first missing id ends
 * the search and is named in a NullPointerException.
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

import com.sytavio.driver.components.workbench.view.AddReceiptPicView;
import com.sytavio.driver.R;

public final class ReceiptFormBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText addressInput;

  @NonNull
  public final EditText amountInput;

  @NonNull
  public final ImageView backPhotoView;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final LinearLayout extraSection;

  @NonNull
  public final ImageView frontPhotoView;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final EditText phoneInput;

  @NonNull
  public final LinearLayout photoSection;

  @NonNull
  public final EditText priceInput;

  /**
   * Typed as the custom AddReceiptPicView, so the lookup result is cast to that class when bind
   * assigns it.
   */
  @NonNull
  public final AddReceiptPicView receiptPicView;

  @NonNull
  public final EditText remarkInput;

  @NonNull
  public final LinearLayout rowSection;

  @NonNull
  public final Button submitButton;

  /**
   * A nested binding rather than a View: code reaches the title bar's children through this
   * object.
   */
  @NonNull
  public final FormBinding toolbar;

  @NonNull
  public final LinearLayout statusRow;

  @NonNull
  public final TextView statusText;

  /**
   * Eighteen parameters whose order must match the call at the end of bind; six share the EditText
   * type, so swapping two of them compiles but binds the wrong views.
   */
  private ReceiptFormBinding2(@NonNull LinearLayout rootView, @NonNull EditText addressInput,
      @NonNull EditText amountInput, @NonNull EditText nameInput, @NonNull TextView dateText,
      @NonNull EditText phoneInput, @NonNull EditText priceInput,
      @NonNull ImageView backPhotoView, @NonNull ImageView frontPhotoView,
      @NonNull AddReceiptPicView receiptPicView, @NonNull LinearLayout extraSection,
      @NonNull LinearLayout photoSection, @NonNull EditText remarkInput,
      @NonNull LinearLayout rowSection, @NonNull Button submitButton,
      @NonNull FormBinding toolbar, @NonNull LinearLayout statusRow,
      @NonNull TextView statusText) {
    this.rootView = rootView;
    this.addressInput = addressInput;
    this.amountInput = amountInput;
    this.nameInput = nameInput;
    this.dateText = dateText;
    this.phoneInput = phoneInput;
    this.priceInput = priceInput;
    this.backPhotoView = backPhotoView;
    this.frontPhotoView = frontPhotoView;
    this.receiptPicView = receiptPicView;
    this.extraSection = extraSection;
    this.photoSection = photoSection;
    this.remarkInput = remarkInput;
    this.rowSection = rowSection;
    this.submitButton = submitButton;
    this.toolbar = toolbar;
    this.statusRow = statusRow;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReceiptFormBinding2 inflate(@NonNull LayoutInflater inflater) {
    // No parent: the inflated root carries no parent layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReceiptFormBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attaching is done below when requested, which needs parent to
    // be non-null.
    View root = inflater.inflate(R.layout.activity_other_fee_apply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReceiptFormBinding2 bind(@NonNull View rootView) {
    // id holds the last looked-up view id, used in the error message.
    int id;
    // Each step stores its id before the lookup, so a break leaves id naming the missing child. If
    // both remark_input and work_time_text are absent, the message names remark_input because it
    // is checked earlier.
    missingId: {
      id = R.id.fee_reason_input;
      EditText addressInput = ViewBindings.findChildViewById(rootView, id);
      if (addressInput == null) {
        break missingId;
      }

      id = R.id.air_transport_reason_input;
      EditText amountInput = ViewBindings.findChildViewById(rootView, id);
      if (amountInput == null) {
        break missingId;
      }

      id = R.id.weight_input;
      EditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.fee_type_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.fee_amount_input;
      EditText phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.air_waybill_input;
      EditText priceInput = ViewBindings.findChildViewById(rootView, id);
      if (priceInput == null) {
        break missingId;
      }

      id = R.id.invoice_image;
      ImageView backPhotoView = ViewBindings.findChildViewById(rootView, id);
      if (backPhotoView == null) {
        break missingId;
      }

      id = R.id.waybill_image;
      ImageView frontPhotoView = ViewBindings.findChildViewById(rootView, id);
      if (frontPhotoView == null) {
        break missingId;
      }

      id = R.id.extra_pic_view;
      // The generic lookup is cast to AddReceiptPicView; a view with this id of another class
      // throws ClassCastException rather than the missing-view error.
      AddReceiptPicView receiptPicView = ViewBindings.findChildViewById(rootView, id);
      if (receiptPicView == null) {
        break missingId;
      }

      id = R.id.extra_section;
      LinearLayout extraSection = ViewBindings.findChildViewById(rootView, id);
      if (extraSection == null) {
        break missingId;
      }

      id = R.id.photo_section;
      LinearLayout photoSection = ViewBindings.findChildViewById(rootView, id);
      if (photoSection == null) {
        break missingId;
      }

      id = R.id.remark_input;
      EditText remarkInput = ViewBindings.findChildViewById(rootView, id);
      if (remarkInput == null) {
        break missingId;
      }

      id = R.id.row_section;
      LinearLayout rowSection = ViewBindings.findChildViewById(rootView, id);
      if (rowSection == null) {
        break missingId;
      }

      id = R.id.form_submit_button;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // FormBinding.bind runs as soon as title_bar is found and before work_time_row is checked,
      // so an exception it throws surfaces ahead of a missing work_time_row or work_time_text.
      FormBinding binding_toolbar = FormBinding.bind(toolbar);

      // id is reassigned after the nested bind so a later failure names work_time_row, not
      // title_bar.
      id = R.id.work_time_row;
      LinearLayout statusRow = ViewBindings.findChildViewById(rootView, id);
      if (statusRow == null) {
        break missingId;
      }

      id = R.id.work_time_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed; the arguments follow the
      // constructor's parameter order.
      return new ReceiptFormBinding2((LinearLayout) rootView, addressInput, amountInput,
          nameInput, dateText, phoneInput, priceInput, backPhotoView, frontPhotoView,
          receiptPicView, extraSection, photoSection, remarkInput, rowSection, submitButton,
          binding_toolbar, statusRow, statusText);
    }
    throw new NullPointerException("Missing required view with ID: "
        .concat(rootView.getResources().getResourceName(id)));
  }
}
