/*
 * Binds the receipt_form4 layout under a root LinearLayout. It covers a title, an
 * AddReceiptPicView, two EditText inputs, three labels, four further TextViews and a confirm
 * button. inflate creates R.layout.receipt_form4 and passes the tree to bind, which can also wrap
 * an existing tree. bind resolves the twelve children one by one in a fixed order. It stops at the
 * first id with no matching descendant and throws with that resource name. A returned binding
 * therefore has every field set, and the fields never change afterwards.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sytavio.driver.R;
import com.sytavio.driver.components.workbench.view.AddReceiptPicView;

public final class ReceiptFormBinding4 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final AddReceiptPicView receiptPicView;

  @NonNull
  public final EditText inputOne;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final EditText inputTwo;

  @NonNull
  public final TextView textFour;

  @NonNull
  public final TextView textFive;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final TextView textSix;

  @NonNull
  public final TextView textSeven;

  /**
   * Takes the root plus each view that bind found, in the same order as the lookups.
   */
  private ReceiptFormBinding4(@NonNull LinearLayout rootView, @NonNull TextView titleText,
      @NonNull AddReceiptPicView receiptPicView, @NonNull EditText inputOne,
      @NonNull TextView labelOne, @NonNull TextView labelTwo, @NonNull TextView labelThree,
      @NonNull EditText inputTwo, @NonNull TextView textFour, @NonNull TextView textFive,
      @NonNull Button confirmButton, @NonNull TextView textSix, @NonNull TextView textSeven) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.receiptPicView = receiptPicView;
    this.inputOne = inputOne;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.inputTwo = inputTwo;
    this.textFour = textFour;
    this.textFive = textFive;
    this.confirmButton = confirmButton;
    this.textSix = textSix;
    this.textSeven = textSeven;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The LinearLayout that was cast from bind's argument, the same object on each call.
    return rootView;
  }

  @NonNull
  public static ReceiptFormBinding4 inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent skips the root's layout_ attributes and leaves the tree unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReceiptFormBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout params. Attaching is left to the next line, and with
    // attachToParent true it needs a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.receipt_form4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReceiptFormBinding4 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.receiptPicView;
      // Assigning the result casts it to AddReceiptPicView. A different view type with this id
      // throws ClassCastException here.
      AddReceiptPicView receiptPicView = ViewBindings.findChildViewById(rootView, id);
      if (receiptPicView == null) {
        break missingId;
      }

      id = R.id.inputOne;
      // inputOne and inputTwo are both cast to EditText. A TextView carrying either id would fail
      // the cast even though EditText extends TextView, because the cast only works the other way.
      EditText inputOne = ViewBindings.findChildViewById(rootView, id);
      if (inputOne == null) {
        break missingId;
      }

      id = R.id.labelOne;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.labelTwo;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.labelThree;
      TextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = R.id.inputTwo;
      EditText inputTwo = ViewBindings.findChildViewById(rootView, id);
      if (inputTwo == null) {
        break missingId;
      }

      id = R.id.textFour;
      TextView textFour = ViewBindings.findChildViewById(rootView, id);
      if (textFour == null) {
        break missingId;
      }

      id = R.id.textFive;
      TextView textFive = ViewBindings.findChildViewById(rootView, id);
      if (textFive == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      // Checked near the end, so if both this button and an earlier view such as inputTwo are
      // missing, the message names inputTwo.
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.textSix;
      TextView textSix = ViewBindings.findChildViewById(rootView, id);
      if (textSix == null) {
        break missingId;
      }

      id = R.id.textSeven;
      TextView textSeven = ViewBindings.findChildViewById(rootView, id);
      if (textSeven == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException once all twelve
      // lookups have passed.
      return new ReceiptFormBinding4((LinearLayout) rootView, titleText, receiptPicView, inputOne,
          labelOne, labelTwo, labelThree, inputTwo, textFour, textFive, confirmButton, textSix,
          textSeven);
    }
    // Example message: "Missing required view with ID:
    // com.sytavio.driver:id/confirmButton". An id unknown to these resources makes
    // getResourceName throw Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see NullPointerException for a malformed layout, not a layout-specific exception
    // type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
