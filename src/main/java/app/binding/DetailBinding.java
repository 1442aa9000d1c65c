/*
 * Wraps a view hierarchy the caller has already inflated, giving typed access to 16 of its
 * children plus the LinearLayout root. bind is the class's sole entry point. It looks the children
 * up by id in declaration order and stops at the first absent one, throwing a NullPointerException
 * that carries that id's resource name. Otherwise it builds the binding through the private
 * constructor. Fields are final and assigned once, so any DetailBinding holds a full set of views.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sytavio.driver.R;

public final class DetailBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy; returned by getRoot with its LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from R.id.remain_time_text, so the field name and the id name differ.
   */
  @NonNull
  public final TextView label;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView valueFirst;

  @NonNull
  public final TextView valueSecond;

  @NonNull
  public final TextView valueThird;

  /**
   * Bound from R.id.deadline_container.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView valueFourth;

  @NonNull
  public final TextView valueFifth;

  /**
   * Bound from R.id.list_container.
   */
  @NonNull
  public final LinearLayout listContainer;

  @NonNull
  public final TextView valueSixth;

  /**
   * A plain View bound from R.id.value_separator, distinct from divider, which comes from
   * R.id.detail_divider.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final TextView valueSeventh;

  @NonNull
  public final TextView valueEighth;

  /**
   * Bound from R.id.waybill_number_text, not a value_* id like the value fields before it.
   */
  @NonNull
  public final TextView valueNinth;

  /**
   * Bound from R.id.detail_panel and typed RelativeLayout; a view of another class there throws
   * ClassCastException on assignment.
   */
  @NonNull
  public final RelativeLayout footer;

  /**
   * Bound from R.id.begin_time_text.
   */
  @NonNull
  public final TextView valueTenth;

  /**
   * Private, so bind is the one place that creates instances, after checking each argument.
   */
  private DetailBinding(@NonNull LinearLayout rootView, @NonNull TextView label,
      @NonNull View divider, @NonNull TextView valueFirst, @NonNull TextView valueSecond,
      @NonNull TextView valueThird, @NonNull LinearLayout container,
      @NonNull TextView valueFourth, @NonNull TextView valueFifth,
      @NonNull LinearLayout listContainer, @NonNull TextView valueSixth, @NonNull View separator,
      @NonNull TextView valueSeventh, @NonNull TextView valueEighth, @NonNull TextView valueNinth,
      @NonNull RelativeLayout footer, @NonNull TextView valueTenth) {
    this.rootView = rootView;
    this.label = label;
    this.divider = divider;
    this.valueFirst = valueFirst;
    this.valueSecond = valueSecond;
    this.valueThird = valueThird;
    this.container = container;
    this.valueFourth = valueFourth;
    this.valueFifth = valueFifth;
    this.listContainer = listContainer;
    this.valueSixth = valueSixth;
    this.separator = separator;
    this.valueSeventh = valueSeventh;
    this.valueEighth = valueEighth;
    this.valueNinth = valueNinth;
    this.footer = footer;
    this.valueTenth = valueTenth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: if value_first and value_second are present but value_third is not, the break
    // leaves id equal to R.id.value_third. The message then names it, and deadline_container and
    // the ids after it are never looked up.
    missingId: {
      id = R.id.remain_time_text;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.detail_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.value_first;
      TextView valueFirst = ViewBindings.findChildViewById(rootView, id);
      if (valueFirst == null) {
        break missingId;
      }

      id = R.id.value_second;
      TextView valueSecond = ViewBindings.findChildViewById(rootView, id);
      if (valueSecond == null) {
        break missingId;
      }

      id = R.id.value_third;
      TextView valueThird = ViewBindings.findChildViewById(rootView, id);
      if (valueThird == null) {
        break missingId;
      }

      id = R.id.deadline_container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.value_fourth;
      TextView valueFourth = ViewBindings.findChildViewById(rootView, id);
      if (valueFourth == null) {
        break missingId;
      }

      id = R.id.value_fifth;
      TextView valueFifth = ViewBindings.findChildViewById(rootView, id);
      if (valueFifth == null) {
        break missingId;
      }

      id = R.id.list_container;
      LinearLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.value_sixth;
      TextView valueSixth = ViewBindings.findChildViewById(rootView, id);
      if (valueSixth == null) {
        break missingId;
      }

      id = R.id.value_separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.value_seventh;
      TextView valueSeventh = ViewBindings.findChildViewById(rootView, id);
      if (valueSeventh == null) {
        break missingId;
      }

      id = R.id.value_eighth;
      TextView valueEighth = ViewBindings.findChildViewById(rootView, id);
      if (valueEighth == null) {
        break missingId;
      }

      id = R.id.waybill_number_text;
      TextView valueNinth = ViewBindings.findChildViewById(rootView, id);
      if (valueNinth == null) {
        break missingId;
      }

      id = R.id.detail_panel;
      RelativeLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.begin_time_text;
      TextView valueTenth = ViewBindings.findChildViewById(rootView, id);
      if (valueTenth == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the supplied root is not a LinearLayout.
      return new DetailBinding((LinearLayout) rootView, label, divider, valueFirst, valueSecond,
          valueThird, container, valueFourth, valueFifth, listContainer, valueSixth, separator,
          valueSeventh, valueEighth, valueNinth, footer, valueTenth);
    }
    // Converts the failing id into its resource name so the exception identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
