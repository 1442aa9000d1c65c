/*
 * Binds an already inflated include_title_bar tree, exposing its header row and two text views.
 * There is no inflate here. The caller passes a view it already has to bind, which looks up three
 * ids in order and throws on the first one missing.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytavio.driver.R;

/**
 * Binding for R.layout.include_title_bar: the header row, the title text and its caption.
 */
public final class IncludeTitleBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final TextView includedBar;

  @NonNull
  public final TextView captionText;

  private IncludeTitleBarBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout headerLayout,
      @NonNull TextView includedBar, @NonNull TextView captionText) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.includedBar = includedBar;
    this.captionText = captionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeTitleBarBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so the error after the block reports exactly which of the
    // three views was not found.
    missingId: {
      id = R.id.header_layout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.included_bar;
      TextView includedBar = ViewBindings.findChildViewById(rootView, id);
      if (includedBar == null) {
        break missingId;
      }

      id = R.id.caption_text;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      // The given view itself must be a LinearLayout, and its descendants are searched for the
      // three ids.
      return new IncludeTitleBarBinding((LinearLayout) rootView, headerLayout, includedBar,
          captionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
