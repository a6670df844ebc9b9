/*
 * A row view that inflates a fixed layout, binds its title TextView and lets callers set the title
 * text. setTitleText works only after init has bound titleText, which each constructor does.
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

public class TextArrowItem extends FrameLayout {
    
    @BindView(R.id.titleText)
    TextView titleText;

    public TextArrowItem(Context context) {
        super(context);
        init();
    }

    public TextArrowItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextArrowItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // With a null root, the layout root's own layout_ attributes are dropped, and addView
        // gives it this FrameLayout's default params.
        View view = inflate(getContext(), R.layout.text_arrow_item, null);
        addView(view);
        ButterKnife.bind(this, view);

    }

    public void setTitleText(String text){
        titleText.setText(text);
    }
}
