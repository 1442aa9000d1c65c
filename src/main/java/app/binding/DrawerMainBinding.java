/*
 * Binds the drawer_main layout, whose root is a DrawerLayout, to typed fields, including a nested
 * FormBinding for the included header. The one-argument inflate creates the layout with no parent,
 * while the three-argument form can also add it to one; both pass the root to bind. bind casts the
 * root first, then looks up five views and one include by ID. It throws a NullPointerException
 * naming the first missing ID. getRoot and drawerLayout return the same DrawerLayout instance.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytavio.driver.R;

public final class DrawerMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootDrawer;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final FormBinding headerInclude;

  @NonNull
  public final TextView footerText;

  private DrawerMainBinding(@NonNull DrawerLayout rootDrawer, @NonNull DrawerLayout drawerLayout,
                            @NonNull TextView titleText, @NonNull LinearLayout contentLayout,
                            @NonNull RecyclerView recyclerView, @NonNull ScrollView scrollView,
                            @NonNull FormBinding headerInclude, @NonNull TextView footerText) {
    this.rootDrawer = rootDrawer;
    this.drawerLayout = drawerLayout;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.headerInclude = headerInclude;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootDrawer;
  }

  @NonNull
  public static DrawerMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout attributes have no container to build layout params
    // from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerMainBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.drawer_main, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerMainBinding bind(@NonNull View rootView) {
    // The root view doubles as the drawer field
    DrawerLayout rootDrawer = (DrawerLayout) rootView;

    // Unlike the lookups below, the DrawerLayout cast above runs before any ID is checked. A root
    // of the wrong type therefore fails with a ClassCastException even when views are also
    // missing.
    int id;
    missingId: {
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.drawer_recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.header_include;
      // Looked up as a plain View because the next step hands it to FormBinding.bind instead of
      // storing it.
      View headerInclude = ViewBindings.findChildViewById(rootView, id);
      if (headerInclude == null) {
        break missingId;
      }
      FormBinding headerIncludeBinding = FormBinding.bind(headerInclude);

      id = R.id.drawer_footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // rootDrawer is passed twice: once as the private root behind getRoot and once as the public
      // drawerLayout field.
      return new DrawerMainBinding(rootDrawer, rootDrawer, titleText, contentLayout, recyclerView,
          scrollView, headerIncludeBinding, footerText);
    }
    // Reached only through a break, with id still naming the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
