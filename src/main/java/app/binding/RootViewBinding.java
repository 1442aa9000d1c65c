/*
 * Wraps an already inflated view as a ViewBinding, with no child lookups.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RootViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private RootViewBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RootViewBinding bind(@NonNull View rootView) {
    // @NonNull is not checked at run time, so this test is what rejects a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new RootViewBinding(rootView);
  }
}
