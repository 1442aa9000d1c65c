/*
 * Wraps an inflated activity_bill_detail view tree in an object whose public final fields give
 * typed access to thirteen required views plus the root. The inflate overloads build the tree and
 * hand its root to bind. bind searches the root's descendants for each ID in a fixed order and
 * builds the object only once all thirteen are found. If any lookup returns null, bind stops there
 * and throws a NullPointerException naming that first missing ID. The title_bar view is not stored
 * itself; IncludeTitleBarBinding.bind wraps it into includedItem.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.sytavio.driver.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ContentBinding implements ViewBinding {
    public final FrameLayout container;
    public final Guideline guideline;
    public final IncludeTitleBarBinding includedItem;
    public final ConstraintLayout innerLayout;
    public final Barrier barrier;
    public final LinearLayout linearLayout;
    public final Button actionButton;
    public final TextView titleView;
    public final CheckedTextView checkedOption;
    public final TextView subtitleView;
    public final TextView captionView;
    public final TextView statusView;
    public final CheckedTextView selectedOption;
    /**
     * Held privately and exposed only through getRoot; it is the same object as the view passed to
     * bind, cast to ConstraintLayout.
     */
    private final ConstraintLayout root;

    /**
     * The argument order differs from the field order. The three TextViews after
     * includedItem fill subtitleView, captionView and statusView in that order. Swapping
     * two arguments of the same type still compiles and binds the wrong view.
     */
    private ContentBinding(ConstraintLayout rootView, Barrier barrier, LinearLayout linearLayout, Button actionButton, FrameLayout container, Guideline guideline, TextView titleView, CheckedTextView checkedOption, ConstraintLayout innerLayout, IncludeTitleBarBinding includedItem, TextView subtitleView, TextView captionView, TextView statusView, CheckedTextView selectedOption) {
        this.root = rootView;
        this.barrier = barrier;
        this.linearLayout = linearLayout;
        this.actionButton = actionButton;
        this.container = container;
        this.guideline = guideline;
        this.titleView = titleView;
        this.checkedOption = checkedOption;
        this.innerLayout = innerLayout;
        this.includedItem = includedItem;
        this.subtitleView = subtitleView;
        this.captionView = captionView;
        this.statusView = statusView;
        this.selectedOption = selectedOption;
    }

    /**
     * Narrows the View return type of ViewBinding.getRoot to ConstraintLayout, so callers can use
     * constraint-specific APIs on the root without a cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }

    /**
     * Each lookup uses ViewBindings.findChildViewById, which searches the children of view and
     * their subtrees but never view itself, and returns null when the ID is absent. missingId is
     * advanced before every lookup, so the throw at the end reports the first one that failed. For
     * example, with barrier and action_layout present but action_button absent, the message names
     * action_button. A view found under the right ID but of another class fails the typed
     * assignment with ClassCastException instead.
     */
    public static ContentBinding bind(View view) {
        int missingId = R.id.barrier;
        Barrier barrier = ViewBindings.findChildViewById(view, R.id.barrier);
        if (barrier != null) {
            missingId = R.id.action_layout;
            LinearLayout linearLayout = ViewBindings.findChildViewById(view, R.id.action_layout);
            if (linearLayout != null) {
                missingId = R.id.action_button;
                Button actionButton = ViewBindings.findChildViewById(view, R.id.action_button);
                if (actionButton != null) {
                    missingId = R.id.container;
                    FrameLayout container = ViewBindings.findChildViewById(view, R.id.container);
                    if (container != null) {
                        missingId = R.id.guideline_content;
                        Guideline guideline = ViewBindings.findChildViewById(view, R.id.guideline_content);
                        if (guideline != null) {
                            missingId = R.id.bill_title_text;
                            TextView titleView = ViewBindings.findChildViewById(view, R.id.bill_title_text);
                            if (titleView != null) {
                                missingId = R.id.tab_second;
                                CheckedTextView checkedOption = ViewBindings.findChildViewById(view, R.id.tab_second);
                                if (checkedOption != null) {
                                    missingId = R.id.inner_layout;
                                    ConstraintLayout innerLayout = ViewBindings.findChildViewById(view, R.id.inner_layout);
                                    if (innerLayout != null) {
                                        missingId = R.id.title_bar;
                                        // title_bar is fetched as a plain View because it is
                                        // handed to IncludeTitleBarBinding.bind. That nested bind
                                        // runs before missingId moves to paid_amount_text, so
                                        // anything it throws surfaces before the remaining four
                                        // lookups run.
                                        View includedView = ViewBindings.findChildViewById(view, R.id.title_bar);
                                        if (includedView != null) {
                                            IncludeTitleBarBinding includedItem = IncludeTitleBarBinding.bind(includedView);
                                            missingId = R.id.paid_amount_text;
                                            // Field names differ from the IDs: subtitleView,
                                            // captionView and statusView come from
                                            // paid_amount_text, total_amount_text and
                                            // unpaid_amount_text. Likewise checkedOption comes
                                            // from tab_second and selectedOption from tab_first.
                                            TextView subtitleView = ViewBindings.findChildViewById(view, R.id.paid_amount_text);
                                            if (subtitleView != null) {
                                                missingId = R.id.total_amount_text;
                                                TextView captionView = ViewBindings.findChildViewById(view, R.id.total_amount_text);
                                                if (captionView != null) {
                                                    missingId = R.id.unpaid_amount_text;
                                                    TextView statusView = ViewBindings.findChildViewById(view, R.id.unpaid_amount_text);
                                                    if (statusView != null) {
                                                        missingId = R.id.tab_first;
                                                        CheckedTextView selectedOption = ViewBindings.findChildViewById(view, R.id.tab_first);
                                                        if (selectedOption != null) {
                                                            // The cast of view to ConstraintLayout happens only
                                                            // here, after every lookup has succeeded, so a root
                                                            // of another layout type fails with
                                                            // ClassCastException only when all thirteen children
                                                            // were found.
                                                            return new ContentBinding((ConstraintLayout) view, barrier, linearLayout, actionButton, container, guideline, titleView, checkedOption, innerLayout, includedItem, subtitleView, captionView, statusView, selectedOption);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/entry name, so the message ends with id/
        // followed by the entry, for example id/action_button in the case traced above.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public static ContentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so that bind receives the layout root; inflating with attach
        // set would return the parent instead. Passing parent still lets the root's layout
        // parameters be built for that parent.
        View root = inflater.inflate(R.layout.activity_bill_detail, parent, false);
        // The view is added before binding, so if bind throws, the view stays in parent. With
        // attachToParent true, a null parent throws here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ContentBinding inflate(LayoutInflater inflater) {
        // With a null parent the inflater has nothing to build layout parameters from, so the
        // layout_ attributes on the root element are dropped. The root then takes whatever
        // parameters a container assigns when it is later added.
        return inflate(inflater, null, false);
    }
}
