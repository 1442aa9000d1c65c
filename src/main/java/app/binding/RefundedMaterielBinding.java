/*
 * Binds R.layout.activity_refunded_materiel: inflate builds the tree without attaching it, adds it
 * to the parent only when asked, and calls bind. bind finds the list and then the empty view,
 * throwing for the first one that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytavio.driver.R;

/**
 * Binding for activity_refunded_materiel: the returned materiel list and the view shown when it is empty.
 */
public final class RefundedMaterielBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final XRecyclerView listView;

  @NonNull
  public final TextView emptyView;

  private RefundedMaterielBinding(@NonNull FrameLayout rootView, @NonNull XRecyclerView listView, @NonNull TextView emptyView) {
    this.rootView = rootView;
    this.listView = listView;
    this.emptyView = emptyView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RefundedMaterielBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and calling addView afterwards still gives the root layout params from
    // parent; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_refunded_materiel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefundedMaterielBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves the block with id still set to the failed lookup; e.g. a layout with neither
    // R.id.list_view nor R.id.empty_view reports only list_view, because the second lookup never
    // runs.
    missingId: {
      id = R.id.list_view;
      XRecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.empty_view;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new RefundedMaterielBinding((FrameLayout) rootView, listView, emptyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
