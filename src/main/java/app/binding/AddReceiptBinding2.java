/*
 * Gives typed access to the views of the add_receipt layout, whose root is a LinearLayout: a
 * receipt picture view, several labels, a container, text inputs, a radio group with two buttons,
 * and a submit button. inflate builds the view tree and passes its root to bind. bind can also be
 * called on a tree that was inflated elsewhere. bind looks up every id and either returns a
 * binding whose fields are all non-null or throws, so the private constructor only stores what
 * bind found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytavio.driver.R;
import com.sytavio.driver.common.widget.SeparatorEditText;
import com.sytavio.driver.components.workbench.view.AddReceiptPicView;

public final class AddReceiptBinding2 implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AddReceiptPicView receiptPicView;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final TextView thirdLabel;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView label;

  @NonNull
  public final EditText firstInput;

  @NonNull
  public final EditText secondInput;

  /**
   * Assigning the found view to this custom type casts it, so a view of another class at
   * separator_input fails with ClassCastException, not with the missing-view message.
   */
  @NonNull
  public final SeparatorEditText separatorInput;

  @NonNull
  public final TextView amountLabel;

  @NonNull
  public final RadioButton firstRadio;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton secondRadio;

  @NonNull
  public final Button submitButton;

  private AddReceiptBinding2(@NonNull LinearLayout rootView,
      @NonNull AddReceiptPicView receiptPicView, @NonNull TextView firstLabel,
      @NonNull TextView secondLabel, @NonNull TextView thirdLabel,
      @NonNull LinearLayout container, @NonNull TextView label, @NonNull EditText firstInput,
      @NonNull EditText secondInput, @NonNull SeparatorEditText separatorInput,
      @NonNull TextView amountLabel, @NonNull RadioButton firstRadio,
      @NonNull RadioGroup radioGroup, @NonNull RadioButton secondRadio,
      @NonNull Button submitButton) {
    this.rootView = rootView;
    this.receiptPicView = receiptPicView;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
    this.container = container;
    this.label = label;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.separatorInput = separatorInput;
    this.amountLabel = amountLabel;
    this.firstRadio = firstRadio;
    this.radioGroup = radioGroup;
    this.secondRadio = secondRadio;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddReceiptBinding2 inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater ignores the root's layout_ attributes and attaches the root
    // nowhere; the caller must add getRoot to a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddReceiptBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when a parent is given. The parent still supplies layout
    // params, but inflate then returns the new root rather than the parent, and the new root is
    // the view bind has to search.
    View root = inflater.inflate(R.layout.add_receipt, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddReceiptBinding2 bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    // Each null check breaks out of this block to the error path below, skipping the return with
    // id still set to the view that was not found. Only the first absent view is reported: if
    // first_label and submit_button were both missing, the message names first_label.
    missingId: {
      id = R.id.receipt_pic_view;
      AddReceiptPicView receiptPicView = ViewBindings.findChildViewById(rootView, id);
      if (receiptPicView == null) {
        break missingId;
      }

      id = R.id.first_label;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.second_label;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.third_label;
      TextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.first_input;
      EditText firstInput = ViewBindings.findChildViewById(rootView, id);
      if (firstInput == null) {
        break missingId;
      }

      id = R.id.second_input;
      EditText secondInput = ViewBindings.findChildViewById(rootView, id);
      if (secondInput == null) {
        break missingId;
      }

      id = R.id.separator_input;
      SeparatorEditText separatorInput = ViewBindings.findChildViewById(rootView, id);
      if (separatorInput == null) {
        break missingId;
      }

      id = R.id.amount_label;
      TextView amountLabel = ViewBindings.findChildViewById(rootView, id);
      if (amountLabel == null) {
        break missingId;
      }

      id = R.id.first_radio;
      RadioButton firstRadio = ViewBindings.findChildViewById(rootView, id);
      if (firstRadio == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.second_radio;
      RadioButton secondRadio = ViewBindings.findChildViewById(rootView, id);
      if (secondRadio == null) {
        break missingId;
      }

      id = R.id.submit_button;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new AddReceiptBinding2((LinearLayout) rootView, receiptPicView, firstLabel,
          secondLabel, thirdLabel, container, label, firstInput, secondInput, separatorInput,
          amountLabel, firstRadio, radioGroup, secondRadio, submitButton);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry; an
    // id the resources do not know would throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
