/*
 * Inflates the relative_info layout and binds a plain View and three TextViews under a
 * RelativeLayout root. inflate hands the root to bind, which checks each child in turn and throws
 * on the first missing one.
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

public final class RelativeInfoBinding implements ViewBinding {
   @NonNull
   private final RelativeLayout rootView;

   /**
    * Kept as a plain View, so any widget type under this id satisfies the lookup.
    */
   @NonNull
   public final View line;

   @NonNull
   public final TextView codeView;

   @NonNull
   public final TextView nameView;

   @NonNull
   public final TextView statusView;

   private RelativeInfoBinding(@NonNull final RelativeLayout rootView,
      @NonNull final View line, @NonNull final TextView codeView,
      @NonNull final TextView nameView, @NonNull final TextView statusView) {
    this.rootView = rootView;
    this.line = line;
    this.codeView = codeView;
    this.nameView = nameView;
    this.statusView = statusView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RelativeInfoBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // parent supplies layout params only; attaching is done separately below and needs a non-null
    // parent.
    final View root = inflater.inflate(R.layout.relative_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RelativeInfoBinding bind(@NonNull final View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // The order is line, codeView, nameView, statusView. id tracks the current lookup, so the
    // error names exactly the one that came back null.
    missingId: {
      id = R.id.line;
      final View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.codeView;
      final TextView codeView = ViewBindings.findChildViewById(rootView, id);
      if (codeView == null) {
        break missingId;
      }

      id = R.id.nameView;
      final TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.statusView;
      final TextView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      return new RelativeInfoBinding((RelativeLayout) rootView, line, codeView, nameView,
          statusView);
    }
    // For example, a layout without nameView reaches here with id set to R.id.nameView, producing
    // "<package>:id/nameView", and statusView is never checked.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
