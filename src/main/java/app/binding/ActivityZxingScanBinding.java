/*
 * Binds the activity_zxing_scan layout's image, included title bar and ZXingView into typed, final
 * fields. inflate builds the tree unattached, attaches it on request, and passes it to bind. bind
 * looks up three ids in order, wraps the title bar view in an IncludeTitleBarBinding, and either
 * builds the holder or throws naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytavio.zxing.ZXingView;
import com.sytavio.driver.R;

public final class ActivityZxingScanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  /**
   * Found under the scan_panel id, the same id ActivityScanBinding uses for its title bar, and
   * wrapped in the same nested binding type.
   */
  @NonNull
  public final IncludeTitleBarBinding titleBar;

  @NonNull
  public final ZXingView zxing;

  private ActivityZxingScanBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull IncludeTitleBarBinding titleBar, @NonNull ZXingView zxing) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.titleBar = titleBar;
    this.zxing = zxing;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityZxingScanBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false gives a detached root with no layout params taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityZxingScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent requires a non-null parent, because the view is added to it directly.
    View root = inflater.inflate(R.layout.activity_zxing_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityZxingScanBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.scan_action_image;
      // ivBack is bound to R.id.scan_action_image.
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.scan_panel;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // Built before the ZXingView lookup, so if that lookup fails this nested binding is thrown
      // away.
      IncludeTitleBarBinding binding_titleBar = IncludeTitleBarBinding.bind(titleBar);

      id = R.id.zxing_view;
      ZXingView zxing = ViewBindings.findChildViewById(rootView, id);
      if (zxing == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root.
      return new ActivityZxingScanBinding((ConstraintLayout) rootView, ivBack, binding_titleBar,
          zxing);
    }
    // Reports whichever of the three ids was sought when the lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
