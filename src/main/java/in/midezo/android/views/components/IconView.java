/*
 * Text view that renders in the icon font from AppUtils.ICON_FONT_PATH, loaded through
 * AppUtils.loadTypeface. It is set after super in each constructor, so it overrides any typeface
 * from attributes. DateSelection uses it for its arrow buttons.
 */
package in.midezo.android.views.components;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import in.midezo.android.utils.AppUtils;

public class IconView extends AppCompatTextView {
public IconView(Context context) {
    super(context);
    Typeface typeface = AppUtils.loadTypeface(context, AppUtils.ICON_FONT_PATH);
    setTypeface(typeface);
}

public IconView(Context context, AttributeSet attrs) {
    super(context, attrs);
    Typeface typeface = AppUtils.loadTypeface(context, AppUtils.ICON_FONT_PATH);
    setTypeface(typeface);
}

public IconView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    Typeface typeface = AppUtils.loadTypeface(context, AppUtils.ICON_FONT_PATH);
    setTypeface(typeface);
}

}
