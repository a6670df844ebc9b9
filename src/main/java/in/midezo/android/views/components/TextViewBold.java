/*
 * A text view that only passes its arguments on to TextViewMedium, so it gets the medium font and
 * the same paint flags.
 */
package in.midezo.android.views.components;

import android.content.Context;
import android.util.AttributeSet;

public class TextViewBold extends TextViewMedium {

    public TextViewBold(Context context) {
        super(context);
    }

    public TextViewBold(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewBold(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
