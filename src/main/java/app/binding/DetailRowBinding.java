/*
 * Binds an already inflated row with a LinearLayout root to five TextView fields. The class has no
 * inflate method, so callers must supply a view they inflated elsewhere. bind looks up each view
 * once, in field order, and either returns a complete holder or throws.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytavio.driver.R;

public final class DetailRowBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final TextView rowLabelView;

   @NonNull
   public final TextView noteView;

   @NonNull
   public final TextView tidView;

   @NonNull
   public final TextView unitView;

   @NonNull
   public final TextView valueView;

   private DetailRowBinding(@NonNull final LinearLayout rootView,
      @NonNull final TextView rowLabelView, @NonNull final TextView noteView,
      @NonNull final TextView tidView, @NonNull final TextView unitView,
      @NonNull final TextView valueView) {
    this.rootView = rootView;
    this.rowLabelView = rowLabelView;
    this.noteView = noteView;
    this.tidView = tidView;
    this.unitView = unitView;
    this.valueView = valueView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailRowBinding bind(@NonNull final View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // Lookups run rowLabelView, noteView, tidView, unitView, valueView. id is overwritten before
    // each one, so when several views are missing only the first in this order is named.
    missingId: {
      id = R.id.rowLabelView;
      final TextView rowLabelView = ViewBindings.findChildViewById(rootView, id);
      if (rowLabelView == null) {
        break missingId;
      }

      id = R.id.noteView;
      final TextView noteView = ViewBindings.findChildViewById(rootView, id);
      if (noteView == null) {
        break missingId;
      }

      id = R.id.tidView;
      final TextView tidView = ViewBindings.findChildViewById(rootView, id);
      if (tidView == null) {
        break missingId;
      }

      id = R.id.unitView;
      final TextView unitView = ViewBindings.findChildViewById(rootView, id);
      if (unitView == null) {
        break missingId;
      }

      id = R.id.valueView;
      final TextView valueView = ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      // The cast runs only after every child is found, so a root that is not a LinearLayout fails
      // with ClassCastException rather than with the missing-view error.
      return new DetailRowBinding((LinearLayout) rootView, rowLabelView, noteView, tidView,
          unitView, valueView);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
