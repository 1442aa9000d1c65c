/*
 * Gives typed access to a select list layout: a LinearLayout root whose only required child is the
 * ListView with id list_view. Both inflate overloads end in bind, which returns the binding when
 * that view is found and otherwise throws a NullPointerException naming list_view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sytavio.driver.R;

public final class ListViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView listView;

  private ListViewBinding(@NonNull LinearLayout rootView, @NonNull ListView listView) {
    this.rootView = rootView;
    this.listView = listView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching so root is the LinearLayout that bind casts. attachToParent true
    // then adds it to parent, which must be non-null.
    View root = inflater.inflate(R.layout.activity_select_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListViewBinding bind(@NonNull View rootView) {
    // The id of the first missing view is kept for the error message.
    int id;
    missingId: {
      id = R.id.list_view;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with a ClassCastException.
      return new ListViewBinding((LinearLayout) rootView, listView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
