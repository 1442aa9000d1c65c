/*
 * Masks text by wrapping it in a view that reports the source's length but returns a bullet at
 * every position. The real characters are never shown, not even briefly while typing. Slices and
 * toString keep the mask because they are built from the same wrapper.
 */
package app.faceverify;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

/**
 * 证件号等输入框的掩码显示：每个字符显示为圆点，输入时不闪现明文
 */
public class PasswordTransformation extends PasswordTransformationMethod {

    private static final char DOT = '\u2022';

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        // Returns a new wrapper over the source each time; length is read from the source on every
        // call, while charAt ignores it entirely.
        return new MaskedText(source);
    }

    private static class MaskedText implements CharSequence {

        private final CharSequence source;

        MaskedText(CharSequence source) {
            this.source = source;
        }

        @Override
        public int length() {
            return source.length();
        }

        @Override
        public char charAt(int index) {
            return DOT;
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            // Slicing keeps the mask: the sub-range of the source is wrapped again, so
            // subSequence(1, 4) on any text yields three bullets.
            return new MaskedText(source.subSequence(start, end));
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder(length());
            for (int i = 0; i < length(); i++) {
                sb.append(DOT);
            }
            return sb.toString();
        }
    }
}
