/*
 * Wraps an inflated activity_task_detail view tree whose root is a RelativeLayout, exposing
 * thirty-seven required descendants as public final fields. inflate builds the tree and passes its
 * root to bind, which looks up each ID once, in a fixed order, through one nested null check per
 * view. The first lookup that returns null ends the chain, and the final throw reports that ID by
 * name. Only when all thirty-seven are found is the private constructor called, with its arguments
 * in the same order as the lookups. The field declarations follow a different order, so fields,
 * lookups and parameters have to be matched by name rather than by position.
 */
package app.binding;

import com.sytavio.driver.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.gridlayout.widget.GridLayout;

import com.nex3z.flowlayout.FlowLayout;
import com.sytavio.driver.common.widget.LabelContentView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DetailFormBinding implements ViewBinding {
    /**
     * Fields are declared in a different order from the constructor parameters. The parameter
     * order matches the lookup order in bind, so a new view needs its parameter placed at the same
     * point as its lookup.
     */
    public final LabelContentView eighthDetail;
    public final TextView eighthText;
    public final LabelContentView eleventhDetail;
    public final TextView eleventhText;
    public final LabelContentView fifthDetail;
    public final TextView fifthText;
    public final ImageView firstImage;
    public final LabelContentView firstDetail;
    public final Button firstButton;
    public final TextView firstText;
    public final LabelContentView fourthDetail;
    public final TextView fourthText;
    public final ImageView secondImage;
    public final LabelContentView ninthDetail;
    public final TextView ninthText;
    public final LabelContentView sixthDetail;
    public final TextView sixthText;
    public final LabelContentView seventhDetail;
    public final TextView seventhText;
    public final RelativeLayout secondLayout;
    public final Button secondButton;
    public final TextView secondText;
    public final LabelContentView tenthDetail;
    public final TextView tenthText;
    public final LinearLayout thirdPanel;
    public final Button thirdButton;
    public final TextView thirdText;
    public final LabelContentView thirteenthDetail;
    public final LabelContentView twelfthDetail;
    public final TextView secondTitle;
    public final LinearLayout firstPanel;
    public final LinearLayout firstRow;
    public final LinearLayout secondPanel;
    public final ConstraintLayout constraintPanel;
    public final CheckedTextView checkedText;
    public final FlowLayout tagFlow;
    public final GridLayout detailGrid;
    /**
     * The root is the same object as the view passed to bind, cast to RelativeLayout, and is
     * reachable only through getRoot.
     */
    private final RelativeLayout root;

    /**
     * Twelve of the thirty-eight parameters are TextView and eleven are LabelContentView, so
     * exchanging two arguments of either type at the call in bind still compiles and silently
     * binds the wrong view. Because CheckedTextView extends TextView, checkedText could also be
     * passed where a TextView is expected without a compile error.
     */
    private DetailFormBinding(RelativeLayout rootView, LabelContentView firstDetail, Button firstButton, Button secondButton, Button thirdButton, LabelContentView fourthDetail, LabelContentView fifthDetail, LabelContentView sixthDetail, LabelContentView seventhDetail, RelativeLayout secondLayout, TextView secondTitle, LabelContentView eighthDetail, LabelContentView ninthDetail, GridLayout detailGrid, LabelContentView tenthDetail, ImageView firstImage, ImageView secondImage, LinearLayout firstPanel, FlowLayout tagFlow, ConstraintLayout constraintPanel, LinearLayout firstRow, LinearLayout secondPanel, LinearLayout thirdPanel, LabelContentView eleventhDetail, LabelContentView twelfthDetail, LabelContentView thirteenthDetail, TextView firstText, TextView secondText, TextView thirdText, CheckedTextView checkedText, TextView fourthText, TextView fifthText, TextView sixthText, TextView seventhText, TextView eighthText, TextView ninthText, TextView tenthText, TextView eleventhText) {
        // Stores each argument without checks; the constructor is private and its only caller,
        // bind, reaches it only after every lookup returned non-null.
        this.root = rootView;
        this.firstDetail = firstDetail;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.fourthDetail = fourthDetail;
        this.fifthDetail = fifthDetail;
        this.sixthDetail = sixthDetail;
        this.seventhDetail = seventhDetail;
        this.secondLayout = secondLayout;
        this.secondTitle = secondTitle;
        this.eighthDetail = eighthDetail;
        this.ninthDetail = ninthDetail;
        this.detailGrid = detailGrid;
        this.tenthDetail = tenthDetail;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.firstPanel = firstPanel;
        this.tagFlow = tagFlow;
        this.constraintPanel = constraintPanel;
        this.firstRow = firstRow;
        this.secondPanel = secondPanel;
        this.thirdPanel = thirdPanel;
        this.eleventhDetail = eleventhDetail;
        this.twelfthDetail = twelfthDetail;
        this.thirteenthDetail = thirteenthDetail;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.checkedText = checkedText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.sixthText = sixthText;
        this.seventhText = seventhText;
        this.eighthText = eighthText;
        this.ninthText = ninthText;
        this.tenthText = tenthText;
        this.eleventhText = eleventhText;
    }

    /**
     * Narrows the return type so callers get the root as a RelativeLayout without a cast.
     */
    @Override
    public RelativeLayout getRoot() {
        return this.root;
    }

    /**
     * Searches through ViewBindings.findChildViewById, which checks only the descendants of view,
     * never view itself, and returns null when none has the ID or view has no children to search.
     * missingId is reassigned just before each lookup, so at the throw it holds the ID of the
     * lookup that failed. A view with the right ID but a different class causes a
     * ClassCastException at the typed assignment rather than the missing-view message.
     */
    public static DetailFormBinding bind(View view) {
        // Starts at the first ID so that, if detail_first is absent, the throw already has the
        // right value without another assignment.
        int missingId = R.id.detail_first;
        // First of the thirty-seven lookups; if detail_first is absent, nothing else is searched
        // and the message names detail_first.
        LabelContentView firstDetail = ViewBindings.findChildViewById(view, R.id.detail_first);
        if (firstDetail != null) {
            missingId = R.id.detail_first_button;
            Button firstButton = ViewBindings.findChildViewById(view, R.id.detail_first_button);
            if (firstButton != null) {
                missingId = R.id.detail_second_button;
                // Three Button lookups in a row. If detail_first_button is present but
                // detail_second_button is not, missingId has already moved on to
                // detail_second_button, and that is the ID reported.
                Button secondButton = ViewBindings.findChildViewById(view, R.id.detail_second_button);
                if (secondButton != null) {
                    missingId = R.id.detail_third_button;
                    Button thirdButton = ViewBindings.findChildViewById(view, R.id.detail_third_button);
                    if (thirdButton != null) {
                        missingId = R.id.detail_fourth;
                        // Four LabelContentView lookups follow the buttons. The declared type of
                        // each local is what the generic result of findChildViewById is cast to,
                        // so a subclass of LabelContentView under these IDs is accepted and any
                        // other class throws.
                        LabelContentView fourthDetail = ViewBindings.findChildViewById(view, R.id.detail_fourth);
                        if (fourthDetail != null) {
                            missingId = R.id.detail_fifth;
                            LabelContentView fifthDetail = ViewBindings.findChildViewById(view, R.id.detail_fifth);
                            if (fifthDetail != null) {
                                missingId = R.id.detail_sixth;
                                LabelContentView sixthDetail = ViewBindings.findChildViewById(view, R.id.detail_sixth);
                                if (sixthDetail != null) {
                                    missingId = R.id.detail_seventh;
                                    LabelContentView seventhDetail = ViewBindings.findChildViewById(view, R.id.detail_seventh);
                                    if (seventhDetail != null) {
                                        missingId = R.id.second_layout;
                                        // Every lookup is an independent search from the root, so
                                        // views nested inside second_layout are still found
                                        // directly. The order of this chain need not follow the
                                        // nesting in the layout.
                                        RelativeLayout secondLayout = ViewBindings.findChildViewById(view, R.id.second_layout);
                                        if (secondLayout != null) {
                                            missingId = R.id.second_title;
                                            // secondTitle is the only TextView looked up before
                                            // detail_first_text. It sits between second_layout and
                                            // detail_eighth both in the chain and in the
                                            // constructor call.
                                            TextView secondTitle = ViewBindings.findChildViewById(view, R.id.second_title);
                                            if (secondTitle != null) {
                                                missingId = R.id.detail_eighth;
                                                LabelContentView eighthDetail = ViewBindings.findChildViewById(view, R.id.detail_eighth);
                                                if (eighthDetail != null) {
                                                    missingId = R.id.detail_ninth;
                                                    // If both detail_eighth and detail_ninth are absent,
                                                    // the message names only detail_eighth. The chain
                                                    // never reaches detail_ninth, so restoring one view
                                                    // can expose the next missing one on the following
                                                    // run.
                                                    LabelContentView ninthDetail = ViewBindings.findChildViewById(view, R.id.detail_ninth);
                                                    if (ninthDetail != null) {
                                                        missingId = R.id.detail_grid;
                                                        // detail_grid is typed as the androidx GridLayout,
                                                        // not android.widget.GridLayout. A layout that uses
                                                        // the framework class under this ID fails the
                                                        // assignment with ClassCastException, because
                                                        // neither class extends the other.
                                                        GridLayout detailGrid = ViewBindings.findChildViewById(view, R.id.detail_grid);
                                                        if (detailGrid != null) {
                                                            missingId = R.id.detail_tenth;
                                                            LabelContentView tenthDetail = ViewBindings.findChildViewById(view, R.id.detail_tenth);
                                                            if (tenthDetail != null) {
                                                                missingId = R.id.detail_first_image;
                                                                // The two ImageView lookups come back to back.
                                                                // findChildViewById returns the first match in child
                                                                // order, so if detail_first_image occurred twice,
                                                                // the copy under the earlier child of the root would
                                                                // be bound.
                                                                ImageView firstImage = ViewBindings.findChildViewById(view, R.id.detail_first_image);
                                                                if (firstImage != null) {
                                                                    missingId = R.id.detail_second_image;
                                                                    ImageView secondImage = ViewBindings.findChildViewById(view, R.id.detail_second_image);
                                                                    if (secondImage != null) {
                                                                        missingId = R.id.list_layout;
                                                                        // The field firstPanel takes the view whose ID is
                                                                        // list_layout, so its element in the layout is found
                                                                        // under that ID, not under a name matching the
                                                                        // field.
                                                                        LinearLayout firstPanel = ViewBindings.findChildViewById(view, R.id.list_layout);
                                                                        if (firstPanel != null) {
                                                                            missingId = R.id.tag_flow;
                                                                            FlowLayout tagFlow = ViewBindings.findChildViewById(view, R.id.tag_flow);
                                                                            if (tagFlow != null) {
                                                                                missingId = R.id.detail_constraint_panel;
                                                                                // detail_constraint_panel is cast to
                                                                                // ConstraintLayout at lookup time. Unlike the root,
                                                                                // whose cast waits until the end, a wrong type here
                                                                                // fails immediately, before the later lookups run.
                                                                                ConstraintLayout constraintPanel = ViewBindings.findChildViewById(view, R.id.detail_constraint_panel);
                                                                                if (constraintPanel != null) {
                                                                                    missingId = R.id.detail_first_row;
                                                                                    LinearLayout firstRow = ViewBindings.findChildViewById(view, R.id.detail_first_row);
                                                                                    if (firstRow != null) {
                                                                                        missingId = R.id.detail_second_panel;
                                                                                        // secondPanel and thirdPanel are LinearLayout, as
                                                                                        // are firstPanel and firstRow. These four form
                                                                                        // another group where swapped constructor arguments
                                                                                        // go unnoticed by the compiler.
                                                                                        LinearLayout secondPanel = ViewBindings.findChildViewById(view, R.id.detail_second_panel);
                                                                                        if (secondPanel != null) {
                                                                                            missingId = R.id.third_panel;
                                                                                            LinearLayout thirdPanel = ViewBindings.findChildViewById(view, R.id.third_panel);
                                                                                            if (thirdPanel != null) {
                                                                                                missingId = R.id.detail_eleventh;
                                                                                                // The last three LabelContentView lookups come after
                                                                                                // the panels rather than next to the others. Adding
                                                                                                // a new detail view means choosing its place in the
                                                                                                // chain and the matching constructor position
                                                                                                // together.
                                                                                                LabelContentView eleventhDetail = ViewBindings.findChildViewById(view, R.id.detail_eleventh);
                                                                                                if (eleventhDetail != null) {
                                                                                                    missingId = R.id.detail_twelfth;
                                                                                                    LabelContentView twelfthDetail = ViewBindings.findChildViewById(view, R.id.detail_twelfth);
                                                                                                    if (twelfthDetail != null) {
                                                                                                        missingId = R.id.detail_thirteenth;
                                                                                                        LabelContentView thirteenthDetail = ViewBindings.findChildViewById(view, R.id.detail_thirteenth);
                                                                                                        if (thirteenthDetail != null) {
                                                                                                            missingId = R.id.detail_first_text;
                                                                                                            // From detail_first_text to detail_eleventh_text the
                                                                                                            // chain runs through eleven TextView lookups, with
                                                                                                            // one CheckedTextView, detail_checked_text, placed
                                                                                                            // after detail_third_text. That placement is
                                                                                                            // mirrored in the constructor call.
                                                                                                            TextView firstText = ViewBindings.findChildViewById(view, R.id.detail_first_text);
                                                                                                            if (firstText != null) {
                                                                                                                missingId = R.id.detail_second_text;
                                                                                                                TextView secondText = ViewBindings.findChildViewById(view, R.id.detail_second_text);
                                                                                                                if (secondText != null) {
                                                                                                                    missingId = R.id.detail_third_text;
                                                                                                                    TextView thirdText = ViewBindings.findChildViewById(view, R.id.detail_third_text);
                                                                                                                    if (thirdText != null) {
                                                                                                                        missingId = R.id.detail_checked_text;
                                                                                                                        // Since CheckedTextView extends TextView, a plain
                                                                                                                        // TextView under detail_checked_text fails here with
                                                                                                                        // ClassCastException. A CheckedTextView placed under
                                                                                                                        // one of the detail_*_text IDs, by contrast, would
                                                                                                                        // be accepted.
                                                                                                                        CheckedTextView checkedText = ViewBindings.findChildViewById(view, R.id.detail_checked_text);
                                                                                                                        if (checkedText != null) {
                                                                                                                            missingId = R.id.detail_fourth_text;
                                                                                                                            TextView fourthText = ViewBindings.findChildViewById(view, R.id.detail_fourth_text);
                                                                                                                            if (fourthText != null) {
                                                                                                                                missingId = R.id.detail_fifth_text;
                                                                                                                                TextView fifthText = ViewBindings.findChildViewById(view, R.id.detail_fifth_text);
                                                                                                                                if (fifthText != null) {
                                                                                                                                    missingId = R.id.detail_sixth_text;
                                                                                                                                    // The closing run of plain TextView lookups is
                                                                                                                                    // reached only once every earlier view, including
                                                                                                                                    // detail_checked_text, has been found. Any of
                                                                                                                                    // detail_sixth_text through detail_eleventh_text is
                                                                                                                                    // therefore reported as missing only when everything
                                                                                                                                    // before it is present.
                                                                                                                                    TextView sixthText = ViewBindings.findChildViewById(view, R.id.detail_sixth_text);
                                                                                                                                    if (sixthText != null) {
                                                                                                                                        missingId = R.id.detail_seventh_text;
                                                                                                                                        TextView seventhText = ViewBindings.findChildViewById(view, R.id.detail_seventh_text);
                                                                                                                                        if (seventhText != null) {
                                                                                                                                            missingId = R.id.detail_eighth_text;
                                                                                                                                            TextView eighthText = ViewBindings.findChildViewById(view, R.id.detail_eighth_text);
                                                                                                                                            if (eighthText != null) {
                                                                                                                                                missingId = R.id.detail_ninth_text;
                                                                                                                                                TextView ninthText = ViewBindings.findChildViewById(view, R.id.detail_ninth_text);
                                                                                                                                                if (ninthText != null) {
                                                                                                                                                    missingId = R.id.detail_tenth_text;
                                                                                                                                                    TextView tenthText = ViewBindings.findChildViewById(view, R.id.detail_tenth_text);
                                                                                                                                                    if (tenthText != null) {
                                                                                                                                                        missingId = R.id.detail_eleventh_text;
                                                                                                                                                        // Last lookup; reaching the constructor requires
                                                                                                                                                        // this one and all thirty-six before it to be
                                                                                                                                                        // non-null.
                                                                                                                                                        TextView eleventhText = ViewBindings.findChildViewById(view, R.id.detail_eleventh_text);
                                                                                                                                                        if (eleventhText != null) {
                                                                                                                                                            // The cast of view to RelativeLayout runs only after all
                                                                                                                                                            // 37 lookups succeed.
                                                                                                                                                            return new DetailFormBinding((RelativeLayout) view, firstDetail, firstButton, secondButton, thirdButton, fourthDetail, fifthDetail, sixthDetail, seventhDetail, secondLayout, secondTitle, eighthDetail, ninthDetail, detailGrid, tenthDetail, firstImage, secondImage, firstPanel, tagFlow, constraintPanel, firstRow, secondPanel, thirdPanel, eleventhDetail, twelfthDetail, thirteenthDetail, firstText, secondText, thirdText, checkedText, fourthText, fifthText, sixthText, seventhText, eighthText, ninthText, tenthText, eleventhText);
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
        // Reached from any failed lookup. The message is built with getResourceName, so it carries
        // the full package:type/entry name of missingId, for example one ending in
        // id/detail_second_button for the case traced above.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * Returns only after bind succeeds, so the result is never null and all thirty-seven fields
     * are set; any failed lookup ends in an exception instead.
     */
    public static DetailFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that bind receives the layout root rather than the parent.
        // Passing parent still lets the root's layout parameters be built for that parent type.
        View root = inflater.inflate(R.layout.activity_task_detail, parent, false);
        // The view is added before binding, so a bind failure leaves it attached. With
        // attachToParent true, parent must not be null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
