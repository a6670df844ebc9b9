/*
 * A row holding a radio button, a header text, a dropdown view and an error icon, with fixed
 * padding. Each constructor sets the padding, inflates the row and binds its four views. Setting
 * the row selected is passed on to the radio button.
 */
package in.midezo.android.views.components;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import in.midezo.android.R;
import in.midezo.android.utils.AppUtils;

public class RadioTitleDropdownButton extends FrameLayout {
    @BindView(R.id.radioButton) RadioButton radioButton;
    @BindView(R.id.headerText) TextView headerText;
    @BindView(R.id.dropDownButton) View dropDownButton;
    @BindView(R.id.error_icon) IconView errorIcon;

    public RadioTitleDropdownButton(Context context) {
        super(context);
        initView();
    }

    public RadioTitleDropdownButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RadioTitleDropdownButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        final int verticalPadding = AppUtils.dpToPx(12, getContext());
        final int horizontalPadding = AppUtils.dpToPx(16, getContext());
        // The top padding is 12 dp and the left and right padding 16 dp; the bottom padding is 0,
        // so nothing is added below the content.
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, 0);
        // Inflating with a null parent drops the root's XML layout parameters; addView without
        // parameters then uses the frame's defaults, which are wrap-content.
        View itemView = inflate(getContext(), R.layout.radio_title_dropdown_button, null);;
        addView(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Both the selected and checked states of the radio button follow the flag, while the row's
     * own selected state is left as it was.
     */
    @Override
    public void setSelected(boolean selected) {
        radioButton.setSelected(selected);
        radioButton.setChecked(selected);
    }
}
