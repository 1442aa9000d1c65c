/*
 * Gathers the views of the item_order_with_receipt layout into one object of typed, final
 * references, so callers reach twenty-two child views without looking each one up themselves.
 * inflate builds the view tree without attaching it, adds it to the parent only on request, and
 * then hands it to bind. bind looks up every required id in a fixed order and either calls the
 * private constructor or throws, naming the first id it could not find. The root is kept private
 * and returned by getRoot, and every other view is a public field set once at construction.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytavio.driver.components.workbench.view.AddReceiptPicView;
import com.sytavio.driver.R;

/**
 * The constructor is private, so instances come only from bind, and bind returns only after every
 * lookup succeeded; a caller holding an instance can therefore rely on every field being non-null.
 */
public final class ActivityAddReceiptBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AddReceiptPicView addPic;

  @NonNull
  public final TextView countText;

  @NonNull
  public final LinearLayout destinationDetail;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView label3;

  @NonNull
  public final TextView label4;

  @NonNull
  public final TextView label5;

  /**
   * Bound to R.id.order_id_text, not a receipt_label id, so renaming that id in the layout changes
   * what this field refers to.
   */
  @NonNull
  public final TextView label6;

  @NonNull
  public final RelativeLayout layout1;

  @NonNull
  public final RelativeLayout layout2;

  @NonNull
  public final RelativeLayout layout3;

  /**
   * Only rows 1, 2, 3 and 6 are held: bind looks up layout_row1, layout_row2, layout_row3 and
   * layout_row6.
   */
  @NonNull
  public final RelativeLayout layout6;

  @NonNull
  public final LinearLayout picLayout;

  @NonNull
  public final TextView receiptType;

  @NonNull
  public final TextView value1;

  @NonNull
  public final TextView value2;

  @NonNull
  public final TextView value3;

  @NonNull
  public final TextView value4;

  @NonNull
  public final TextView value5;

  @NonNull
  public final TextView value6;

  /**
   * Only stores the references. The parameter order differs from the lookup order in bind, so a
   * new view must be added at the same position here and in the constructor call at the end of
   * bind.
   */
  private ActivityAddReceiptBinding(@NonNull LinearLayout rootView,
      @NonNull AddReceiptPicView addPic, @NonNull TextView countText,
      @NonNull LinearLayout destinationDetail, @NonNull View divider, @NonNull TextView label1,
      @NonNull TextView label2, @NonNull TextView label3, @NonNull TextView label4,
      @NonNull TextView label5, @NonNull TextView label6, @NonNull RelativeLayout layout1,
      @NonNull RelativeLayout layout2, @NonNull RelativeLayout layout3,
      @NonNull RelativeLayout layout6, @NonNull LinearLayout picLayout,
      @NonNull TextView receiptType, @NonNull TextView value1, @NonNull TextView value2,
      @NonNull TextView value3, @NonNull TextView value4, @NonNull TextView value5,
      @NonNull TextView value6) {
    this.rootView = rootView;
    this.addPic = addPic;
    this.countText = countText;
    this.destinationDetail = destinationDetail;
    this.divider = divider;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
    this.label5 = label5;
    this.label6 = label6;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.layout3 = layout3;
    this.layout6 = layout6;
    this.picLayout = picLayout;
    this.receiptType = receiptType;
    this.value1 = value1;
    this.value2 = value2;
    this.value3 = value3;
    this.value4 = value4;
    this.value5 = value5;
    this.value6 = value6;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached, but passing parent still lets the inflater build
    // layout params for the root from it. When attachToParent is true, parent must be non-null,
    // because addView is then called on it directly.
    View root = inflater.inflate(R.layout.item_order_with_receipt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional attach, so the lookups search the same tree that now sits
    // inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivityAddReceiptBinding bind(@NonNull View rootView) {
    // Holds the id currently being sought, so that after a break it still names the view that was
    // not found.
    int id;
    // Any break leaves this labeled block and skips the return, landing on the error path below.
    missingId: {
      id = R.id.receipt_count_text;
      // findChildViewById searches the children of rootView, not rootView itself, and returns the
      // first match, or null when no child has the id.
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.destination_detail;
      LinearLayout destinationDetail = ViewBindings.findChildViewById(rootView, id);
      if (destinationDetail == null) {
        break missingId;
      }

      id = R.id.pic_layout;
      LinearLayout picLayout = ViewBindings.findChildViewById(rootView, id);
      if (picLayout == null) {
        break missingId;
      }

      id = R.id.receipt_label1;
      TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = R.id.addpicview;
      AddReceiptPicView addPic = ViewBindings.findChildViewById(rootView, id);
      if (addPic == null) {
        break missingId;
      }

      id = R.id.layout_row1;
      RelativeLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.layout_row2;
      RelativeLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.layout_row3;
      RelativeLayout layout3 = ViewBindings.findChildViewById(rootView, id);
      if (layout3 == null) {
        break missingId;
      }

      id = R.id.receipt_label2;
      TextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = R.id.receipt_label3;
      TextView label3 = ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = R.id.receipt_label4;
      TextView label4 = ViewBindings.findChildViewById(rootView, id);
      if (label4 == null) {
        break missingId;
      }

      id = R.id.receipt_label5;
      TextView label5 = ViewBindings.findChildViewById(rootView, id);
      if (label5 == null) {
        break missingId;
      }

      id = R.id.order_id_text;
      TextView label6 = ViewBindings.findChildViewById(rootView, id);
      if (label6 == null) {
        break missingId;
      }

      id = R.id.receipt_type;
      TextView receiptType = ViewBindings.findChildViewById(rootView, id);
      if (receiptType == null) {
        break missingId;
      }

      id = R.id.receipt_value1;
      TextView value1 = ViewBindings.findChildViewById(rootView, id);
      if (value1 == null) {
        break missingId;
      }

      id = R.id.receipt_value2;
      TextView value2 = ViewBindings.findChildViewById(rootView, id);
      if (value2 == null) {
        break missingId;
      }

      id = R.id.receipt_value3;
      TextView value3 = ViewBindings.findChildViewById(rootView, id);
      if (value3 == null) {
        break missingId;
      }

      id = R.id.receipt_value4;
      TextView value4 = ViewBindings.findChildViewById(rootView, id);
      if (value4 == null) {
        break missingId;
      }

      id = R.id.layout_row6;
      RelativeLayout layout6 = ViewBindings.findChildViewById(rootView, id);
      if (layout6 == null) {
        break missingId;
      }

      id = R.id.receipt_value5;
      TextView value5 = ViewBindings.findChildViewById(rootView, id);
      if (value5 == null) {
        break missingId;
      }

      id = R.id.receipt_value6;
      TextView value6 = ViewBindings.findChildViewById(rootView, id);
      if (value6 == null) {
        break missingId;
      }

      id = R.id.row_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here, after all lookups have passed.
      return new ActivityAddReceiptBinding((LinearLayout) rootView, addPic, countText,
          destinationDetail, divider, label1, label2, label3, label4, label5, label6, layout1,
          layout2, layout3, layout6, picLayout, receiptType, value1, value2, value3, value4, value5,
          value6);
    }
    // getResourceName turns the numeric id into its full resource name. For example, if the first
    // three lookups succeed and receipt_label1 is absent, id still holds R.id.receipt_label1 and
    // the message ends with ":id/receipt_label1".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
