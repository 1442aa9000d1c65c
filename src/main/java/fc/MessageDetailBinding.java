/*
 * Gives typed access to the views of activity_message_detail: a LinearLayout root holding an
 * action Button and a WebView. Both inflate overloads inflate the layout and hand the root to
 * bind, and callers with an already inflated root can call bind directly. Every path ends in the
 * private constructor, so an instance always holds both child views.
 */
package fc;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytavio.driver.R;

/**
 * Binding for activity_message_detail: the message shown as a page and its action button.
 */
public final class MessageDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final WebView webView;

  private MessageDetailBinding(@NonNull LinearLayout rootView, @NonNull Button actionButton,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToParent false, so the parent only supplies layout
    // params; it is attached by addView below only when the caller asks.
    View root = inflater.inflate(R.layout.activity_message_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageDetailBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup, id is set to the view being searched. A failed lookup breaks out of the
    // labeled block, and the exception then names the first missing ID; action_button is checked
    // before web_view.
    missingId: {
      id = R.id.action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here rather than the missing-view error.
      return new MessageDetailBinding((LinearLayout) rootView, actionButton, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
