/*
 * Gives typed access to the camera preview screen: a scan action image, a PreviewView and an
 * included title bar. The inflate overloads inflate the layout and pass its root to bind, and bind
 * can also wrap a root inflated elsewhere. Each route ends in bind, which finds every required
 * child by id and either builds the instance or throws naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sytavio.driver.R;

public final class CameraPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound to scan_action_image, not to an id that follows the field name.
   */
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final PreviewView previewView;

  /**
   * Wraps the child with id title_bar; its own views are reached through the
   * IncludeTitleBarBinding that bind creates for it.
   */
  @NonNull
  public final IncludeTitleBarBinding subLayout;

  private CameraPreviewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull PreviewView previewView, @NonNull IncludeTitleBarBinding subLayout) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.previewView = previewView;
    this.subLayout = subLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with no attach, so the layout's root attributes get no parent to build
    // layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params here; inflating with attach false keeps root as
    // the layout's own root, which bind needs, and attaching is left to addView below.
    View root = inflater.inflate(R.layout.activity_camera_preview, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraPreviewBinding bind(@NonNull View rootView) {
    // The id of the first missing view is kept for the error message.
    int id;
    missingId: {
      id = R.id.scan_action_image;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.preview_view;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View subLayout = ViewBindings.findChildViewById(rootView, id);
      if (subLayout == null) {
        break missingId;
      }
      IncludeTitleBarBinding binding_subLayout = IncludeTitleBarBinding.bind(subLayout);

      return new CameraPreviewBinding((ConstraintLayout) rootView, imageView, previewView,
          binding_subLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
