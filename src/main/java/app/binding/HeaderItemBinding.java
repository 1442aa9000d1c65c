/*
 * Binds the header_item layout: an inner layout, a logo image, a title text and a nested header
 * bound through FormBinding. bind checks the four IDs in order and throws a NullPointerException
 * naming the first missing one. inflate creates the layout and hands its root to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytavio.driver.R;

public final class HeaderItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A view found by ID below the root, and therefore separate from rootView, which is the layout
   * root returned by getRoot.
   */
  @NonNull
  public final LinearLayout customRootView;

  @NonNull
  public final ImageView headerLogoIv;

  /**
   * Built from the view with ID header_action_bar, not layout_head_action_bar, and wrapped by
   * FormBinding.bind.
   */
  @NonNull
  public final FormBinding layoutHeadActionBar;

  @NonNull
  public final TextView vTitle;

  private HeaderItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout customRootView,
      @NonNull ImageView headerLogoIv, @NonNull FormBinding layoutHeadActionBar,
      @NonNull TextView vTitle) {
    this.rootView = rootView;
    this.customRootView = customRootView;
    this.headerLogoIv = headerLogoIv;
    this.layoutHeadActionBar = layoutHeadActionBar;
    this.vTitle = vTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below keeps root as the inflated view even when a
    // parent is given. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.custom_root_view;
      LinearLayout customRootView = ViewBindings.findChildViewById(rootView, id);
      if (customRootView == null) {
        break missingId;
      }

      id = R.id.header_logo_iv;
      ImageView headerLogoIv = ViewBindings.findChildViewById(rootView, id);
      if (headerLogoIv == null) {
        break missingId;
      }

      id = R.id.header_action_bar;
      View layoutHeadActionBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeadActionBar == null) {
        break missingId;
      }
      // Created before v_title is checked, so the nested binding's lookups run even when v_title
      // turns out to be missing.
      FormBinding binding_layoutHeadActionBar = FormBinding.bind(layoutHeadActionBar);

      id = R.id.v_title;
      TextView vTitle = ViewBindings.findChildViewById(rootView, id);
      if (vTitle == null) {
        break missingId;
      }

      return new HeaderItemBinding((LinearLayout) rootView, customRootView, headerLogoIv,
          binding_layoutHeadActionBar, vTitle);
    }
    // id still holds the ID that failed. For example, a missing v_title is reported by its
    // resource name only after the three earlier lookups succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
