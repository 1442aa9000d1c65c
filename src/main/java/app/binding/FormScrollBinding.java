/*
 * Exposes the views of the form_scroll layout as final, non-null fields: a button, two check
 * boxes, an image, a ScrollView, a SeparatorEditText, an EditText and five TextViews, all under a
 * root FrameLayout. inflate builds R.layout.form_scroll and passes it to bind, which can also wrap
 * a tree built elsewhere. bind resolves the twelve children in a fixed order. If one is absent it
 * abandons the lookup at once and throws with that id's resource name, so a returned binding
 * always has every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sytavio.driver.R;
import com.sytavio.driver.common.widget.SeparatorEditText;

public final class FormScrollBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final CheckBox checkOne;

  @NonNull
  public final CheckBox checkTwo;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final SeparatorEditText separatorEdit;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final TextView textThree;

  @NonNull
  public final TextView textFour;

  @NonNull
  public final TextView textFive;

  /**
   * Private, and reached only from bind, after each argument has been checked against null.
   */
  private FormScrollBinding(@NonNull FrameLayout rootView, @NonNull Button button,
      @NonNull CheckBox checkOne, @NonNull CheckBox checkTwo, @NonNull ImageView imageView,
      @NonNull TextView textOne, @NonNull ScrollView scrollView,
      @NonNull SeparatorEditText separatorEdit, @NonNull EditText editText,
      @NonNull TextView textTwo, @NonNull TextView textThree, @NonNull TextView textFour,
      @NonNull TextView textFive) {
    this.rootView = rootView;
    this.button = button;
    this.checkOne = checkOne;
    this.checkTwo = checkTwo;
    this.imageView = imageView;
    this.textOne = textOne;
    this.scrollView = scrollView;
    this.separatorEdit = separatorEdit;
    this.editText = editText;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.textFour = textFour;
    this.textFive = textFive;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout that bind cast from its argument.
    return rootView;
  }

  @NonNull
  public static FormScrollBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent ignores the root's layout_ attributes and returns a detached tree
    // that the caller must add to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed at false so the inflater uses the parent only for layout params. A true
    // attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.form_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormScrollBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.button;
      // The first lookup. If the button is absent, id keeps R.id.button and the message names it
      // even if later views are also absent.
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.checkOne;
      CheckBox checkOne = ViewBindings.findChildViewById(rootView, id);
      if (checkOne == null) {
        break missingId;
      }

      id = R.id.checkTwo;
      CheckBox checkTwo = ViewBindings.findChildViewById(rootView, id);
      if (checkTwo == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.textOne;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.scrollView;
      // The ScrollView is found by id among all descendants. Its children are also searched, so
      // views inside the scroll area are resolved by the later lookups in the same way.
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.separatorEdit;
      // The result is cast to SeparatorEditText on assignment. A plain EditText, or any other
      // widget, with this id throws ClassCastException here.
      SeparatorEditText separatorEdit = ViewBindings.findChildViewById(rootView, id);
      if (separatorEdit == null) {
        break missingId;
      }

      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.textTwo;
      TextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = R.id.textThree;
      TextView textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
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

      // The top of the layout must be a FrameLayout, or this cast throws ClassCastException.
      return new FormScrollBinding((FrameLayout) rootView, button, checkOne, checkTwo, imageView,
          textOne, scrollView, separatorEdit, editText, textTwo, textThree, textFour, textFive);
    }
    // Example message: "Missing required view with ID: com.sytavio.driver:id/scrollView".
    // An id unknown to these resources makes getResourceName throw Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as NullPointerException, so callers that want to handle a malformed
    // layout must catch that class.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
