/*
 * Binds the views of activity_exception_detail under a LinearLayout root: five TextViews for type,
 * status, audit mark, seal logo and submit mark, plus an AddReceiptPicView. Either inflate
 * overload leads to bind, which finds every view by id in a fixed order. It returns the binding
 * only when all six exist; otherwise it throws a NullPointerException naming the first missing id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytavio.driver.R;
import com.sytavio.driver.components.workbench.view.AddReceiptPicView;

/**
 * Binding for R.layout.activity_exception_detail: one exception, read-only.
 */
public final class ReceiptPicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvExceptionType;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvAuditMark;

  @NonNull
  public final TextView tvSealLogo;

  @NonNull
  public final TextView tvSubmitMark;

  @NonNull
  public final AddReceiptPicView photoView;

  private ReceiptPicBinding(@NonNull LinearLayout rootView, @NonNull TextView tvExceptionType, @NonNull TextView tvStatus, @NonNull TextView tvAuditMark, @NonNull TextView tvSealLogo, @NonNull TextView tvSubmitMark, @NonNull AddReceiptPicView photoView) {
    this.rootView = rootView;
    this.tvExceptionType = tvExceptionType;
    this.tvStatus = tvStatus;
    this.tvAuditMark = tvAuditMark;
    this.tvSealLogo = tvSealLogo;
    this.tvSubmitMark = tvSubmitMark;
    this.photoView = photoView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReceiptPicBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and is not attached
    // anywhere; the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReceiptPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so it returns the inflated root rather than the parent;
    // attaching happens below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_exception_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReceiptPicBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every lookup one shared failure path. id is set before each search,
    // so after a break it identifies the missing view, and getResourceName turns it into a
    // readable name for the message.
    missingId: {
      id = R.id.tv_exception_type;
      TextView tvExceptionType = ViewBindings.findChildViewById(rootView, id);
      if (tvExceptionType == null) {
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

      id = R.id.tv_seal_logo;
      TextView tvSealLogo = ViewBindings.findChildViewById(rootView, id);
      if (tvSealLogo == null) {
        break missingId;
      }

      id = R.id.tv_submit_mark;
      TextView tvSubmitMark = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmitMark == null) {
        break missingId;
      }

      id = R.id.photo_view;
      AddReceiptPicView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; calling bind on any other view type
      // throws ClassCastException after all lookups succeed.
      return new ReceiptPicBinding((LinearLayout) rootView, tvExceptionType, tvStatus, tvAuditMark, tvSealLogo, tvSubmitMark, photoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
