/*
 * Holds typed references to the four buttons and the save container of the perfect_info_buttons
 * layout. PerfectInfoBinding.bind builds it from the view found under layout_buttons. It can also
 * be inflated alone with the three-argument inflate, which passes the tree to bind. There is no
 * single-argument inflate, so a caller always supplies a parent or an explicit null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytavio.driver.R;

/**
 * Binding for perfect_info_buttons: the save, submit and edit buttons under the driver info form.
 */
public final class PerfectInfoButtonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnEditRejected;

  @NonNull
  public final Button btnEditVerified;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final Button btnSubmit;

  /**
   * A container exposed as its own view, separate from btnSave. bind requires it to be a
   * LinearLayout, or the typed lookup throws ClassCastException.
   */
  @NonNull
  public final LinearLayout layoutSave;

  private PerfectInfoButtonsBinding(@NonNull LinearLayout rootView, @NonNull Button btnEditRejected,
      @NonNull Button btnEditVerified, @NonNull Button btnSave, @NonNull Button btnSubmit,
      @NonNull LinearLayout layoutSave) {
    this.rootView = rootView;
    this.btnEditRejected = btnEditRejected;
    this.btnEditVerified = btnEditVerified;
    this.btnSave = btnSave;
    this.btnSubmit = btnSubmit;
    this.layoutSave = layoutSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PerfectInfoButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. If attachToParent is true it must be non-null, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.perfect_info_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PerfectInfoButtonsBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup. With btn_save absent, the two edit buttons are found, id is
    // R.id.btn_save at the break, and btn_submit and layout_save are never looked up.
    missingId: {
      id = R.id.btn_edit_rejected;
      Button btnEditRejected = ViewBindings.findChildViewById(rootView, id);
      if (btnEditRejected == null) {
        break missingId;
      }

      id = R.id.btn_edit_verified;
      Button btnEditVerified = ViewBindings.findChildViewById(rootView, id);
      if (btnEditVerified == null) {
        break missingId;
      }

      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.layout_save;
      LinearLayout layoutSave = ViewBindings.findChildViewById(rootView, id);
      if (layoutSave == null) {
        break missingId;
      }

      // Casts the root to LinearLayout. When reached through PerfectInfoBinding, this root is the
      // view found under R.id.layout_buttons.
      return new PerfectInfoButtonsBinding((LinearLayout) rootView, btnEditRejected, btnEditVerified,
          btnSave, btnSubmit, layoutSave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
