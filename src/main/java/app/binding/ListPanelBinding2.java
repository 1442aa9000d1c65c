/*
 * Gives typed access to the list_panel2 layout: a root LinearLayout containing a nested
 * LinearLayout, a divider view, two buttons, three TextViews and a RecyclerView. Both inflate
 * overloads create R.layout.list_panel2 and finish in bind. bind checks the eight children in
 * declaration order and either returns a full binding or throws with the first missing id. The
 * fields are final and are assigned once, so one instance always refers to the same views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavio.driver.R;

public final class ListPanelBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutOne;

  @NonNull
  public final View dividerView;

  @NonNull
  public final Button buttonOne;

  @NonNull
  public final Button buttonTwo;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textThree;

  /**
   * Private, so every instance goes through bind's null checks.
   */
  private ListPanelBinding2(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutOne,
      @NonNull View dividerView, @NonNull Button buttonOne, @NonNull Button buttonTwo,
      @NonNull TextView textOne, @NonNull TextView textTwo, @NonNull RecyclerView recyclerView,
      @NonNull TextView textThree) {
    this.rootView = rootView;
    this.layoutOne = layoutOne;
    this.dividerView = dividerView;
    this.buttonOne = buttonOne;
    this.buttonTwo = buttonTwo;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.recyclerView = recyclerView;
    this.textThree = textThree;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListPanelBinding2 inflate(@NonNull LayoutInflater inflater) {
    // The tree is returned detached, and the root's layout_ attributes are not applied because
    // there is no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListPanelBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false here so that only addView below joins the view to parent. With
    // attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.list_panel2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListPanelBinding2 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.layoutOne;
      LinearLayout layoutOne = ViewBindings.findChildViewById(rootView, id);
      if (layoutOne == null) {
        break missingId;
      }

      id = R.id.dividerView;
      // Typed as plain View, so any widget carrying this id is accepted and this lookup can fail
      // only by returning null.
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.buttonOne;
      Button buttonOne = ViewBindings.findChildViewById(rootView, id);
      if (buttonOne == null) {
        break missingId;
      }

      id = R.id.buttonTwo;
      Button buttonTwo = ViewBindings.findChildViewById(rootView, id);
      if (buttonTwo == null) {
        break missingId;
      }

      id = R.id.textOne;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.textTwo;
      TextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // The result is cast to RecyclerView. A different widget with this id throws
      // ClassCastException rather than reaching the missing-id message.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textThree;
      TextView textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException after all eight
      // lookups have passed.
      return new ListPanelBinding2((LinearLayout) rootView, layoutOne, dividerView, buttonOne,
          buttonTwo, textOne, textTwo, recyclerView, textThree);
    }
    // Example message: "Missing required view with ID: com.sytavio.driver:id/dividerView".
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the first failing id, in lookup order. For example, if layoutOne and
    // textThree are both absent, only layoutOne is named.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
