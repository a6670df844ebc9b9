/*
 * Editable text field that applies the bold font from CommonLib after standard construction,
 * whichever of the three constructors the inflater or caller uses.
 */
package in.midezo.android.views.components;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import in.midezo.android.utils.CommonLib;

public class EditTextBold extends AppCompatEditText {
public EditTextBold(Context context) {
    super(context);
    // Set after super so it overrides any typeface the base class applied from attributes or
    // style.
    Typeface typeface = CommonLib.loadFont(context, CommonLib.BOLD_FONT_PATH);
    setTypeface(typeface);
}

public EditTextBold(Context context, AttributeSet attrs) {
    super(context, attrs);
    Typeface typeface = CommonLib.loadFont(context, CommonLib.BOLD_FONT_PATH);
    setTypeface(typeface);
}

public EditTextBold(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    Typeface typeface = CommonLib.loadFont(context, CommonLib.BOLD_FONT_PATH);
    setTypeface(typeface);
}

}
