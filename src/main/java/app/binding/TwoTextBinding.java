/*
 * Binds a RelativeLayout-rooted item with two required TextViews and exposes the root a second
 * time as content. inflate creates the item detached and calls bind. bind takes content from the
 * root and then finds check_content_text and tv_title, in that order.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sytavio.driver.R;

public final class TwoTextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final TextView leftText;

  @NonNull
  public final TextView rightText;

  private TwoTextBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout content,
      @NonNull TextView leftText, @NonNull TextView rightText) {
    this.rootView = rootView;
    this.content = content;
    this.leftText = leftText;
    this.rightText = rightText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.item_accept_task_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoTextBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // content is the root cast to RelativeLayout, not a looked-up child, so it can't be missing.
      // A root of another type fails this cast with ClassCastException.
      RelativeLayout content = (RelativeLayout) rootView;

      id = R.id.check_content_text;
      TextView leftText = ViewBindings.findChildViewById(rootView, id);
      if (leftText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView rightText = ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      return new TwoTextBinding((RelativeLayout) rootView, content, leftText, rightText);
    }
    // If check_content_text is missing, tv_title is never looked up and only check_content_text
    // appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
