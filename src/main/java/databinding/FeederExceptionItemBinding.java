/*
 * Gives one row of the exception list typed access to its four text views. The view under the ID
 * button is also held as a TextView. inflate builds the row and passes it to bind, which checks
 * the four IDs in order and throws naming the first one missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytavio.driver.R;

/**
 * Binding for R.layout.item_feeder_exception: one row of the exception list.
 */
public final class FeederExceptionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView typeText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView auditMarkText;

  /**
   * Declared as TextView, so any view extending TextView under R.id.button, a Button included,
   * satisfies the cast in bind.
   */
  @NonNull
  public final TextView button;

  private FeederExceptionItemBinding(@NonNull LinearLayout rootView, @NonNull TextView typeText, @NonNull TextView statusText, @NonNull TextView auditMarkText, @NonNull TextView button) {
    this.rootView = rootView;
    this.typeText = typeText;
    this.statusText = statusText;
    this.auditMarkText = auditMarkText;
    this.button = button;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeederExceptionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeederExceptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the list container as parent with attachToParent false sizes the row root from that
    // container's layout params while leaving it detached.
    View root = inflater.inflate(R.layout.item_feeder_exception, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeederExceptionItemBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last ID tried, so after a break it names the missing view. With
    // status_text absent, type_text is found, the message names status_text, and audit_mark_text
    // and button are never looked up.
    missingId: {
      id = R.id.type_text;
      TextView typeText = ViewBindings.findChildViewById(rootView, id);
      if (typeText == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.audit_mark_text;
      TextView auditMarkText = ViewBindings.findChildViewById(rootView, id);
      if (auditMarkText == null) {
        break missingId;
      }

      id = R.id.button;
      TextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      return new FeederExceptionItemBinding((LinearLayout) rootView, typeText, statusText, auditMarkText, button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
