/*
 * Holds the three child views of the checkable item layout, each found once by ID under a
 * ConstraintLayout root. inflate creates the layout and passes it to bind. bind returns a binding
 * only when checkedText, firstText and secondText are all present; otherwise it throws a
 * NullPointerException naming the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytavio.driver.R;

public final class CheckableItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final CheckedTextView checkedText;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  private CheckableItemBinding(@NonNull ConstraintLayout rootLayout,
                               @NonNull CheckedTextView checkedText, @NonNull TextView firstText,
                               @NonNull TextView secondText) {
    this.rootLayout = rootLayout;
    this.checkedText = checkedText;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static CheckableItemBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the returned view is the item root rather than parent. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.simple_item_checkable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckableItemBinding bind(@NonNull View rootView) {
    // Holds the ID under lookup so the failure path can report the one that was missing.
    int id;
    missingId: {
      id = R.id.checkedText;
      CheckedTextView checkedText = ViewBindings.findChildViewById(rootView, id);
      if (checkedText == null) {
        break missingId;
      }

      id = R.id.firstText;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.secondText;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      // The cast runs only after all three lookups succeed, so a missing child is reported before
      // a wrong root type would be detected.
      return new CheckableItemBinding((ConstraintLayout) rootView, checkedText, firstText,
          secondText);
    }
    // Reached only through a break; for example, a missing secondText leaves id at
    // R.id.secondText, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
