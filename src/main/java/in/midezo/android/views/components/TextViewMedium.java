/*
 * An AppCompatTextView that, in every constructor, loads the typeface at AppUtils.mediumFontPath
 * and adds subpixel and anti-alias flags to the existing paint flags. The flags are ORed in, so
 * any flags already set by the superclass or by styles stay on. The typeface is set after super
 * returns, so it replaces any typeface applied from XML attributes.
 */
package in.midezo.android.views.components;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import in.midezo.android.utils.AppUtils;

public class TextViewMedium extends AppCompatTextView {
    public TextViewMedium(Context context) {
        super(context);
        setTypeface(AppUtils.loadTypeface(context, AppUtils.mediumFontPath));
        setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG | Paint.ANTI_ALIAS_FLAG);

    }

    public TextViewMedium(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(AppUtils.loadTypeface(context, AppUtils.mediumFontPath));
        setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    public TextViewMedium(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(AppUtils.loadTypeface(context, AppUtils.mediumFontPath));
        setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG | Paint.ANTI_ALIAS_FLAG);
    }
}
