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

/**
 * Binding for a ConstraintLayout root with 13 required children. One of them is an included
 * layout, which is bound through its own binding class.
 */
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
    private final ConstraintLayout root;

    /**
     * The argument order differs from the field order. The three TextViews after
     * includeTitleBarBinding fill subtitleView, captionView and statusView in that order. Swapping
     * two arguments of the same type still compiles and binds the wrong view.
     */
    private ContentBinding(ConstraintLayout constraintLayout, Barrier barrier, LinearLayout linearLayout, Button button, FrameLayout frameLayout, Guideline guideline, TextView textView, CheckedTextView checkedTextView, ConstraintLayout constraintLayout2, IncludeTitleBarBinding includeTitleBarBinding, TextView textView2, TextView textView3, TextView textView4, CheckedTextView checkedTextView2) {
        this.root = constraintLayout;
        this.barrier = barrier;
        this.linearLayout = linearLayout;
        this.actionButton = button;
        this.container = frameLayout;
        this.guideline = guideline;
        this.titleView = textView;
        this.checkedOption = checkedTextView;
        this.innerLayout = constraintLayout2;
        this.includedItem = includeTitleBarBinding;
        this.subtitleView = textView2;
        this.captionView = textView3;
        this.statusView = textView4;
        this.selectedOption = checkedTextView2;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.root;
    }

    /**
     * Each lookup sets missingId first, so the exception names the first child not found, and the
     * children after it are never looked up. A child of a different class than its cast throws
     * ClassCastException instead.
     */
    public static ContentBinding bind(View view) {
        int missingId = R.id.barrier;
        Barrier barrier = ViewBindings.findChildViewById(view, R.id.barrier);
        if (barrier != null) {
            // Several ids here are numeric literals. missingId takes the same value as the lookup,
            // so the message can still resolve the id's name.
            missingId = R.id.action_layout;
            LinearLayout linearLayout = ViewBindings.findChildViewById(view, R.id.action_layout);
            if (linearLayout != null) {
                missingId = R.id.action_button;
                Button button = ViewBindings.findChildViewById(view, R.id.action_button);
                if (button != null) {
                    missingId = R.id.container;
                    FrameLayout frameLayout = ViewBindings.findChildViewById(view, R.id.container);
                    if (frameLayout != null) {
                        missingId = R.id.guideline_content;
                        Guideline guideline = ViewBindings.findChildViewById(view, R.id.guideline_content);
                        if (guideline != null) {
                            missingId = R.id.bill_title_text;
                            TextView textView = ViewBindings.findChildViewById(view, R.id.bill_title_text);
                            if (textView != null) {
                                missingId = R.id.tab_second;
                                CheckedTextView checkedTextView = ViewBindings.findChildViewById(view, R.id.tab_second);
                                if (checkedTextView != null) {
                                    missingId = R.id.inner_layout;
                                    ConstraintLayout constraintLayout = ViewBindings.findChildViewById(view, R.id.inner_layout);
                                    if (constraintLayout != null) {
                                        missingId = R.id.title_bar;
                                        // This is fetched as a plain View because it goes to
                                        // IncludeTitleBarBinding.bind. That call can throw for its
                                        // own children before the remaining lookups here run.
                                        View includedView = ViewBindings.findChildViewById(view, R.id.title_bar);
                                        if (includedView != null) {
                                            IncludeTitleBarBinding includeTitleBarBinding = IncludeTitleBarBinding.bind(includedView);
                                            missingId = R.id.paid_amount_text;
                                            TextView textView2 = ViewBindings.findChildViewById(view, R.id.paid_amount_text);
                                            if (textView2 != null) {
                                                missingId = R.id.total_amount_text;
                                                TextView textView3 = ViewBindings.findChildViewById(view, R.id.total_amount_text);
                                                if (textView3 != null) {
                                                    missingId = R.id.unpaid_amount_text;
                                                    TextView textView4 = ViewBindings.findChildViewById(view, R.id.unpaid_amount_text);
                                                    if (textView4 != null) {
                                                        missingId = R.id.tab_first;
                                                        CheckedTextView checkedTextView2 = ViewBindings.findChildViewById(view, R.id.tab_first);
                                                        if (checkedTextView2 != null) {
                                                            // The root is cast to ConstraintLayout only after
                                                            // every child is found. A root of any other type
                                                            // throws ClassCastException here.
                                                            return new ContentBinding((ConstraintLayout) view, barrier, linearLayout, button, frameLayout, guideline, textView, checkedTextView, constraintLayout, includeTitleBarBinding, textView2, textView3, textView4, checkedTextView2);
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
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public static ContentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated without attaching so that bind receives the layout root; inflating with attach
        // set would return the parent instead. Passing viewGroup still lets the root's layout
        // parameters be built for that parent.
        View inflate = layoutInflater.inflate(R.layout.activity_bill_detail, viewGroup, false);
        // The view is added before binding, so if bind throws, the view stays in viewGroup. With
        // attachToParent true, a null viewGroup throws here.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ContentBinding inflate(LayoutInflater layoutInflater) {
        // With no parent, the root's own layout_ attributes are dropped. The view gets default
        // layout parameters when it is added later.
        return inflate(layoutInflater, null, false);
    }
}
