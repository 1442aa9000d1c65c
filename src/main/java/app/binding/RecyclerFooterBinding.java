/*
 * Binds R.layout.activity_order_receipt_picture, whose RelativeLayout root holds a Button, an
 * XRecyclerView, a TextView and an included sub-layout. bind resolves them by id and wraps the
 * included view in its own FormBinding through FormBinding.bind. That nested binding is therefore
 * created while the outer one is being built. A missing id ends in a NullPointerException naming
 * it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytavio.driver.R;

public final class RecyclerFooterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final XRecyclerView recyclerView;

  /**
   * A nested binding built over the view found at R.id.footer_include, not the raw View.
   */
  @NonNull
  public final FormBinding footer;

  @NonNull
  public final TextView countText;

  private RecyclerFooterBinding(@NonNull RelativeLayout rootView, @NonNull Button button,
      @NonNull XRecyclerView recyclerView, @NonNull FormBinding footer,
      @NonNull TextView countText) {
    this.rootView = rootView;
    this.button = button;
    this.recyclerView = recyclerView;
    this.footer = footer;
    this.countText = countText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent only shapes the LayoutParams; the view is attached below on
    // request.
    View root = inflater.inflate(R.layout.activity_order_receipt_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerFooterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.footer_button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      XRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.footer_include;
      // Found as a plain View first so the null check runs before it is handed to
      // FormBinding.bind.
      View footer_ = ViewBindings.findChildViewById(rootView, id);
      if (footer_ == null) {
        break missingId;
      }
      // Runs before count_text is looked up, so anything FormBinding.bind throws surfaces ahead of
      // that check.
      FormBinding footer = FormBinding.bind(footer_);

      id = R.id.count_text;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new RecyclerFooterBinding((RelativeLayout) rootView, button, recyclerView, footer,
          countText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
