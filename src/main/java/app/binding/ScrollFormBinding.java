/*
 * Wraps the fragment_phone_login layout: inflate builds the views and bind finds ten required
 * children, among them a Button, a CheckBox, a plain EditText, a SeparatorEditText and a
 * ScrollView. It stores them with the FrameLayout root. Bind stops at the first id it cannot find
 * and throws a NullPointerException that names it. The object keeps only these final references.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytavio.driver.common.widget.SeparatorEditText;
import com.sytavio.driver.R;

public final class ScrollFormBinding implements ViewBinding {
    /**
     * Root typed as FrameLayout because bind casts the inflated root to that class.
     */
    private final FrameLayout rootView;

    public final Button buttonConfirm;

    public final CheckBox checkBox;

    public final EditText editText;

    /**
     * Custom input type; the lookup result is assigned to this class, so a plain EditText under
     * phone_input would throw ClassCastException.
     */
    public final SeparatorEditText separatorEditText;

    public final ImageView imageIcon;

    public final ScrollView scrollContent;

    public final TextView textLabelFirst;

    public final TextView textLabelSecond;

    public final TextView textLabelThird;

    public final TextView textMessage;

    private ScrollFormBinding(FrameLayout rootView, Button buttonConfirm, CheckBox checkBox,
            EditText editText, SeparatorEditText separatorEditText, ImageView imageIcon,
            TextView textLabelFirst, ScrollView scrollContent, TextView textLabelSecond,
            TextView textLabelThird, TextView textMessage) {
        this.rootView = rootView;
        this.buttonConfirm = buttonConfirm;
        this.checkBox = checkBox;
        this.editText = editText;
        this.separatorEditText = separatorEditText;
        this.imageIcon = imageIcon;
        this.scrollContent = scrollContent;
        this.textLabelFirst = textLabelFirst;
        this.textLabelSecond = textLabelSecond;
        this.textLabelThird = textLabelThird;
        this.textMessage = textMessage;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Overload for callers with no container view, passing a null parent and no attachment.
     */
    public static ScrollFormBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ScrollFormBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached so that, when a parent is given, its layout params apply before the
        // optional addView.
        View root = inflater.inflate(R.layout.fragment_phone_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ScrollFormBinding bind(View rootView) {
        // id always holds the view being looked up, so a missing one can be reported by name.
        int id;
        // The lookup order fixes which id is reported: if login_button and agreement_text were
        // both missing, only login_button would be named.
        missingId: {
            id = R.id.login_button;
            Button buttonConfirm = ViewBindings.findChildViewById(rootView, id);
            if (buttonConfirm == null) {
                break missingId;
            }

            id = R.id.agree_check;
            CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }

            id = R.id.login_code_input;
            // The code input and the phone input are assigned to different types, so their two ids
            // must not be swapped in the layout.
            EditText editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }

            id = R.id.phone_input;
            SeparatorEditText separatorEditText = ViewBindings.findChildViewById(rootView, id);
            if (separatorEditText == null) {
                break missingId;
            }

            id = R.id.password_eye;
            ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
            if (imageIcon == null) {
                break missingId;
            }

            id = R.id.get_code_text;
            TextView textLabelFirst = ViewBindings.findChildViewById(rootView, id);
            if (textLabelFirst == null) {
                break missingId;
            }

            id = R.id.scroll_content;
            // The ScrollView is looked up like any other child; views inside it are still found
            // because each lookup searches below rootView.
            ScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
            if (scrollContent == null) {
                break missingId;
            }

            id = R.id.send_code_text;
            TextView textLabelSecond = ViewBindings.findChildViewById(rootView, id);
            if (textLabelSecond == null) {
                break missingId;
            }

            id = R.id.agreement_text;
            TextView textLabelThird = ViewBindings.findChildViewById(rootView, id);
            if (textLabelThird == null) {
                break missingId;
            }

            id = R.id.message_text_scroll;
            TextView textMessage = ViewBindings.findChildViewById(rootView, id);
            if (textMessage == null) {
                break missingId;
            }

            // The cast requires the layout root to be a FrameLayout; any other root type throws
            // ClassCastException even after every lookup succeeded.
            return new ScrollFormBinding((FrameLayout) rootView, buttonConfirm, checkBox, editText,
                    separatorEditText, imageIcon, textLabelFirst, scrollContent, textLabelSecond,
                    textLabelThird, textMessage);
        }
        // Only a break reaches here, with id set to the first lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
