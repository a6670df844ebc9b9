/*
 * Displays one NameValuePair as a name text and a value text, and shows a value of any type
 * through String.valueOf. Every constructor inflates and binds the views, so setNameValuePair can
 * be called right after construction.
 */
package in.midezo.android.views.components;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import in.midezo.android.R;
import in.midezo.android.data.NameValuePair;
import in.midezo.android.utils.AppUtils;

/**
 * custom view to show a name value pair
 */
public class NameValueItem extends FrameLayout {

    @BindView(R.id.key)
    TextView nameTextView;


    @BindView(R.id.value)
    TextView valueTextView;

    /**
     * Holds the pair most recently passed to setNameValuePair.
     */
    NameValuePair nameValuePair;

    public NameValueItem(Context context) {
        super(context);
        initView();
    }


    public NameValueItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NameValueItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = inflate(getContext(), R.layout.name_value_item, null);
        addView(view);
        ButterKnife.bind(this, view);

    }

    /**
     * Expects a non-null pair, because getName is called on it directly.
     */
    public void setNameValuePair(NameValuePair nameValuePair) {
        this.nameValuePair = nameValuePair;

        /*
            setting name and value
         */
        nameTextView.setText(nameValuePair.getName());
        // A null value shows as an empty string, and a number such as 12.5 shows as "12.5". A
        // String value that AppUtils.isValidString rejects is blanked to empty instead of being
        // shown.
        String valueString = "";
        if (nameValuePair.getValue() != null) {
            valueString = String.valueOf(nameValuePair.getValue());

            if (nameValuePair.getValue() instanceof String && !AppUtils.isValidString((String)
                    nameValuePair.getValue())) {
                valueString = "";
            }
        }

        valueTextView.setText(valueString);
    }
}
