/*
 * Binds R.layout.tab_container and groups the tip bar's children in the nested TabBar holder.
 * inflate builds the tree without attaching it, adds it to the parent only when asked, and calls
 * bind. bind looks up the tab strip, the page container and the bar under the root, then the bar's
 * two children under the bar itself, and finally the sign view. The binding is built only after
 * all six lookups succeed; otherwise the first absent ID is reported.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyco.tablayout.CommonTabLayout;
import com.sytavio.driver.R;
import com.sytavio.driver.components.main.view.SignTextView;

/**
 * Binding for R.layout.tab_container: the main screen's tab strip, the tab page container, the
 * pending-bill tip above the tabs and the floating sign view.
 */
public final class TabContainerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CommonTabLayout tabLayout;

  @NonNull
  public final FrameLayout containerMain;

  @NonNull
  public final TabBar tabBar;

  @NonNull
  public final SignTextView signView;

  /**
   * The bar above the tabs holding the pending-bill tip.
   */
  public static final class TabBar {
    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final LinearLayout billLayout;

    @NonNull
    public final ImageView closeButton;

    /**
     * Private, so a TabBar is created only by bind, after its three views have been found.
     */
    private TabBar(@NonNull RelativeLayout root, @NonNull LinearLayout billLayout,
        @NonNull ImageView closeButton) {
      this.root = root;
      this.billLayout = billLayout;
      this.closeButton = closeButton;
    }
  }

  private TabContainerBinding(@NonNull RelativeLayout rootView, @NonNull CommonTabLayout tabLayout,
      @NonNull FrameLayout containerMain, @NonNull TabBar tabBar, @NonNull SignTextView signView) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.containerMain = containerMain;
    this.tabBar = tabBar;
    this.signView = signView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless form: null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the addView below, when requested, keeps parent's layout
    // params; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.tab_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tab_layout;
      CommonTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.container_main;
      FrameLayout containerMain = ViewBindings.findChildViewById(rootView, id);
      if (containerMain == null) {
        break missingId;
      }

      id = R.id.tab_bar;
      RelativeLayout tabBar = ViewBindings.findChildViewById(rootView, id);
      if (tabBar == null) {
        break missingId;
      }

      id = R.id.bill_layout;
      // Searches beneath tabBar, not the whole root, so R.id.bill_layout must sit inside the bar;
      // a view with that ID elsewhere in the layout is not found, and bind fails naming
      // bill_layout.
      LinearLayout billLayout = ViewBindings.findChildViewById(tabBar, id);
      if (billLayout == null) {
        break missingId;
      }

      id = R.id.close_button;
      // Same scope as billLayout: only the bar's descendants are searched.
      ImageView closeButton = ViewBindings.findChildViewById(tabBar, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.sign_view;
      SignTextView signView = ViewBindings.findChildViewById(rootView, id);
      if (signView == null) {
        break missingId;
      }

      // The holder is assembled here, only after sign_view was also found, so a failed lookup
      // never leaves a partly built TabBar.
      return new TabContainerBinding((RelativeLayout) rootView, tabLayout, containerMain,
          new TabBar(tabBar, billLayout, closeButton), signView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
