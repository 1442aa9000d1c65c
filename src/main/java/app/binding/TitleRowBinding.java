/*
 * Binds an existing RelativeLayout row that holds a title and a subtitle text. There is no inflate
 * method, so callers must pass a view tree they already have to bind. container is the root
 * itself, cast between the two lookups rather than found by id.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sytavio.driver.R;

public final class TitleRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private TitleRowBinding(@NonNull RelativeLayout rootView, @NonNull TextView title,
      @NonNull RelativeLayout container, @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.title = title;
    this.container = container;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleRowBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, used in the error message.
    int id;
    // id is set before each lookup so the throw after the block names the missing child.
    missingId: {
      id = R.id.row_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast sits between the two lookups: a missing row_title is reported before a wrong root
      // type, while a wrong root type throws ClassCastException before row_subtitle is checked.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.row_subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      return new TitleRowBinding((RelativeLayout) rootView, title, container, subtitle);
    }
    throw new NullPointerException("Missing required view with ID: "
        .concat(rootView.getResources().getResourceName(id)));
  }
}
