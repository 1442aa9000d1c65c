/*
 * Holds typed references to the views of the activity_exception_proof layout: four text views, two
 * input fields, an AddReceiptPicView and the submit button. inflate builds the tree and passes it
 * to bind. bind looks up each ID in turn and returns a populated, immutable instance, or throws
 * naming the first missing ID. getRoot returns the top LinearLayout that contains all of these
 * views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytavio.driver.R;
import com.sytavio.driver.components.workbench.view.AddReceiptPicView;

/**
 * Binding for R.layout.activity_exception_proof: the exception, seal logo, remark, photos and submit.
 */
public final class ExceptionProofBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvExceptionType;

  @NonNull
  public final TextView tvTypeHint;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvAuditMark;

  @NonNull
  public final EditText etSealLogo;

  @NonNull
  public final EditText etSubmitMark;

  /**
   * A custom view class. findChildViewById's generic result is cast to AddReceiptPicView, so a
   * view of another class under photo_view throws ClassCastException in bind instead of the
   * missing-ID message.
   */
  @NonNull
  public final AddReceiptPicView photoView;

  @NonNull
  public final Button btnSubmit;

  private ExceptionProofBinding(@NonNull LinearLayout rootView, @NonNull TextView tvExceptionType, @NonNull TextView tvTypeHint, @NonNull TextView tvStatus, @NonNull TextView tvAuditMark, @NonNull EditText etSealLogo, @NonNull EditText etSubmitMark, @NonNull AddReceiptPicView photoView, @NonNull Button btnSubmit) {
    this.rootView = rootView;
    this.tvExceptionType = tvExceptionType;
    this.tvTypeHint = tvTypeHint;
    this.tvStatus = tvStatus;
    this.tvAuditMark = tvAuditMark;
    this.etSealLogo = etSealLogo;
    this.etSubmitMark = etSubmitMark;
    this.photoView = photoView;
    this.btnSubmit = btnSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExceptionProofBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout params from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExceptionProofBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; if attachToParent is true, parent must be
    // non-null for addView below.
    View root = inflater.inflate(R.layout.activity_exception_proof, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExceptionProofBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so after a break it names the missing view. With
    // et_seal_logo absent, the four text views are found first, id is R.id.et_seal_logo at the
    // break, and et_submit_mark, photo_view and btn_submit are never looked up.
    missingId: {
      id = R.id.tv_exception_type;
      TextView tvExceptionType = ViewBindings.findChildViewById(rootView, id);
      if (tvExceptionType == null) {
        break missingId;
      }

      id = R.id.tv_type_hint;
      TextView tvTypeHint = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeHint == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_audit_mark;
      TextView tvAuditMark = ViewBindings.findChildViewById(rootView, id);
      if (tvAuditMark == null) {
        break missingId;
      }

      id = R.id.et_seal_logo;
      EditText etSealLogo = ViewBindings.findChildViewById(rootView, id);
      if (etSealLogo == null) {
        break missingId;
      }

      id = R.id.et_submit_mark;
      EditText etSubmitMark = ViewBindings.findChildViewById(rootView, id);
      if (etSubmitMark == null) {
        break missingId;
      }

      id = R.id.photo_view;
      AddReceiptPicView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded, so every field of the new instance is
      // non-null.
      return new ExceptionProofBinding((LinearLayout) rootView, tvExceptionType, tvTypeHint, tvStatus, tvAuditMark, etSealLogo, etSubmitMark, photoView, btnSubmit);
    }
    // The failure is an unchecked NullPointerException, so callers of bind and inflate need not
    // declare or catch it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
