/*
 * A LinearLayout that inflates a name/value row, finds its key and value TextViews by id, and
 * shows a NameValuePair's name and value in them.
 */
package in.midezo.android.views.components;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.midezo.android.R;
import in.midezo.android.data.NameValuePair;

public class sampleComponent extends LinearLayout {

    private TextView keyText;
    private TextView valueText;
    NameValuePair pair;

    private void init(){
        View view = inflate(getContext(), R.layout.name_value_item, null);
        addView(view);
        // These lookups need the inflated view, so they must follow inflate. Until then both
        // fields stay null.
        keyText = (TextView) view.findViewById(R.id.key);
        valueText = (TextView) view.findViewById(R.id.value);
    }
    public sampleComponent(Context context) {
        super(context);
        init();
    }

    public sampleComponent(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public sampleComponent(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * pair must be non-null, and its value must be a String or null, because it is cast before
     * display. The pair is kept in the package-visible field.
     */
    public void setNameValuePair(NameValuePair pair) {
        this.pair = pair;
        keyText.setText(pair.getName());
        valueText.setText((String) pair.getValue());
    }
}
