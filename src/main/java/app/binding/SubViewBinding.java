/*
 * Binds R.layout.sub_view, whose only required child is R.id.item_layout. inflate builds the tree
 * without attaching it, adds it to the parent only when asked, and calls bind, which throws naming
 * that ID if it is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytavio.driver.R;

/**
 * Binding for R.layout.sub_view, a panel holding one item row.
 */
public final class SubViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemLayout;

  private SubViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout itemLayout) {
    this.rootView = rootView;
    this.itemLayout = itemLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless form: null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attachment is done by addView after inflation, so layout params still come from parent;
    // attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.sub_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_layout;
      // Only a descendant of rootView with this ID is accepted, and it must be a LinearLayout; a
      // view of another class throws ClassCastException at this assignment instead of reaching the
      // missing-view message.
      LinearLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      return new SubViewBinding((LinearLayout) rootView, itemLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

