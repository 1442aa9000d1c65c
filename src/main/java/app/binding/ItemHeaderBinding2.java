/*
 * Binds a task_price block and the row nested inside it. bind finds the title, subtitle and icon
 * directly, then finds the header_bar view and hands it to DetailRowBinding.bind. The included row
 * thereby gets its own binding object, reachable as headerBar. The outer binding is built only
 * after that nested bind returns.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytavio.driver.R;

/**
 * The views of one price block (task_price): title, subtitle, the rules-photo icon and the
 * mileage row included as header_bar.
 */
public final class ItemHeaderBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView iconImage;

  /**
   * A nested binding rather than a View, built from the header_bar view found in bind.
   */
  @NonNull
  public final DetailRowBinding headerBar;

  private ItemHeaderBinding2(@NonNull LinearLayout rootView, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull ImageView iconImage,
      @NonNull DetailRowBinding headerBar) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.iconImage = iconImage;
    this.headerBar = headerBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHeaderBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates task_price, so bind accepts any tree that has these four ids.
    View root = inflater.inflate(R.layout.task_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHeaderBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.header_bar;
      // Looked up as a plain View because it only anchors the nested binding; its children are
      // left to DetailRowBinding.bind.
      View headerBar = ViewBindings.findChildViewById(rootView, id);
      if (headerBar == null) {
        break missingId;
      }
      // Runs only after all four outer lookups succeed. Whatever it throws propagates out of bind
      // unchanged, bypassing the missing-id message below.
      DetailRowBinding binding_headerBar = DetailRowBinding.bind(headerBar);

      return new ItemHeaderBinding2((LinearLayout) rootView, titleText, subtitleText, iconImage,
          binding_headerBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
