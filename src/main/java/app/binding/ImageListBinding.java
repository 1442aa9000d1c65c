/*
 * Inflates the image_list layout and binds an ImageView, an XRecyclerView list and an included
 * form panel, the last wrapped by FormBinding. Both inflate overloads end in bind, which returns a
 * filled holder or throws on the first missing child.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytavio.driver.R;

public final class ImageListBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final ImageView imageView;

   /**
    * The field is named listView but is found by the id recyclerView, so a lookup error for it
    * names recyclerView.
    */
   @NonNull
   public final XRecyclerView listView;

   @NonNull
   public final FormBinding formPanel;

   private ImageListBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ImageView imageView, @NonNull final XRecyclerView listView,
      @NonNull final FormBinding formPanel) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.listView = listView;
    this.formPanel = formPanel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageListBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageListBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflation never attaches by itself; the addView below does that, and it needs a non-null
    // parent when attachToParent is true.
    final View root = inflater.inflate(R.layout.image_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageListBinding bind(@NonNull final View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      id = R.id.imageView;
      final ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      final XRecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // The form panel is looked up last, so a missing image or list is reported before the panel
      // is ever checked.
      id = R.id.formPanel;
      final View formPanel = ViewBindings.findChildViewById(rootView, id);
      if (formPanel == null) {
        break missingId;
      }
      // Any exception from FormBinding.bind propagates from this method unchanged instead of
      // producing this class's missing-view message.
      final FormBinding binding___binding_FormBinding__formPanel =
          FormBinding.bind(formPanel);

      return new ImageListBinding((ConstraintLayout) rootView, imageView, listView,
          binding___binding_FormBinding__formPanel);
    }
    // Reached only through a break, with id naming the lookup that returned null. For example, the
    // message ends "<package>:id/formPanel" when the image and list exist but the panel does not.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
