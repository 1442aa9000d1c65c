/*
 * Inflates the x_recycler_list layout and binds an XRecyclerView, a divider View and a tips
 * TextView under a LinearLayout root. The one-argument inflate delegates with no parent and no
 * attaching. Both forms end in bind, which throws on the first missing child.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytavio.driver.R;

public final class XRecyclerListBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final XRecyclerView loadHistoryRecyclerview;

   /**
    * A plain View, so any widget under the dividerView id passes the lookup.
    */
   @NonNull
   public final View dividerView;

   @NonNull
   public final TextView dataListTips;

   private XRecyclerListBinding(@NonNull final LinearLayout rootView,
      @NonNull final XRecyclerView loadHistoryRecyclerview, @NonNull final View dividerView,
      @NonNull final TextView dataListTips) {
    this.rootView = rootView;
    this.loadHistoryRecyclerview = loadHistoryRecyclerview;
    this.dividerView = dividerView;
    this.dataListTips = dataListTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XRecyclerListBinding inflate(@NonNull final LayoutInflater inflater) {
    // Without a parent, the inflated root gets no layout params from its layout_ attributes until
    // it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XRecyclerListBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // With attachToParent true, the parent must be non-null, because addView below dereferences
    // it.
    final View root = inflater.inflate(R.layout.x_recycler_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XRecyclerListBinding bind(@NonNull final View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      // Uses the same snake_case id, load_history_recyclerview, as RecyclerOnlyBinding, mapped to
      // the same camelCase field name.
      id = R.id.load_history_recyclerview;
      final XRecyclerView loadHistoryRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (loadHistoryRecyclerview == null) {
        break missingId;
      }

      id = R.id.dividerView;
      final View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.dataListTips;
      final TextView dataListTips = ViewBindings.findChildViewById(rootView, id);
      if (dataListTips == null) {
        break missingId;
      }

      return new XRecyclerListBinding((LinearLayout) rootView, loadHistoryRecyclerview,
          dividerView, dataListTips);
    }
    // For example, with the list and divider present but no dataListTips, id is R.id.dataListTips
    // and the message ends "<package>:id/dataListTips".
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
