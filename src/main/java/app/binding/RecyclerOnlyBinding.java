/*
 * Inflates the recycler_only layout and binds its single XRecyclerView under a LinearLayout root.
 * inflate hands the new root to bind, which returns the holder or throws if the list is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytavio.driver.R;

public final class RecyclerOnlyBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final XRecyclerView loadHistoryRecyclerview;

   private RecyclerOnlyBinding(@NonNull final LinearLayout rootView,
      @NonNull final XRecyclerView loadHistoryRecyclerview) {
    this.rootView = rootView;
    this.loadHistoryRecyclerview = loadHistoryRecyclerview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerOnlyBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // A true attachToParent requires a non-null parent, because the addView call below
    // dereferences it.
    final View root = inflater.inflate(R.layout.recycler_only, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerOnlyBinding bind(@NonNull final View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      // The snake_case resource id maps to the camelCase field. Any error message uses the
      // resource name, for example "<package>:id/load_history_recyclerview".
      id = R.id.load_history_recyclerview;
      final XRecyclerView loadHistoryRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (loadHistoryRecyclerview == null) {
        break missingId;
      }

      // The root is cast only after the list is found, so a wrong root type shows up as
      // ClassCastException, not as the missing-view error.
      return new RecyclerOnlyBinding((LinearLayout) rootView, loadHistoryRecyclerview);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
