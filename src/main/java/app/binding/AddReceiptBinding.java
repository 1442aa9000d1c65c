/*
 * Gives callers typed references to the views of R.layout.item_add_receipt, so they need no
 * lookups of their own. inflate builds the layout and hands its root to bind. bind looks up 24
 * required children by id in a fixed order and passes them, with the root cast to LinearLayout, to
 * the private constructor. All fields are final and set once there, so a binding either holds all
 * 24 views or is never built. The first absent id stops the lookups and becomes a
 * NullPointerException naming that id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytavio.driver.components.workbench.view.AddReceiptPicView;
import com.sytavio.driver.R;

public final class AddReceiptBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy; kept private and returned by getRoot with its LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from R.id.receipt_count_text, so the field name and the id name differ.
   */
  @NonNull
  public final TextView label;

  /**
   * Bound from R.id.destination_detail.
   */
  @NonNull
  public final LinearLayout container;

  /**
   * Bound from R.id.pic_picker. The generic lookup result is cast to AddReceiptPicView on
   * assignment, so a view of another class under that id throws ClassCastException.
   */
  @NonNull
  public final AddReceiptPicView picPicker;

  @NonNull
  public final LinearLayout picContainer;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView caption;

  @NonNull
  public final RelativeLayout rowFirst;

  @NonNull
  public final RelativeLayout rowSecond;

  /**
   * Bound from R.id.receipt_label2. The value fields are numbered by lookup order, not by the
   * numbers in their ids: valueFirst through valueFourth map to receipt_label2 through
   * receipt_label5.
   */
  @NonNull
  public final TextView valueFirst;

  @NonNull
  public final TextView valueSecond;

  @NonNull
  public final TextView valueThird;

  @NonNull
  public final TextView valueFourth;

  /**
   * Bound from R.id.order_id_text.
   */
  @NonNull
  public final TextView valueFifth;

  @NonNull
  public final TextView valueSixth;

  /**
   * Bound from R.id.receipt_type.
   */
  @NonNull
  public final TextView valueSeventh;

  /**
   * valueEighth through valueEleventh map to R.id.receipt_value1 through R.id.receipt_value4, and
   * valueTwelfth and valueThirteenth map to receipt_value5 and receipt_value6.
   */
  @NonNull
  public final TextView valueEighth;

  @NonNull
  public final TextView valueNinth;

  @NonNull
  public final TextView valueTenth;

  @NonNull
  public final TextView valueEleventh;

  @NonNull
  public final RelativeLayout rowThird;

  @NonNull
  public final TextView valueTwelfth;

  @NonNull
  public final TextView valueThirteenth;

  /**
   * Typed as a plain View, so any view class under R.id.row_divider is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView valueFourteenth;

  /**
   * Private, so instances come only from bind, which has already checked that each argument is
   * non-null.
   */
  private AddReceiptBinding(@NonNull LinearLayout rootView, @NonNull TextView label,
      @NonNull LinearLayout container, @NonNull AddReceiptPicView picPicker,
      @NonNull LinearLayout picContainer, @NonNull ImageView image, @NonNull TextView caption,
      @NonNull RelativeLayout rowFirst, @NonNull RelativeLayout rowSecond,
      @NonNull TextView valueFirst, @NonNull TextView valueSecond, @NonNull TextView valueThird,
      @NonNull TextView valueFourth, @NonNull TextView valueFifth, @NonNull TextView valueSixth,
      @NonNull TextView valueSeventh, @NonNull TextView valueEighth, @NonNull TextView valueNinth,
      @NonNull TextView valueTenth, @NonNull TextView valueEleventh,
      @NonNull RelativeLayout rowThird, @NonNull TextView valueTwelfth,
      @NonNull TextView valueThirteenth, @NonNull View divider,
      @NonNull TextView valueFourteenth) {
    this.rootView = rootView;
    this.label = label;
    this.container = container;
    this.picPicker = picPicker;
    this.picContainer = picContainer;
    this.image = image;
    this.caption = caption;
    this.rowFirst = rowFirst;
    this.rowSecond = rowSecond;
    this.valueFirst = valueFirst;
    this.valueSecond = valueSecond;
    this.valueThird = valueThird;
    this.valueFourth = valueFourth;
    this.valueFifth = valueFifth;
    this.valueSixth = valueSixth;
    this.valueSeventh = valueSeventh;
    this.valueEighth = valueEighth;
    this.valueNinth = valueNinth;
    this.valueTenth = valueTenth;
    this.valueEleventh = valueEleventh;
    this.rowThird = rowThird;
    this.valueTwelfth = valueTwelfth;
    this.valueThirteenth = valueThirteenth;
    this.divider = divider;
    this.valueFourteenth = valueFourteenth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the inflater can use parent to build matching
    // LayoutParams without adding the view. Attaching is done below on request, and bind then runs
    // on the same root either way.
    View root = inflater.inflate(R.layout.item_add_receipt, parent, false);
    if (attachToParent) {
      // parent is dereferenced here, so it must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddReceiptBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step writes id before its lookup, so after a break id names the view that failed.
    // Example: if receipt_count_text is found but destination_detail is not, id is left as
    // R.id.destination_detail and the remaining 22 lookups never run.
    missingId: {
      id = R.id.receipt_count_text;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.destination_detail;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.pic_picker;
      AddReceiptPicView picPicker = ViewBindings.findChildViewById(rootView, id);
      if (picPicker == null) {
        break missingId;
      }

      id = R.id.pic_layout;
      LinearLayout picContainer = ViewBindings.findChildViewById(rootView, id);
      if (picContainer == null) {
        break missingId;
      }

      id = R.id.receipt_image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.receipt_label1;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.layout_row2;
      RelativeLayout rowFirst = ViewBindings.findChildViewById(rootView, id);
      if (rowFirst == null) {
        break missingId;
      }

      id = R.id.layout_row3;
      RelativeLayout rowSecond = ViewBindings.findChildViewById(rootView, id);
      if (rowSecond == null) {
        break missingId;
      }

      id = R.id.receipt_label2;
      TextView valueFirst = ViewBindings.findChildViewById(rootView, id);
      if (valueFirst == null) {
        break missingId;
      }

      id = R.id.receipt_label3;
      TextView valueSecond = ViewBindings.findChildViewById(rootView, id);
      if (valueSecond == null) {
        break missingId;
      }

      id = R.id.receipt_label4;
      TextView valueThird = ViewBindings.findChildViewById(rootView, id);
      if (valueThird == null) {
        break missingId;
      }

      id = R.id.receipt_label5;
      TextView valueFourth = ViewBindings.findChildViewById(rootView, id);
      if (valueFourth == null) {
        break missingId;
      }

      id = R.id.order_id_text;
      TextView valueFifth = ViewBindings.findChildViewById(rootView, id);
      if (valueFifth == null) {
        break missingId;
      }

      id = R.id.receipt_value_sixth;
      TextView valueSixth = ViewBindings.findChildViewById(rootView, id);
      if (valueSixth == null) {
        break missingId;
      }

      id = R.id.receipt_type;
      TextView valueSeventh = ViewBindings.findChildViewById(rootView, id);
      if (valueSeventh == null) {
        break missingId;
      }

      id = R.id.receipt_value1;
      TextView valueEighth = ViewBindings.findChildViewById(rootView, id);
      if (valueEighth == null) {
        break missingId;
      }

      id = R.id.receipt_value2;
      TextView valueNinth = ViewBindings.findChildViewById(rootView, id);
      if (valueNinth == null) {
        break missingId;
      }

      id = R.id.receipt_value3;
      TextView valueTenth = ViewBindings.findChildViewById(rootView, id);
      if (valueTenth == null) {
        break missingId;
      }

      id = R.id.receipt_value4;
      TextView valueEleventh = ViewBindings.findChildViewById(rootView, id);
      if (valueEleventh == null) {
        break missingId;
      }

      id = R.id.layout_row6;
      RelativeLayout rowThird = ViewBindings.findChildViewById(rootView, id);
      if (rowThird == null) {
        break missingId;
      }

      id = R.id.receipt_value5;
      TextView valueTwelfth = ViewBindings.findChildViewById(rootView, id);
      if (valueTwelfth == null) {
        break missingId;
      }

      id = R.id.receipt_value6;
      TextView valueThirteenth = ViewBindings.findChildViewById(rootView, id);
      if (valueThirteenth == null) {
        break missingId;
      }

      id = R.id.row_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.receipt_value_fourteenth;
      TextView valueFourteenth = ViewBindings.findChildViewById(rootView, id);
      if (valueFourteenth == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new AddReceiptBinding((LinearLayout) rootView, label, container, picPicker,
          picContainer, image, caption, rowFirst, rowSecond, valueFirst, valueSecond, valueThird,
          valueFourth, valueFifth, valueSixth, valueSeventh, valueEighth, valueNinth, valueTenth,
          valueEleventh, rowThird, valueTwelfth, valueThirteenth, divider, valueFourteenth);
    }
    // Turns the integer id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is thrown rather than returned, so bind never returns null, in keeping with its
    // @NonNull result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
