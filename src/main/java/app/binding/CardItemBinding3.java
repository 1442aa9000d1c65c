/*
 * Gives typed access to the card_item layout under a ConstraintLayout root: an image, a divider
 * and three text views. inflate creates the tree and passes its root to bind. bind finds each view
 * by id and builds the binding only when all five are present; otherwise it throws with the name
 * of the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytavio.driver.R;

public final class CardItemBinding3 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  /**
   * Typed as plain View, so any view class at divider_view is accepted and only its presence is
   * checked.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView textFirst;

  @NonNull
  public final TextView textSecond;

  @NonNull
  public final TextView textThird;

  private CardItemBinding3(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull View dividerView, @NonNull TextView textFirst, @NonNull TextView textSecond,
      @NonNull TextView textThird) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.dividerView = dividerView;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.textThird = textThird;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Only this three-argument form exists here, so callers without a parent pass null and false.
   * parent must be non-null when attachToParent is true, because addView is called on it.
   */
  @NonNull
  public static CardItemBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the new ConstraintLayout root rather than parent,
    // which is the view bind must search.
    View root = inflater.inflate(R.layout.card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemBinding3 bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    // Lookup order decides which id the error names when several are absent: card_image_view is
    // checked first and card_text_third last.
    missingId: {
      id = R.id.card_image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.card_text_first;
      TextView textFirst = ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      id = R.id.card_text_second;
      TextView textSecond = ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      id = R.id.card_text_third;
      TextView textThird = ViewBindings.findChildViewById(rootView, id);
      if (textThird == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new CardItemBinding3((ConstraintLayout) rootView, imageView, dividerView, textFirst,
          textSecond, textThird);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
