/*
 * Editable text field that applies the font at CommonLib.MEDIUM_FONT_PATH in each constructor.
 * EditTextBoldWithIcon builds on it and replaces this font afterwards.
 */
package in.midezo.android.views.components;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import in.midezo.android.utils.CommonLib;

public class EditTextSemiBold extends AppCompatEditText {
public EditTextSemiBold(Context context) {
    super(context);
    // Applied after super so it takes precedence over a typeface from XML attributes.
    Typeface typeface = CommonLib.loadFont(context, CommonLib.MEDIUM_FONT_PATH);
    setTypeface(typeface);
}

public EditTextSemiBold(Context context, AttributeSet attrs) {
    super(context, attrs);
    Typeface typeface = CommonLib.loadFont(context, CommonLib.MEDIUM_FONT_PATH);
    setTypeface(typeface);
}

public EditTextSemiBold(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    Typeface typeface = CommonLib.loadFont(context, CommonLib.MEDIUM_FONT_PATH);
    setTypeface(typeface);
}

}
