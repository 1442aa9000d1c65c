/*
 * Binds the activity_sign_up_code layout: two text inputs, a hint text and a submit button become
 * typed final fields of one object. Either inflate overload builds the tree and hands its root to
 * bind. bind resolves the four ids in order and returns the binding only when all four are found;
 * otherwise it throws on the first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytavio.driver.common.widget.SeparatorEditText;
import com.sytavio.driver.R;

public final class InputFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText input;

  @NonNull
  public final TextView hint;

  @NonNull
  public final SeparatorEditText separatorInput;

  @NonNull
  public final Button submitButton;

  private InputFormBinding(@NonNull LinearLayout rootView, @NonNull EditText input,
      @NonNull Button submitButton, @NonNull SeparatorEditText separatorInput,
      @NonNull TextView hint) {
    this.rootView = rootView;
    this.input = input;
    this.submitButton = submitButton;
    this.separatorInput = separatorInput;
    this.hint = hint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputFormBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload has no parent, so the inflated root gets no parent layout parameters and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; the flag is honoured by addView below, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_sign_up_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputFormBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, used in the error message.
    int id;
    // id is updated before each lookup, so the exception after the block can name exactly the
    // child that was missing.
    missingId: {
      id = R.id.code_input;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.next_button;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.mobile_input;
      // The lookup's result is cast to the declared type, so a view with this id but of another
      // class throws ClassCastException rather than the missing-view error.
      SeparatorEditText separatorInput = ViewBindings.findChildViewById(rootView, id);
      if (separatorInput == null) {
        break missingId;
      }

      id = R.id.get_code_hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      return new InputFormBinding((LinearLayout) rootView, input, submitButton, separatorInput,
          hint);
    }
    throw new NullPointerException("Missing required view with ID: "
        .concat(rootView.getResources().getResourceName(id)));
  }
}
