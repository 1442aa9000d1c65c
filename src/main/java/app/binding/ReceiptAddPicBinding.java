/*
 * Binds the receipt_add_pic layout: five text views and an AddReceiptPicView, found by ID under a
 * ConstraintLayout root. inflate creates the layout, attaches it to a parent only when asked, and
 * passes the root to bind. bind checks six IDs in order and builds the binding only if all exist;
 * otherwise it throws a NullPointerException naming the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytavio.driver.R;
import com.sytavio.driver.components.workbench.view.AddReceiptPicView;

public final class ReceiptAddPicBinding implements ViewBinding {
  
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addPicLabel;
  
  /**
   * Typed as the custom AddReceiptPicView, so a view of another class under add_pic_picture fails
   * with ClassCastException in bind rather than being reported as missing.
   */
  @NonNull
  public final AddReceiptPicView addPicPicture;
  
  @NonNull
  public final TextView addPicRequired;
  
  @NonNull
  public final TextView addPicRequiredHint;
  
  @NonNull
  public final TextView addPicTotal;
  
  @NonNull
  public final TextView addPicUpCount;

  /**
   * Parameter order differs from the field declaration order: the picture view comes after the two
   * required-text views. Calls must follow this signature, and since most parameters share the
   * TextView type, a swap would still compile.
   */
  private ReceiptAddPicBinding(@NonNull ConstraintLayout rootView, @NonNull TextView addPicLabel,
      @NonNull TextView addPicRequired, @NonNull TextView addPicRequiredHint,
      @NonNull AddReceiptPicView addPicPicture, @NonNull TextView addPicTotal,
      @NonNull TextView addPicUpCount) {
    this.rootView = rootView;
    this.addPicLabel = addPicLabel;
    this.addPicRequired = addPicRequired;
    this.addPicRequiredHint = addPicRequiredHint;
    this.addPicPicture = addPicPicture;
    this.addPicTotal = addPicTotal;
    this.addPicUpCount = addPicUpCount;
  }
  
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
  
  @NonNull
  public static ReceiptAddPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so root stays the inflated layout for bind. When attachToParent is true,
    // parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.receipt_add_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
  
  @NonNull
  public static ReceiptAddPicBinding bind(@NonNull View rootView) {
    // Records the ID of each lookup before it runs, so the error path can name the failed one.
    int id;
    missingId: {
      id = R.id.add_pic_label;
      TextView addPicLabel = ViewBindings.findChildViewById(rootView, id);
      if (addPicLabel == null) {
        break missingId;
      }
      
      id = R.id.add_pic_required;
      TextView addPicRequired = ViewBindings.findChildViewById(rootView, id);
      if (addPicRequired == null) {
        break missingId;
      }
      
      id = R.id.add_pic_required_hint;
      TextView addPicRequiredHint = ViewBindings.findChildViewById(rootView, id);
      if (addPicRequiredHint == null) {
        break missingId;
      }
      
      id = R.id.add_pic_picture;
      // The lookup's result is cast to AddReceiptPicView because of this variable's type.
      AddReceiptPicView addPicPicture = ViewBindings.findChildViewById(rootView, id);
      if (addPicPicture == null) {
        break missingId;
      }
      
      id = R.id.add_pic_total;
      TextView addPicTotal = ViewBindings.findChildViewById(rootView, id);
      if (addPicTotal == null) {
        break missingId;
      }
      
      id = R.id.add_pic_up_count;
      TextView addPicUpCount = ViewBindings.findChildViewById(rootView, id);
      if (addPicUpCount == null) {
        break missingId;
      }
      
      return new ReceiptAddPicBinding((ConstraintLayout) rootView, addPicLabel, addPicRequired,
          addPicRequiredHint, addPicPicture, addPicTotal, addPicUpCount);
    }
    // For example, if add_pic_total is absent but all earlier IDs exist, id still equals
    // add_pic_total here and only its name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
