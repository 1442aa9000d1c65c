/*
 * Inflates the recycler_panel layout and binds six views under a LinearLayout root: a
 * ConstraintLayout container, a RelativeLayout header, three TextViews and a RecyclerView. inflate
 * passes the new root straight to bind. bind looks up every child once, in field order, and either
 * returns a holder with all fields set or throws, naming the first child it could not find.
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavio.driver.R;

public final class RecyclerPanelBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;

   /**
    * Container views are bound alongside their children. Each lookup searches below the root, so a
    * nested child is found without going through its container.
    */
   @NonNull
   public final ConstraintLayout constraintContainer;

   @NonNull
   public final RelativeLayout headerLayout;

   @NonNull
   public final TextView infoView;

   @NonNull
   public final RecyclerView recyclerView;

   @NonNull
   public final TextView subinfoView;

   @NonNull
   public final TextView titleView;

   private RecyclerPanelBinding(@NonNull final LinearLayout rootView,
      @NonNull final ConstraintLayout constraintContainer,
      @NonNull final RelativeLayout headerLayout, @NonNull final TextView infoView,
      @NonNull final RecyclerView recyclerView, @NonNull final TextView subinfoView,
      @NonNull final TextView titleView) {
    this.rootView = rootView;
    this.constraintContainer = constraintContainer;
    this.headerLayout = headerLayout;
    this.infoView = infoView;
    this.recyclerView = recyclerView;
    this.subinfoView = subinfoView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerPanelBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Only the three-argument inflate exists. A parent may be given just for layout params, and
    // attaching needs a non-null parent.
    final View root = inflater.inflate(R.layout.recycler_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerPanelBinding bind(@NonNull final View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // The order is constraintContainer, headerLayout, infoView, recyclerView, subinfoView,
    // titleView. Rearranging these lookups changes which id is reported when several views are
    // missing.
    missingId: {
      id = R.id.constraintContainer;
      final ConstraintLayout constraintContainer = ViewBindings.findChildViewById(rootView, id);
      if (constraintContainer == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      final RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.infoView;
      final TextView infoView = ViewBindings.findChildViewById(rootView, id);
      if (infoView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      final RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.subinfoView;
      final TextView subinfoView = ViewBindings.findChildViewById(rootView, id);
      if (subinfoView == null) {
        break missingId;
      }

      id = R.id.titleView;
      final TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new RecyclerPanelBinding((LinearLayout) rootView, constraintContainer, headerLayout,
          infoView, recyclerView, subinfoView, titleView);
    }
    // For example, with the header present but infoView absent, id is R.id.infoView here, the
    // message ends "<package>:id/infoView", and the later three views are never looked up.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
