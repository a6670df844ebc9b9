/*
 * Editable text field using the regular font from CommonLib. Every constructor also turns on
 * subpixel positioning and anti-aliasing for its text paint, so text renders the same however the
 * view is created.
 */
package in.midezo.android.views.components;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import in.midezo.android.utils.CommonLib;

public class EditTextRegular extends AppCompatEditText {
public EditTextRegular(Context context) {
    super(context);
    Typeface typeface = CommonLib.loadFont(context, CommonLib.REGULAR_FONT_PATH);
    setTypeface(typeface);
    // OR-ing into getPaintFlags keeps the flags already set by the base class and only adds the
    // two rendering flags.
    setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
}

public EditTextRegular(Context context, AttributeSet attrs) {
    super(context, attrs);
    Typeface typeface = CommonLib.loadFont(context, CommonLib.REGULAR_FONT_PATH);
    setTypeface(typeface);
    setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
}

public EditTextRegular(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    Typeface typeface = CommonLib.loadFont(context, CommonLib.REGULAR_FONT_PATH);
    setTypeface(typeface);
    setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
}

}
