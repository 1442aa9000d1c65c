/*
 * Binds the fragment_work_detail layout: an action button, a top bar, a RecyclerView, an
 * empty-state text and an included footer become typed fields. The footer is not kept as a View
 * but wrapped by DetailBinding.bind, and container is the root itself, not a separate child.
 * inflate produces the tree and hands it to bind, which checks the ids in order and throws on the
 * first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sytavio.driver.R;

public final class ListPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayout filterBar;

  @NonNull
  public final TextView emptyText;

  /**
   * Holds the binding built from the detail_footer view rather than the view itself.
   */
  @NonNull
  public final DetailBinding footer;

  @NonNull
  public final RecyclerView recyclerView;

  private ListPageBinding(@NonNull ConstraintLayout rootView, @NonNull Button actionButton,
      @NonNull LinearLayout filterBar, @NonNull RecyclerView recyclerView,
      @NonNull TextView emptyText, @NonNull DetailBinding footer,
      @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.filterBar = filterBar;
    this.recyclerView = recyclerView;
    this.emptyText = emptyText;
    this.footer = footer;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied after inflation through addView, so it needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_work_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListPageBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, used in the error message.
    int id;
    // id is set before each lookup; on a break the throw below names the id that failed.
    missingId: {
      id = R.id.bottom_action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.top_bar_layout;
      LinearLayout filterBar = ViewBindings.findChildViewById(rootView, id);
      if (filterBar == null) {
        break missingId;
      }

      id = R.id.recycler_list;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.list_empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.detail_footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // Runs only after detail_footer was found; any exception from DetailBinding.bind is not
      // caught here and propagates out of this method.
      DetailBinding binding_footer = DetailBinding.bind(footer);

      // container is the root view itself, so container and getRoot() return the same object; no
      // lookup is needed, and a non-ConstraintLayout root throws ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new ListPageBinding((ConstraintLayout) rootView, actionButton, filterBar, recyclerView,
          emptyText, binding_footer, container);
    }
    throw new NullPointerException("Missing required view with ID: "
        .concat(rootView.getResources().getResourceName(id)));
  }
}
