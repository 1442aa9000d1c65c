/*
 * Centred alert dialog that shows a single message from its own layout. setMessageRes shows the
 * dialog first, because messageView is only found in onCreate, and then sets the text.
 */
package app.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import app.R;

public class TextDialog extends AlertDialog {

    protected TextView messageView;

    public TextDialog(Context context) {
        this(context, R.style.CBaseAlertDialog);
    }

    public TextDialog(Context context, int themeResId) {
        super(context, themeResId);
        getWindow().setGravity(Gravity.CENTER);
    }

    public void setMessageRes(int resId) {
        if (!isShowing()) {
            show();
        }
        messageView.setText(resId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the content AlertDialog installed in super.onCreate with this layout.
        setContentView(R.layout.c_base_base_text_dialog);
        messageView = findViewById(R.id.base_text_dialog_message);
    }
}
