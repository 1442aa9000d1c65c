/*
 * Inflates the linear_root layout and wraps its LinearLayout root; the layout has no bound
 * children, so bind only checks and casts the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.Objects;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sytavio.driver.R;

public final class LinearRootBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;

   private LinearRootBinding(@NonNull final LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearRootBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinearRootBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.linear_root, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinearRootBinding bind(@NonNull final View rootView) {
    // There are no child ids to report. A null root fails here with a NullPointerException whose
    // message is "rootView", and a root that is not a LinearLayout fails at the cast below with
    // ClassCastException.
    Objects.requireNonNull(rootView, "rootView");
      return new LinearRootBinding((LinearLayout) rootView);
  }
}
