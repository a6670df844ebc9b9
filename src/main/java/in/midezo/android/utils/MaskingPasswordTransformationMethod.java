/*
 * Masks text for display by giving the view a sequence with the source's length that reports '*'
 * at every index, so the real characters are never shown.
 */
package in.midezo.android.utils;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

public class MaskingPasswordTransformationMethod extends PasswordTransformationMethod {
    @Override
    public CharSequence getTransformation(CharSequence source, 
                                          View view) {
        return new MaskedCharSequence(source);
    }


    /**
     * Holds a reference to the source, not a copy, so its length follows later edits to that text.
     */
    private class MaskedCharSequence
            implements CharSequence {
        private CharSequence transformed;

        MaskedCharSequence(CharSequence source) {
            transformed = source;
        }

        @Override
        public int length() {
            return transformed.length();
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            // This returns stars, not the source characters.
            return new MaskedCharSequence(transformed.subSequence(start, end));
        }

        @Override
        public char charAt(int index) {
            return '*';
        }

    }
}
