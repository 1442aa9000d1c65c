/*
 * Gives typed access to the six child views of the activity_show_order_code layout, whose root is
 * a LinearLayout. Both inflate overloads inflate detached, attach to parent only on request, and
 * then call bind. bind resolves each child ID in turn and stops at the first one missing. The
 * fields are fixed once constructed, and getRoot returns the root itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sytavio.driver.R;

public final class ImageRecyclerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final View nameSpace2;

  @NonNull
  public final TextView notice;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tceNumber;

  private ImageRecyclerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView icon, @NonNull TextView name, @NonNull View nameSpace2,
      @NonNull TextView notice, @NonNull RecyclerView recyclerView, @NonNull TextView tceNumber) {
    this.rootView = rootView;
    this.icon = icon;
    this.name = name;
    this.nameSpace2 = nameSpace2;
    this.notice = notice;
    this.recyclerView = recyclerView;
    this.tceNumber = tceNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView below, not by the inflater, so true with a null parent
    // throws NullPointerException there.
    View root = inflater.inflate(R.layout.activity_show_order_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageRecyclerBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block and is reported by its resource name.
    int id;
    // Because id is updated before each lookup, the failure message names the first absent ID in
    // this order. For example, with order_code_icon and order_code_name present but line_divider
    // absent, line_divider is reported.
    missingId: {
      id = R.id.order_code_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.order_code_name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.line_divider;
      // Typed only as View, so any widget registered under line_divider satisfies this step.
      View nameSpace2 = ViewBindings.findChildViewById(rootView, id);
      if (nameSpace2 == null) {
        break missingId;
      }

      id = R.id.notice_text;
      TextView notice = ViewBindings.findChildViewById(rootView, id);
      if (notice == null) {
        break missingId;
      }

      id = R.id.recycler_list;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tce_number;
      TextView tceNumber = ViewBindings.findChildViewById(rootView, id);
      if (tceNumber == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after every lookup
      // has passed.
      return new ImageRecyclerBinding((LinearLayout) rootView, icon, name, nameSpace2,
          notice, recyclerView, tceNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
