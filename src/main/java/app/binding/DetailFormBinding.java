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

/**
 * Binding for a RelativeLayout root with 37 required children, among them eleven LabelContentViews
 * and twelve TextViews. Every child must exist in the inflated layout, or bind throws.
 */
public final class DetailFormBinding implements ViewBinding {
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
     * Held privately and exposed through getRoot, whose return type narrows View to
     * RelativeLayout.
     */
    private final RelativeLayout root;

    /**
     * 38 arguments: the root first, then the children in bind's lookup order. That order differs
     * from the field declaration order. With eleven LabelContentViews and twelve TextViews, a
     * swapped pair still compiles and binds the wrong view, so keep positions matched with bind.
     */
    private DetailFormBinding(RelativeLayout relativeLayout, LabelContentView labelContentView, Button button, Button button2, Button button3, LabelContentView labelContentView2, LabelContentView labelContentView3, LabelContentView labelContentView4, LabelContentView labelContentView5, RelativeLayout relativeLayout2, TextView textView, LabelContentView labelContentView6, LabelContentView labelContentView7, GridLayout gridLayout, LabelContentView labelContentView8, ImageView imageView, ImageView imageView2, LinearLayout linearLayout, FlowLayout flowLayout, ConstraintLayout constraintLayout, LinearLayout linearLayout2, LinearLayout linearLayout3, LinearLayout linearLayout4, LabelContentView labelContentView9, LabelContentView labelContentView10, LabelContentView labelContentView11, TextView textView2, TextView textView3, TextView textView4, CheckedTextView checkedTextView, TextView textView5, TextView textView6, TextView textView7, TextView textView8, TextView textView9, TextView textView10, TextView textView11, TextView textView12) {
        this.root = relativeLayout;
        this.firstDetail = labelContentView;
        this.firstButton = button;
        this.secondButton = button2;
        this.thirdButton = button3;
        this.fourthDetail = labelContentView2;
        this.fifthDetail = labelContentView3;
        this.sixthDetail = labelContentView4;
        this.seventhDetail = labelContentView5;
        this.secondLayout = relativeLayout2;
        // The first TextView argument is the second_title view. textView2 to textView12 therefore
        // map to firstText to eleventhText, with checkedTextView between thirdText and fourthText.
        this.secondTitle = textView;
        this.eighthDetail = labelContentView6;
        this.ninthDetail = labelContentView7;
        this.detailGrid = gridLayout;
        this.tenthDetail = labelContentView8;
        this.firstImage = imageView;
        this.secondImage = imageView2;
        this.firstPanel = linearLayout;
        this.tagFlow = flowLayout;
        this.constraintPanel = constraintLayout;
        this.firstRow = linearLayout2;
        this.secondPanel = linearLayout3;
        this.thirdPanel = linearLayout4;
        this.eleventhDetail = labelContentView9;
        this.twelfthDetail = labelContentView10;
        this.thirteenthDetail = labelContentView11;
        this.firstText = textView2;
        this.secondText = textView3;
        this.thirdText = textView4;
        this.checkedText = checkedTextView;
        this.fourthText = textView5;
        this.fifthText = textView6;
        this.sixthText = textView7;
        this.seventhText = textView8;
        this.eighthText = textView9;
        this.ninthText = textView10;
        this.tenthText = textView11;
        this.eleventhText = textView12;
    }

    @Override // androidx.viewbinding.ViewBinding
    public RelativeLayout getRoot() {
        return this.root;
    }

    /**
     * Looks up 37 children in a fixed order and sets missingId before each one, so the exception
     * names the first absent child. Children after that one are not looked up. A child whose class
     * differs from its cast throws ClassCastException instead.
     */
    public static DetailFormBinding bind(View view) {
        int missingId = R.id.detail_first;
        LabelContentView labelContentView = ViewBindings.findChildViewById(view, R.id.detail_first);
        if (labelContentView != null) {
            missingId = R.id.detail_first_button;
            Button button = ViewBindings.findChildViewById(view, R.id.detail_first_button);
            if (button != null) {
                missingId = R.id.detail_second_button;
                Button button2 = ViewBindings.findChildViewById(view, R.id.detail_second_button);
                if (button2 != null) {
                    missingId = R.id.detail_third_button;
                    Button button3 = ViewBindings.findChildViewById(view, R.id.detail_third_button);
                    if (button3 != null) {
                        missingId = R.id.detail_fourth;
                        LabelContentView labelContentView2 = ViewBindings.findChildViewById(view, R.id.detail_fourth);
                        if (labelContentView2 != null) {
                            missingId = R.id.detail_fifth;
                            LabelContentView labelContentView3 = ViewBindings.findChildViewById(view, R.id.detail_fifth);
                            if (labelContentView3 != null) {
                                missingId = R.id.detail_sixth;
                                LabelContentView labelContentView4 = ViewBindings.findChildViewById(view, R.id.detail_sixth);
                                if (labelContentView4 != null) {
                                    missingId = R.id.detail_seventh;
                                    LabelContentView labelContentView5 = ViewBindings.findChildViewById(view, R.id.detail_seventh);
                                    if (labelContentView5 != null) {
                                        missingId = R.id.second_layout;
                                        // This is a child RelativeLayout. The root is the view
                                        // passed in, and it is cast only when the binding is
                                        // constructed.
                                        RelativeLayout relativeLayout = ViewBindings.findChildViewById(view, R.id.second_layout);
                                        if (relativeLayout != null) {
                                            missingId = R.id.second_title;
                                            TextView textView = ViewBindings.findChildViewById(view, R.id.second_title);
                                            if (textView != null) {
                                                missingId = R.id.detail_eighth;
                                                LabelContentView labelContentView6 = ViewBindings.findChildViewById(view, R.id.detail_eighth);
                                                if (labelContentView6 != null) {
                                                    missingId = R.id.detail_ninth;
                                                    LabelContentView labelContentView7 = ViewBindings.findChildViewById(view, R.id.detail_ninth);
                                                    if (labelContentView7 != null) {
                                                        missingId = R.id.detail_grid;
                                                        // This is the androidx GridLayout from the imports,
                                                        // not android.widget.GridLayout. A layout using the
                                                        // platform class under this id throws
                                                        // ClassCastException here.
                                                        GridLayout gridLayout = ViewBindings.findChildViewById(view, R.id.detail_grid);
                                                        if (gridLayout != null) {
                                                            missingId = R.id.detail_tenth;
                                                            LabelContentView labelContentView8 = ViewBindings.findChildViewById(view, R.id.detail_tenth);
                                                            if (labelContentView8 != null) {
                                                                missingId = R.id.detail_first_image;
                                                                ImageView imageView = ViewBindings.findChildViewById(view, R.id.detail_first_image);
                                                                if (imageView != null) {
                                                                    missingId = R.id.detail_second_image;
                                                                    ImageView imageView2 = ViewBindings.findChildViewById(view, R.id.detail_second_image);
                                                                    if (imageView2 != null) {
                                                                        missingId = R.id.list_layout;
                                                                        // The next five lookups use numeric ids. missingId
                                                                        // carries the same value, so the message can still
                                                                        // resolve the id's name.
                                                                        LinearLayout linearLayout = ViewBindings.findChildViewById(view, R.id.list_layout);
                                                                        if (linearLayout != null) {
                                                                            missingId = R.id.tag_flow;
                                                                            // FlowLayout comes from an external library. The
                                                                            // layout must declare that same class under this id
                                                                            // for the cast to pass.
                                                                            FlowLayout flowLayout = ViewBindings.findChildViewById(view, R.id.tag_flow);
                                                                            if (flowLayout != null) {
                                                                                missingId = R.id.detail_constraint_panel;
                                                                                ConstraintLayout constraintLayout = ViewBindings.findChildViewById(view, R.id.detail_constraint_panel);
                                                                                if (constraintLayout != null) {
                                                                                    missingId = R.id.detail_first_row;
                                                                                    LinearLayout linearLayout2 = ViewBindings.findChildViewById(view, R.id.detail_first_row);
                                                                                    if (linearLayout2 != null) {
                                                                                        missingId = R.id.detail_second_panel;
                                                                                        LinearLayout linearLayout3 = ViewBindings.findChildViewById(view, R.id.detail_second_panel);
                                                                                        if (linearLayout3 != null) {
                                                                                            missingId = R.id.third_panel;
                                                                                            LinearLayout linearLayout4 = ViewBindings.findChildViewById(view, R.id.third_panel);
                                                                                            if (linearLayout4 != null) {
                                                                                                missingId = R.id.detail_eleventh;
                                                                                                LabelContentView labelContentView9 = ViewBindings.findChildViewById(view, R.id.detail_eleventh);
                                                                                                if (labelContentView9 != null) {
                                                                                                    missingId = R.id.detail_twelfth;
                                                                                                    LabelContentView labelContentView10 = ViewBindings.findChildViewById(view, R.id.detail_twelfth);
                                                                                                    if (labelContentView10 != null) {
                                                                                                        missingId = R.id.detail_thirteenth;
                                                                                                        LabelContentView labelContentView11 = ViewBindings.findChildViewById(view, R.id.detail_thirteenth);
                                                                                                        if (labelContentView11 != null) {
                                                                                                            missingId = R.id.detail_first_text;
                                                                                                            TextView textView2 = ViewBindings.findChildViewById(view, R.id.detail_first_text);
                                                                                                            if (textView2 != null) {
                                                                                                                missingId = R.id.detail_second_text;
                                                                                                                TextView textView3 = ViewBindings.findChildViewById(view, R.id.detail_second_text);
                                                                                                                if (textView3 != null) {
                                                                                                                    missingId = R.id.detail_third_text;
                                                                                                                    TextView textView4 = ViewBindings.findChildViewById(view, R.id.detail_third_text);
                                                                                                                    if (textView4 != null) {
                                                                                                                        missingId = R.id.detail_checked_text;
                                                                                                                        // The only CheckedTextView here. It sits between the
                                                                                                                        // third and fourth numbered texts in both the lookup
                                                                                                                        // order and the argument order.
                                                                                                                        CheckedTextView checkedTextView = ViewBindings.findChildViewById(view, R.id.detail_checked_text);
                                                                                                                        if (checkedTextView != null) {
                                                                                                                            missingId = R.id.detail_fourth_text;
                                                                                                                            TextView textView5 = ViewBindings.findChildViewById(view, R.id.detail_fourth_text);
                                                                                                                            if (textView5 != null) {
                                                                                                                                missingId = R.id.detail_fifth_text;
                                                                                                                                TextView textView6 = ViewBindings.findChildViewById(view, R.id.detail_fifth_text);
                                                                                                                                if (textView6 != null) {
                                                                                                                                    missingId = R.id.detail_sixth_text;
                                                                                                                                    TextView textView7 = ViewBindings.findChildViewById(view, R.id.detail_sixth_text);
                                                                                                                                    if (textView7 != null) {
                                                                                                                                        missingId = R.id.detail_seventh_text;
                                                                                                                                        TextView textView8 = ViewBindings.findChildViewById(view, R.id.detail_seventh_text);
                                                                                                                                        if (textView8 != null) {
                                                                                                                                            missingId = R.id.detail_eighth_text;
                                                                                                                                            TextView textView9 = ViewBindings.findChildViewById(view, R.id.detail_eighth_text);
                                                                                                                                            if (textView9 != null) {
                                                                                                                                                missingId = R.id.detail_ninth_text;
                                                                                                                                                TextView textView10 = ViewBindings.findChildViewById(view, R.id.detail_ninth_text);
                                                                                                                                                if (textView10 != null) {
                                                                                                                                                    missingId = R.id.detail_tenth_text;
                                                                                                                                                    TextView textView11 = ViewBindings.findChildViewById(view, R.id.detail_tenth_text);
                                                                                                                                                    if (textView11 != null) {
                                                                                                                                                        missingId = R.id.detail_eleventh_text;
                                                                                                                                                        TextView textView12 = ViewBindings.findChildViewById(view, R.id.detail_eleventh_text);
                                                                                                                                                        if (textView12 != null) {
                                                                                                                                                            // Local names lag the constructor's where the root
                                                                                                                                                            // shares a type: bind's relativeLayout is
                                                                                                                                                            // second_layout and becomes relativeLayout2. The
                                                                                                                                                            // cast of view to RelativeLayout runs only after all
                                                                                                                                                            // 37 lookups succeed.
                                                                                                                                                            return new DetailFormBinding((RelativeLayout) view, labelContentView, button, button2, button3, labelContentView2, labelContentView3, labelContentView4, labelContentView5, relativeLayout, textView, labelContentView6, labelContentView7, gridLayout, labelContentView8, imageView, imageView2, linearLayout, flowLayout, constraintLayout, linearLayout2, linearLayout3, linearLayout4, labelContentView9, labelContentView10, labelContentView11, textView2, textView3, textView4, checkedTextView, textView5, textView6, textView7, textView8, textView9, textView10, textView11, textView12);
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
        // Reached on the first null lookup. missingId then holds that lookup's id, and
        // getResourceName turns it into the name shown in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public static DetailFormBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated unattached so that bind receives the layout root rather than the parent.
        // Passing viewGroup still lets the root's layout parameters be built for that parent type.
        View inflate = layoutInflater.inflate(R.layout.activity_task_detail, viewGroup, false);
        // The view is added before binding, so a bind failure leaves it attached. With
        // attachToParent true, viewGroup must not be null.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
