/*
 * Binds the row inflated from layout_summary_row and exposes six text views and one inner
 * RelativeLayout as typed fields. inflate hands the root to bind. bind finds each child by ID and
 * only builds the binding once all seven exist; otherwise it throws and names the first missing
 * ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sytavio.driver.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SummaryRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView labelText;

  /**
   * Found under summary_layout.
   */
  @NonNull
  public final RelativeLayout summaryLayout;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  private SummaryRowBinding(@NonNull LinearLayout rootView, @NonNull TextView detailText,
      @NonNull TextView footerText, @NonNull TextView labelText,
      @NonNull RelativeLayout summaryLayout, @NonNull TextView statusText,
      @NonNull TextView titleText, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.detailText = detailText;
    this.footerText = footerText;
    this.labelText = labelText;
    this.summaryLayout = summaryLayout;
    this.statusText = statusText;
    this.titleText = titleText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SummaryRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout parameters; parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_summary_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SummaryRowBinding bind(@NonNull View rootView) {
    // Each required child is looked up in order; the first missing ID is reported.
    int id;
    // A failed lookup breaks out with id naming the missing child. Example: if detail_text and
    // summary_layout are found but footer_text is absent, the message names footer_text.
    missingId: {
      id = R.id.detail_text;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.summary_layout;
      RelativeLayout summaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (summaryLayout == null) {
        break missingId;
      }

      id = R.id.footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The remaining fields are looked up under summary_-prefixed IDs, while their field names
      // drop the prefix.
      id = R.id.summary_label_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.summary_status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.summary_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.summary_value_text;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // Arguments follow the constructor order, not the lookup order; the cast throws
      // ClassCastException if the root is not a LinearLayout.
      return new SummaryRowBinding((LinearLayout) rootView, detailText, footerText, labelText,
          summaryLayout, statusText, titleText, valueText);
    }
    // Reached only through a break; getResourceName gives the readable form of the missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
