/*
 * Inflates the text_only layout, whose root is itself a TextView, and wraps that root; there are
 * no child lookups.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Objects;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sytavio.driver.R;

public final class TextOnlyBinding implements ViewBinding {
   @NonNull
   private final TextView rootView;

   private TextOnlyBinding(@NonNull final TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TextOnlyBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // A true attachToParent needs a non-null parent for the addView below.
    final View root = inflater.inflate(R.layout.text_only, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextOnlyBinding bind(@NonNull final View rootView) {
    // A null root fails here with a NullPointerException carrying "rootView"; a root that is not a
    // TextView fails at the cast with ClassCastException.
    Objects.requireNonNull(rootView, "rootView");
      return new TextOnlyBinding((TextView) rootView);
  }
}
