/*
 * Builds one charge-unit row in code, with the count right-aligned. Equal weights give the name
 * and the count half the width each. When editable, the count is an EditText limited to decimal
 * numbers; otherwise it is a plain TextView. setCount writes to whichever was made.
 */
package widget;

import android.content.Context;
import android.text.InputType;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytavio.driver.components.workbench.order.bean.ChargeUnit;

import app.util.ViewUtils;

/**
 * 计费单位一行：左边单位名称，右边数量（可编辑时为输入框）
 */
public class ChargeItemView extends LinearLayout {

    private final TextView countView;

    public ChargeItemView(Context context, ChargeUnit unit, boolean editable) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = ViewUtils.dp2px(12);
        setPadding(padding, padding, padding, padding);

        TextView nameView = new TextView(context);
        nameView.setText(unit.getName());
        // A width of 0 with weight 1 on both children splits the row evenly, whatever the lengths
        // of the two texts.
        addView(nameView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        if (editable) {
            EditText edit = new EditText(context);
            edit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            countView = edit;
        } else {
            countView = new TextView(context);
        }
        countView.setGravity(Gravity.END);
        addView(countView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setCount(String count) {
        countView.setText(count);
    }
}
