/*
 * Binds the four text views of an existing RelativeLayout row. Unlike most bindings here it has no
 * inflate, so it is built only through bind on a view the caller already holds, as MapPanelBinding
 * does for R.id.detail_panel. bind demands four ids and throws a NullPointerException naming the
 * first one missing. The constructor separately looks up R.id.money_text with no check.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytavio.driver.R;

public final class FourTextRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  /** The deal amount, which the cruise work page shows under the order list link. */
  public final TextView moneyText;

  /**
   * Parameter order differs from the lookup order in bind: fourthText, found second under
   * R.id.empty_text, is passed before secondText and thirdText.
   */
  private FourTextRowBinding(@NonNull RelativeLayout rootView, @NonNull TextView firstText,
      @NonNull TextView fourthText, @NonNull TextView secondText, @NonNull TextView thirdText) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.fourthText = fourthText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    // findViewById returns null when no R.id.money_text exists in the row, and nothing here fails
    // in that case, so moneyText can be null while the other four fields cannot.
    this.moneyText = rootView.findViewById(R.id.money_text);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FourTextRowBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.remain_time_text;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = R.id.waybill_number_text;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.begin_time_text;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      // The cast requires the row's root to be a RelativeLayout.
      return new FourTextRowBinding((RelativeLayout) rootView, firstText, fourthText, secondText,
          thirdText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
