/*
 * Dialog showing dialog_loading, whose text can be set before or after the dialog builds its
 * views.
 */
package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import com.sytavio.driver.R;

/**
 * A small blocking dialog with a spinner and a line of text.
 */
public class LoadingDialog extends Dialog {

    private TextView loadingText;
    /**
     * Holds the latest text so a setLoadingText call made before onCreate runs is applied once the
     * TextView exists; afterwards the text is set directly.
     */
    private CharSequence text;

    public LoadingDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        loadingText = findViewById(R.id.loading_text);
        loadingText.setText(text);
    }

    public void setLoadingText(int resId) {
        text = getContext().getText(resId);
        if (loadingText != null) {
            loadingText.setText(text);
        }
    }
}
