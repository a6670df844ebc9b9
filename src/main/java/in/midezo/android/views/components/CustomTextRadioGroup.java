/*
 * A two-option toggle shown as a pair of text views, with an optional placeholder label and an
 * error area. setOptions supplies the option list; its first two entries label and preselect
 * optionOne and optionTwo, and selectedIndex records which is chosen. Taps arrive through the
 * binding class, which first reports the tap to a TrackingSink context and then calls the matching
 * click handler, which restyles both views and notifies the listener with the chosen option's id.
 * Selecting either option also hides the error area that setError shows.
 */
package in.midezo.android.views.components;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import in.midezo.android.R;
import in.midezo.android.data.BaseRadioOptionObject;
import in.midezo.android.tracking.TrackingSink;
import in.midezo.android.utils.AppUtils;

import java.util.List;

public class CustomTextRadioGroup extends FrameLayout {

    @BindView(R.id.optionOne)
    TextView optionOne;
    @BindView(R.id.optionTwo)
    TextView optionTwo;
    @BindView(R.id.placeHolder)
    TextView placeHolder;
    @BindView(R.id.error_layout)
    RelativeLayout errorLayout;
    @BindView(R.id.error_text)
    TextView errorText;

    /**
     * Index into options of the chosen entry, -1 before any selection; only 0 and 1 are ever set.
     */
    private int selectedIndex = -1;
    private List<BaseRadioOptionObject> options;
    private OptionSelectedListener listener;
    /**
     * Layout weights for the two option views, applied in init; only the three-argument
     * constructor reads them from attributes, so the others keep 1 and 1.
     */
    private int optionOneWeight = 1;
    private int optionTwoWeight = 1;
    private Context context;

    public CustomTextRadioGroup(@NonNull Context context) {
        super(context);
        this.context = context;
        init();
    }

    public CustomTextRadioGroup(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.CustomTextRadioGroup);
        // Read before init so init can apply them; a missing attribute falls back to 1.
        optionOneWeight = styledAttributes.getInt(0, 1);
        optionTwoWeight = styledAttributes.getInt(1, 1);
        styledAttributes.recycle();
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CustomTextRadioGroup(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        init();
    }

    public CustomTextRadioGroup(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, R.attr.CustomTextRadioGroupStyle);
    }

    private void init() {
        View layout = inflate(getContext(), R.layout.custom_text_radio_button, null);
        this.addView(layout);
        ButterKnife.bind(this, layout);

        // The cast assumes both option views sit in a LinearLayout parent, otherwise it throws
        // ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) optionOne.getLayoutParams();
        layoutParams.weight = optionOneWeight;
        optionOne.setLayoutParams(layoutParams);

        layoutParams = (LinearLayout.LayoutParams) optionTwo.getLayoutParams();
        layoutParams.weight = optionTwoWeight;
        optionTwo.setLayoutParams(layoutParams);

        requestLayout();

        selectedIndex = -1;
    }

    public void setOptions(String placeHolderText, List<BaseRadioOptionObject> options, @Nullable OptionSelectedListener listener) {
        if (AppUtils.isValidString(placeHolderText)) {
            placeHolder.setVisibility(VISIBLE);
            placeHolder.setText(placeHolderText);
        } else {
            placeHolder.setVisibility(GONE);
        }

        this.listener = listener;
        this.options = options;
        // Only indexes 0 and 1 map to views and later entries are ignored. Preselection does not
        // call the listener, and if both entries are marked selected, optionTwo wins because it is
        // applied last.
        if (options != null) {
            if (options.size() > 0) {
                for (int i = 0; i < options.size(); i++) {
                    BaseRadioOptionObject baseRadioOptionObject = options.get(i);
                    switch (i) {
                        case 0:
                            if (baseRadioOptionObject.isSelected()) {
                                selectOptionOne();
                            }
                            // An invalid name keeps whatever text the view already had.
                            if (AppUtils.isValidString(baseRadioOptionObject.getName())) {
                                optionOne.setText(baseRadioOptionObject.getName());
                            }
                            break;

                        case 1:
                            if (baseRadioOptionObject.isSelected()) {
                                selectOptionTwo();
                            }
                            if (AppUtils.isValidString(baseRadioOptionObject.getName())) {
                                optionTwo.setText(baseRadioOptionObject.getName());
                            }
                            break;
                    }
                }
            }
        }
    }


    void trackOnClick(View view, String eventName) {
        // Click events are reported only when the hosting context implements TrackingSink;
        // otherwise the call does nothing.
        if (context instanceof TrackingSink) {
            ((TrackingSink) context).trackClick(view, eventName);
        }
    }

    @OnClick(R.id.optionOne)
    public void optionOneClicked() {
        selectOptionOne();
        if (listener != null) {
            listener.onOptionSelected(getSelectedOptionId());
        }
    }

    @OnClick(R.id.optionTwo)
    public void optionTwoClicked() {
        selectOptionTwo();
        if (listener != null) {
            listener.onOptionSelected(getSelectedOptionId());
        }
    }

    private void selectOptionOne() {
        selectedIndex = 0;

        // Deselecting the other view first leaves exactly one option styled as chosen.
        setOptionDeselected(optionTwo);
        setOptionSelected(optionOne);
    }

    private void selectOptionTwo() {
        selectedIndex = 1;

        setOptionDeselected(optionOne);
        setOptionSelected(optionTwo);
    }

    private void setOptionSelected(TextView optionView) {
        optionView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
        optionView.setTextColor(ContextCompat.getColor(context, R.color.white));
        // Choosing an option clears any error shown by setError.
        errorLayout.setVisibility(View.GONE);
    }

    private void setOptionDeselected(TextView optionView) {
        optionView.setBackgroundColor(ContextCompat.getColor(context, R.color.background_color));
        optionView.setTextColor(ContextCompat.getColor(context, R.color.text_color_secondary));
    }

    public String getSelectedOptionId() {
        // Returns null when nothing is chosen or the chosen view has no entry, e.g. options holds
        // one item and optionTwo was tapped, so index 1 is not below size 1. options must already
        // be set by setOptions.
        if (selectedIndex >= 0 && selectedIndex < options.size()) {
            return options.get(selectedIndex).getId();
        }

        return null;
    }

    public void selectOption(int index) {
        // Only 0 and 1 do anything; unlike the click handlers, this does not call the listener.
        switch (index) {
            case 0:
                selectOptionOne();
                break;

            case 1:
                selectOptionTwo();
                break;
        }
    }

    public void selectOptionById(String optionId) {
        if (AppUtils.isValidString(optionId)) {
            // Scans for the first option whose id equals optionId, selects it and reports that id
            // to the listener; an invalid id or no match changes nothing.
            for (int i = 0; i < options.size(); i++) {
                if (options.get(i).getId().equals(optionId)) {
                    selectOption(i);
                    if (listener != null) {
                        listener.onOptionSelected(optionId);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Receives the id of the chosen option, or null when the chosen index has no entry in options.
     */
    public interface OptionSelectedListener {
        void onOptionSelected(String seletedOptionId);
    }

    public void setError(String error) {
        // An invalid message hides the error area instead of showing it empty.
        if (AppUtils.isValidString(error)) {
            errorLayout.setVisibility(VISIBLE);
            errorText.setText(error);
        } else {
            errorLayout.setVisibility(GONE);
        }
    }

}
