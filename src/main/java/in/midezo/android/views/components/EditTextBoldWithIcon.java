/*
 * Editable text field that shows the icon font. Each constructor lets the EditTextSemiBold parent
 * set its medium font first, then replaces it with the font at AppUtils.ICON_FONT_PATH, so only
 * the icon font stays in effect.
 */
package in.midezo.android.views.components;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import in.midezo.android.utils.AppUtils;
import in.midezo.android.utils.CommonLib;

public class EditTextBoldWithIcon extends EditTextSemiBold {
    public EditTextBoldWithIcon(Context context) {
        super(context);
        // Must follow super; otherwise the parent's medium font would overwrite it.
        Typeface typeface = CommonLib.loadFont(context, AppUtils.ICON_FONT_PATH);
        setTypeface(typeface);
    }

    public EditTextBoldWithIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        Typeface typeface = CommonLib.loadFont(context, AppUtils.ICON_FONT_PATH);
        setTypeface(typeface);
    }

    public EditTextBoldWithIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Typeface typeface = CommonLib.loadFont(context, AppUtils.ICON_FONT_PATH);
        setTypeface(typeface);
    }

}
