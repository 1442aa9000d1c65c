/*
 * Holds the item_bank layout's root LinearLayout with its bankImageView and openingBankView.
 * inflate always inflates without attaching and adds the view to the parent itself when asked, and
 * bind looks up each required child by id. A missing child breaks out of the labelled block, and
 * the method throws NullPointerException naming that id's resource.
 */
package binding;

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
 * Binding for item_bank: one bank of the bank picker, its logo or, without a logo, its name.
 */
public final class BankBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bankImageView;

  @NonNull
  public final TextView openingBankView;

  private BankBinding(@NonNull LinearLayout rootView, @NonNull ImageView bankImageView, @NonNull TextView openingBankView) {
    this.rootView = rootView;
    this.bankImageView = bankImageView;
    this.openingBankView = openingBankView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BankBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the view is created unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_bank, parent, false);
    // attachToParent true with a null parent fails at parent.addView with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BankBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id tried, so after a break it names exactly the view that was missing.
    missingId: {
      id = R.id.bank_image_view;
      ImageView bankImageView = ViewBindings.findChildViewById(rootView, id);
      if (bankImageView == null) {
        break missingId;
      }

      id = R.id.opening_bank_view;
      TextView openingBankView = ViewBindings.findChildViewById(rootView, id);
      if (openingBankView == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new BankBinding((LinearLayout) rootView, bankImageView, openingBankView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
