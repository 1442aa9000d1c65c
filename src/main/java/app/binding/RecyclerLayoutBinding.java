/*
 * Gives typed access to the activity_order_confirm layout, whose root is a LinearLayout. It holds
 * four direct child views and a nested FormBinding for an included section. The inflate overloads
 * inflate detached, attach on request, and call bind. bind looks up five IDs in order, stops at
 * the first one absent, and wraps the included view through FormBinding.bind before constructing
 * the result.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sytavio.driver.R;

public final class RecyclerLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final Button headerBnt;

  @NonNull
  public final LinearLayout recodeSearchLayout;

  @NonNull
  public final XRecyclerView recyclerView;

  /**
   * Holds a nested binding object rather than a View, so the included section's children are
   * reached through this field's own members.
   */
  @NonNull
  public final FormBinding tceBillNoLayout;

  private RecyclerLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout header,
      @NonNull Button headerBnt, @NonNull LinearLayout recodeSearchLayout,
      @NonNull XRecyclerView recyclerView, @NonNull FormBinding tceBillNoLayout) {
    this.rootView = rootView;
    this.header = header;
    this.headerBnt = headerBnt;
    this.recodeSearchLayout = recodeSearchLayout;
    this.recyclerView = recyclerView;
    this.tceBillNoLayout = tceBillNoLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below, not by the inflater, so attachToParent true needs a
    // non-null parent or NullPointerException is thrown.
    View root = inflater.inflate(R.layout.activity_order_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerLayoutBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block and is reported by its resource name.
    int id;
    // id is set before each lookup, so the exception names the first missing ID. For example, if
    // search_header and action_button exist but list_layout does not, list_layout is reported.
    missingId: {
      id = R.id.search_header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.action_button;
      Button headerBnt = ViewBindings.findChildViewById(rootView, id);
      if (headerBnt == null) {
        break missingId;
      }

      id = R.id.list_layout;
      LinearLayout recodeSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (recodeSearchLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      XRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.footer_include;
      // footer_include is first checked as a plain View, so its absence is reported by this
      // method's message like the other IDs.
      View tceBillNoLayout = ViewBindings.findChildViewById(rootView, id);
      if (tceBillNoLayout == null) {
        break missingId;
      }
      // Runs only after all five outer lookups have succeeded, and passes the included view's own
      // root to FormBinding.
      FormBinding binding_tceBillNoLayout = FormBinding.bind(tceBillNoLayout);

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new RecyclerLayoutBinding((LinearLayout) rootView, header, headerBnt,
          recodeSearchLayout, recyclerView, binding_tceBillNoLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
