/*
 * Binds the receipt_item layout, a ConstraintLayout holding a separator, title, subtitle, upload
 * icon, value text and one further view. Both inflate overloads end in bind. bind looks up the six
 * children by ID in order and passes them to the private constructor once all are found. Otherwise
 * it throws a NullPointerException with the resource name of the first ID that was missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytavio.driver.R;

public final class ReceiptItemBinding implements ViewBinding {
  
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Plain View type, so only View methods are available without a cast; the same holds for
   * receiptView.
   */
  @NonNull
  public final View receiptSeparator;
  
  @NonNull
  public final TextView receiptTitle;
  
  @NonNull
  public final TextView receiptSubtitle;
  
  @NonNull
  public final ImageView receiptUploadIcon;
  
  @NonNull
  public final TextView receiptValue;
  
  @NonNull
  public final View receiptView;

  private ReceiptItemBinding(@NonNull ConstraintLayout rootView, @NonNull View receiptSeparator,
      @NonNull TextView receiptTitle, @NonNull TextView receiptSubtitle,
      @NonNull ImageView receiptUploadIcon, @NonNull TextView receiptValue,
      @NonNull View receiptView) {
    this.rootView = rootView;
    this.receiptSeparator = receiptSeparator;
    this.receiptTitle = receiptTitle;
    this.receiptSubtitle = receiptSubtitle;
    this.receiptUploadIcon = receiptUploadIcon;
    this.receiptValue = receiptValue;
    this.receiptView = receiptView;
  }
  
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
  
  /**
   * No parent is given, so the inflated root gets no parent layout parameters and is not attached.
   */
  @NonNull
  public static ReceiptItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  
  /**
   * attachToParent true needs a non-null parent, because addView is called on it directly.
   */
  @NonNull
  public static ReceiptItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root, which bind requires, while the parent, if
    // any, still supplies layout parameters.
    View root = inflater.inflate(R.layout.receipt_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
  
  @NonNull
  public static ReceiptItemBinding bind(@NonNull View rootView) {
    // Each step stores its ID here first, so after a break the value identifies the lookup that
    // returned null.
    int id;
    missingId: {
      id = R.id.receipt_separator;
      View receiptSeparator = ViewBindings.findChildViewById(rootView, id);
      if (receiptSeparator == null) {
        break missingId;
      }
      
      id = R.id.receipt_title;
      TextView receiptTitle = ViewBindings.findChildViewById(rootView, id);
      if (receiptTitle == null) {
        break missingId;
      }
      
      id = R.id.receipt_subtitle;
      TextView receiptSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (receiptSubtitle == null) {
        break missingId;
      }
      
      id = R.id.receipt_upload_icon;
      ImageView receiptUploadIcon = ViewBindings.findChildViewById(rootView, id);
      if (receiptUploadIcon == null) {
        break missingId;
      }
      
      id = R.id.receipt_value;
      TextView receiptValue = ViewBindings.findChildViewById(rootView, id);
      if (receiptValue == null) {
        break missingId;
      }
      
      id = R.id.receipt_view;
      View receiptView = ViewBindings.findChildViewById(rootView, id);
      if (receiptView == null) {
        break missingId;
      }
      
      // The root must be a ConstraintLayout for this cast, matching getRoot's return type.
      return new ReceiptItemBinding((ConstraintLayout) rootView, receiptSeparator, receiptTitle,
          receiptSubtitle, receiptUploadIcon, receiptValue, receiptView);
    }
    // For example, if receipt_upload_icon and receipt_value are both missing, the search stops at
    // receipt_upload_icon and only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
