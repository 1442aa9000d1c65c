/*
 * Gives typed access to the recycler_page layout: a LinearLayout root with a RecyclerView and an
 * included layout. bind finds both by id, wraps the included view with CardItemBinding.bind, and
 * keeps that nested binding as includeBinding. A missing id ends binding with an exception that
 * names it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytavio.driver.R;

public final class RecyclerPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Nested binding built from the include_binding view; its fields belong to CardItemBinding.
   */
  @NonNull
  public final CardItemBinding includeBinding;

  private RecyclerPageBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView,
      @NonNull CardItemBinding includeBinding) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.includeBinding = includeBinding;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root, not parent, because attachToRoot is false. Attaching happens next
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.recycler_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerPageBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The null check comes before the nested bind, so a missing include is reported under
      // include_binding in the message below.
      id = R.id.include_binding;
      View includeBinding = ViewBindings.findChildViewById(rootView, id);
      if (includeBinding == null) {
        break missingId;
      }
      CardItemBinding binding_includeBinding = CardItemBinding.bind(includeBinding);

      // Requires a LinearLayout root, or this cast throws ClassCastException.
      return new RecyclerPageBinding((LinearLayout) rootView, recyclerView,
          binding_includeBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
