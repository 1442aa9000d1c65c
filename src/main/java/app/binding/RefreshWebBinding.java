/*
 * Binds the refresh_web layout, whose root is a CustomRefreshLayout wrapping a WebView.
 * refreshLayout is the root itself, cast rather than looked up, so it and getRoot() return the
 * same object. bind needs just one lookup, for web_view, and throws naming that id when it is
 * absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytavio.driver.components.common.ui.widget.refresh.CustomRefreshLayout;
import com.sytavio.driver.R;

public final class RefreshWebBinding implements ViewBinding {
  @NonNull
  private final CustomRefreshLayout rootView;

  @NonNull
  public final CustomRefreshLayout refreshLayout;

  @NonNull
  public final WebView webView;

  private RefreshWebBinding(@NonNull CustomRefreshLayout rootView,
      @NonNull CustomRefreshLayout refreshLayout, @NonNull WebView webView) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.webView = webView;
  }

  @Override
  @NonNull
  public CustomRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RefreshWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater; when attachToParent is true the code adds the root itself, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.refresh_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefreshWebBinding bind(@NonNull View rootView) {
    // The root view itself is the refresh layout.
    CustomRefreshLayout refreshLayout = (CustomRefreshLayout) rootView;

    int id = R.id.web_view;
    // With a single required child no labelled block is needed; the throw sits directly in the
    // null branch.
    WebView webView = ViewBindings.findChildViewById(rootView, id);
    if (webView == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(id)));
    }

    return new RefreshWebBinding((CustomRefreshLayout) rootView, refreshLayout, webView);
  }
}
