/*
 * Binds the activity_player layout to typed view fields. inflate builds the view tree and hands it
 * to bind, which looks up each required child and fails with a NullPointerException naming the
 * first missing id. contentLayout is the root view itself rather than a looked-up child.
 */
package app.player.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.sytavio.player.R;

public final class PlayerActivityBinding implements ViewBinding {
  @NonNull private final FrameLayout rootView;

  @NonNull public final ImageView backIv;

  @NonNull public final StyledPlayerView playerView;

  @NonNull public final FrameLayout contentLayout;

  @NonNull public final LinearLayout titleLayout;

  @NonNull public final TextView titleTv;

  private PlayerActivityBinding(@NonNull FrameLayout rootView, @NonNull ImageView backIv,
      @NonNull StyledPlayerView playerView, @NonNull FrameLayout contentLayout,
      @NonNull LinearLayout titleLayout, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.playerView = playerView;
    this.contentLayout = contentLayout;
    this.titleLayout = titleLayout;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the view unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the view by hand when requested; attachToParent
    // true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerActivityBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its resource name.
    int id;
    // Any break leaves this block, skips the return and goes to the error path, with id holding
    // the last resource id that was tried.
    missingId: {
      id = R.id.backIv;
      ImageView backIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.player_view;
      StyledPlayerView playerView = (StyledPlayerView) ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      // Cast from the root rather than looked up, so contentLayout and getRoot() are the same
      // view; a root that is not a FrameLayout throws ClassCastException here.
      FrameLayout contentLayout = (FrameLayout) rootView;

      id = R.id.titleLayout;
      LinearLayout titleLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new PlayerActivityBinding((FrameLayout) rootView, backIv, playerView, contentLayout,
          titleLayout, titleTv);
    }
    // For example, if backIv and player_view are found but titleLayout is not, id is
    // R.id.titleLayout and the message carries that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
