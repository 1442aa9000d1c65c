/*
 * Shows a label and a content text side by side in a horizontal row, both inflated from one
 * layout. The three-argument constructor inflates that layout and looks up the two text views. It
 * then applies XML attributes, label ones before content ones, each only when the attribute is
 * present, and recycles the attribute array. The public setters change either text later, and
 * getContentView exposes the content view for anything else.
 */
package com.sytavio.driver.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytavio.driver.R;

public class LabelContentView extends LinearLayout {

    private final TextView labelView;

    private final TextView contentView;


    public LabelContentView(Context context) {
        this(context, null);
    }

    public LabelContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this view as root attaches the layout to it. The two fields must be found
        // before the attributes are applied, because the apply methods write to them.
        View rootView = inflate(context, R.layout.layout_label_content, this);
        labelView = rootView.findViewById(R.id.tv_label);
        contentView = rootView.findViewById(R.id.tv_content);

        setGravity(Gravity.TOP);
        setOrientation(LinearLayout.HORIZONTAL);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LabelContentView);
        applyLabelAttributes(typedArray);
        applyContentAttributes(typedArray);
        // Recycling must follow both apply calls because they read from the array; the null checks
        // here and in the apply methods guard against a null array.
        if (typedArray != null) {
            typedArray.recycle();
        }
    }

    private void applyContentAttributes(TypedArray typedArray) {
        if (typedArray == null) {
            return;
        }
        if (typedArray.hasValue(R.styleable.LabelContentView_content)) {
            setContent(typedArray.getString(R.styleable.LabelContentView_content));
        }
        if (typedArray.hasValue(R.styleable.LabelContentView_contentTextColor)) {
            setContentTextColor(typedArray.getColor(R.styleable.LabelContentView_contentTextColor, 0));
        }
        if (typedArray.hasValue(R.styleable.LabelContentView_contentTextSize)) {
            // Sizes from XML arrive already in pixels, so they are set in the pixel unit. The
            // public setContentTextSize goes through setTextSize(float), which takes sp: passing
            // 14 gives 14sp, while an XML value of 14sp is first turned into pixels.
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimensionPixelSize(R.styleable.LabelContentView_contentTextSize, 0));
        }
        if (typedArray.hasValue(R.styleable.LabelContentView_contentGravity)) {
            setContentGravity(typedArray.getInt(R.styleable.LabelContentView_contentGravity, Gravity.TOP | Gravity.START));
        }
    }

    private void applyLabelAttributes(TypedArray typedArray) {
        if (typedArray == null) {
            return;
        }
        if (typedArray.hasValue(R.styleable.LabelContentView_label)) {
            setLabel(typedArray.getString(R.styleable.LabelContentView_label));
        }
        if (typedArray.hasValue(R.styleable.LabelContentView_labelWidth)) {
            // The width is read in pixels and written into the label's layout params.
            setLabelWidth(typedArray.getDimensionPixelSize(R.styleable.LabelContentView_labelWidth, 0));
        }
        if (typedArray.hasValue(R.styleable.LabelContentView_labelTextColor)) {
            setLabelTextColor(typedArray.getColor(R.styleable.LabelContentView_labelTextColor, 0));
        }
        if (typedArray.hasValue(R.styleable.LabelContentView_labelTextSize)) {
            labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimensionPixelSize(R.styleable.LabelContentView_labelTextSize, 0));
        }
    }

    public TextView getContentView() {
        return contentView;
    }

    public void setContent(CharSequence text) {
        contentView.setText(text);
    }

    public void setContentGravity(int gravity) {
        contentView.setGravity(gravity);
    }

    public void setContentTextColor(int textColor) {
        contentView.setTextColor(textColor);
    }

    /**
     * The value is taken in scaled pixels, unlike the XML size, which is applied in pixels.
     */
    public void setContentTextSize(int textSize) {
        contentView.setTextSize(textSize);
    }

    public void setLabel(CharSequence text) {
        labelView.setText(text);
    }

    public void setLabelTextColor(int textColor) {
        labelView.setTextColor(textColor);
    }

    public void setLabelTextSize(int textSize) {
        labelView.setTextSize(textSize);
    }

    /**
     * The cast works only while the label's layout params are LinearLayout params; putting the
     * label in another kind of container would make it throw ClassCastException.
     */
    public void setLabelWidth(int width) {
        LayoutParams layoutParams = (LayoutParams) labelView.getLayoutParams();
        layoutParams.width = width;
        labelView.setLayoutParams(layoutParams);
    }
}
