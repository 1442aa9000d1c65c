/*
 * Gives typed access to the complaint edit form under a ConstraintLayout root: descriptive texts,
 * a photo list, a description input with its count text, a radio group with four radio buttons, a
 * submit button, an included title bar and a nested StatsItemBinding for work_card. Both inflate
 * overloads end in bind, which checks fourteen ids in field order and throws naming the first one
 * it cannot find. The two includes are bound as soon as their views are found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sytavio.driver.R;

public final class FormBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * secondText is bound to desc_count_text and thirdText to complaint_hint_text; firstText above
   * is waybill_label.
   */
  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final RadioButton firstRadio;

  @NonNull
  public final EditText inputText;

  /**
   * Bound to empty_hint_text, not to a title id.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final RadioButton secondRadio;

  @NonNull
  public final RadioButton thirdRadio;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final IncludeTitleBarBinding subLayout;

  /**
   * The four RadioButton fields are found by their own ids, not through this group. bind requires
   * them to exist somewhere under the root, whether or not they sit inside complaint_type_group.
   */
  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final StatsItemBinding subView;

  @NonNull
  public final RadioButton fourthRadio;

  private FormBinding2(@NonNull ConstraintLayout rootView, @NonNull TextView firstText,
      @NonNull RecyclerView recyclerView, @NonNull TextView secondText,
      @NonNull TextView thirdText, @NonNull RadioButton firstRadio, @NonNull EditText inputText,
      @NonNull TextView titleText, @NonNull RadioButton secondRadio,
      @NonNull RadioButton thirdRadio, @NonNull Button confirmButton,
      @NonNull IncludeTitleBarBinding subLayout, @NonNull RadioGroup radioGroup,
      @NonNull StatsItemBinding subView, @NonNull RadioButton fourthRadio) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.recyclerView = recyclerView;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.firstRadio = firstRadio;
    this.inputText = inputText;
    this.titleText = titleText;
    this.secondRadio = secondRadio;
    this.thirdRadio = thirdRadio;
    this.confirmButton = confirmButton;
    this.subLayout = subLayout;
    this.radioGroup = radioGroup;
    this.subView = subView;
    this.fourthRadio = fourthRadio;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so this overload never touches a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach stays false here so that root is the form's own root for bind. Attaching happens
    // below only when requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_complaint_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormBinding2 bind(@NonNull View rootView) {
    // The id of the first missing view is kept for the error message.
    int id;
    // Lookups run in written order, matching the field order. A form missing both desc_input and
    // complaint_type_radio4 reports desc_input, and title_bar's nested bind runs before
    // complaint_type_group, work_card and complaint_type_radio4 are checked.
    missingId: {
      id = R.id.waybill_label;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.photo_list;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.desc_count_text;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.complaint_hint_text;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.complaint_type_radio1;
      RadioButton firstRadio = ViewBindings.findChildViewById(rootView, id);
      if (firstRadio == null) {
        break missingId;
      }

      id = R.id.desc_input;
      EditText inputText = ViewBindings.findChildViewById(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      id = R.id.empty_hint_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.complaint_type_radio2;
      RadioButton secondRadio = ViewBindings.findChildViewById(rootView, id);
      if (secondRadio == null) {
        break missingId;
      }

      id = R.id.complaint_type_radio3;
      RadioButton thirdRadio = ViewBindings.findChildViewById(rootView, id);
      if (thirdRadio == null) {
        break missingId;
      }

      id = R.id.form_submit_button;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View subLayout = ViewBindings.findChildViewById(rootView, id);
      if (subLayout == null) {
        break missingId;
      }
      // If this nested bind throws, the lookups after it never run and the throw below is not
      // reached.
      IncludeTitleBarBinding binding_subLayout = IncludeTitleBarBinding.bind(subLayout);

      id = R.id.complaint_type_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.work_card;
      View subView = ViewBindings.findChildViewById(rootView, id);
      if (subView == null) {
        break missingId;
      }
      StatsItemBinding binding_subView = StatsItemBinding.bind(subView);

      id = R.id.complaint_type_radio4;
      RadioButton fourthRadio = ViewBindings.findChildViewById(rootView, id);
      if (fourthRadio == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens last, after both nested bindings were built.
      return new FormBinding2((ConstraintLayout) rootView, firstText, recyclerView, secondText,
          thirdText, firstRadio, inputText, titleText, secondRadio, thirdRadio, confirmButton,
          binding_subLayout, radioGroup, binding_subView, fourthRadio);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
