/*
 * Gives typed access to R.layout.activity_sign_order_by_photo: a LinearLayout root containing an
 * AddReceiptPicView, an EditText, the LinearLayout around the picture area, a RecyclerView and a
 * submit button. Inflating goes through inflate into bind. bind checks the five ids in field order
 * before constructing the object, so a returned binding always holds all five views. A layout
 * without any one of them yields a NullPointerException with that id's resource name instead of a
 * binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavio.driver.components.workbench.view.AddReceiptPicView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sytavio.driver.R;

public final class ReceiptPicEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * If the view under R.id.photo_pic_view is of another class, the typed assignment in bind throws
   * ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final AddReceiptPicView picView;

  @NonNull
  public final EditText inputEdit;

  @NonNull
  public final LinearLayout picLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button submitButton;

  private ReceiptPicEditBinding(@NonNull LinearLayout rootView,
      @NonNull AddReceiptPicView picView, @NonNull EditText inputEdit,
      @NonNull LinearLayout picLayout, @NonNull RecyclerView recyclerView,
      @NonNull Button submitButton) {
    this.rootView = rootView;
    this.picView = picView;
    this.inputEdit = inputEdit;
    this.picLayout = picLayout;
    this.recyclerView = recyclerView;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReceiptPicEditBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is left detached with no container-supplied layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReceiptPicEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps root as this layout's top view so bind can cast it; the manual addView
    // below does the attaching.
    View root = inflater.inflate(R.layout.activity_sign_order_by_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReceiptPicEditBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.photo_pic_view;
      AddReceiptPicView picView = ViewBindings.findChildViewById(rootView, id);
      if (picView == null) {
        break missingId;
      }

      id = R.id.amount_input;
      EditText inputEdit = ViewBindings.findChildViewById(rootView, id);
      if (inputEdit == null) {
        break missingId;
      }

      id = R.id.photo_layout_panel;
      LinearLayout picLayout = ViewBindings.findChildViewById(rootView, id);
      if (picLayout == null) {
        break missingId;
      }

      id = R.id.recycler_list;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.form_submit_button;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root.
      return new ReceiptPicEditBinding((LinearLayout) rootView, picView, inputEdit, picLayout,
          recyclerView, submitButton);
    }
    // id holds the first failing lookup, e.g. a missing submit button reports R.id.form_submit_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
