/*
 * Edit text that inserts a space at set positions as the user types and keeps the cursor in step.
 * onTextChanged rebuilds the text from where the change began, dropping old spaces and adding one
 * wherever isSeparatorPosition says. If the result differs, it replaces the text and the cursor.
 * setSequence supplies group sizes; without it, a space goes at every fifth position. A listener,
 * if one is set, learns after each change whether the text has reached 13 characters.
 */
package com.sytavio.driver.common.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class SeparatorEditText extends AppCompatEditText {

    private int[] sequence = null;
    private final int[] defaultSequence = {3, 4};
    private final char separator = ' ';

    private InputCompleteListener inputCompleteListener;

    public SeparatorEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * pos is the length of the formatted text built so far, spaces included. With {3,4}, pre
     * reaches 3, so position 3 is a space; it then steps to 4 and 8, so position 8 is a space;
     * past the last group every position returns false, which gives "123 4567 8901".
     */
    private boolean isSeparatorPosition(int pos) {
        if (null != sequence) {
            int pre = 0;
            for (int value : sequence) {
                pre += value;
                if (pos < pre) {
                    return false;
                }
                if (pos == pre) {
                    return true;
                }

                pre++;
            }

            return false;
        }
        // 没有设置分隔符位置时，按照规则，每4个位置为一个分隔符位置
        return pos % 5 == 4;
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        int currentCursor = getSelectionEnd();
        int selection = currentCursor;

        StringBuilder newText = new StringBuilder();
        // Characters before start are copied unchanged, on the assumption that they are already
        // formatted.
        for (int i = 0; i < start; i++) {
            newText.append(text.charAt(i));
        }

        for (int index = start; index < text.length(); index++) {
            char ch = text.charAt(index);
            // Old spaces are dropped and re-added. Each space removed before the cursor moves it
            // one place left, and each space added before it moves it one place right.
            if (ch == separator) {
                if (index < currentCursor) {
                    selection--;
                }
                continue;
            }

            int length = newText.length();
            if (isSeparatorPosition(length)) {
                newText.append(separator);
                if (index < currentCursor) {
                    selection++;
                }
            }

            newText.append(ch);
        }

        String formatted = newText.toString().trim();
        int newSelection = formatted.length();
        selection = Math.max(0, Math.min(newSelection, selection));

        // setText calls onTextChanged again, so setting the text only when it differs stops
        // endless recursion; the second pass finds the text already formatted.
        if (!TextUtils.equals(text, formatted)) {
            setText(formatted);
            setSelection(Math.min(selection, getText().length()));
        }

        if (inputCompleteListener != null) {
            // With setSequence(getDefaultSequence()), eleven non-space characters format as
            // 3+1+4+1+3 = 13.
            boolean isCompleted = getText().length() == 13;
            inputCompleteListener.onInputComplete(isCompleted);
        }

    }

    public int[] getDefaultSequence() {
        return defaultSequence;
    }

    /**
     * Strips the spaces to give the raw input; replaceAll reads its first argument as a regex,
     * which a single space matches literally.
     */
    public String getOriginText() {
        return getText().toString().trim().replaceAll(String.valueOf(separator), "");
    }

    public void setInputComplete(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    public void setSequence(int[] sequence) {
        this.sequence = sequence;
    }

    public interface InputCompleteListener {
        void onInputComplete(boolean isFullInput);
    }
}
