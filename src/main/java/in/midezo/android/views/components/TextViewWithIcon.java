/*
 * A field-like view that inflates a layout with a placeholder label, a selected-item text, an
 * IconView and an error row, then fills them through setters. The icon text can come from the
 * CommonCard attribute at index 1, or later from setText, which renders the string as HTML. init
 * shows or hides the placeholder row once, based on placeHolderVisible. The error row is shown
 * only while showError receives a valid message.
 */
package in.midezo.android.views.components;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import in.midezo.android.R;
import in.midezo.android.utils.CommonLib;
import in.midezo.android.utils.AppUtils;

public class TextViewWithIcon extends FrameLayout {

    @BindView(R.id.placeHolder)
    TextView placeHolder;

    @BindView(R.id.selectedItem)
    TextView selectedItemTextView;

    @BindView(R.id.icon)
    IconView icon;

    @BindView(R.id.error_layout)
    RelativeLayout errorLayout;

    @BindView(R.id.error_text)
    TextView errorText;

    /**
     * Read only in init. Because init runs inside the constructor, the value at that moment
     * decides whether the placeholder row is shown.
     */
    protected boolean placeHolderVisible;
    private String iconText;
    /**
     * The inflated child, kept so that getView can return it.
     */
    View view;


    public TextViewWithIcon(@NonNull Context context) {
        super(context);
        init();
    }

    public TextViewWithIcon(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, R.attr.commonCardStyle);
    }


    public TextViewWithIcon(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonCard);
        // Only this constructor reads the attribute. The one-argument and four-argument forms
        // leave iconText null, so init keeps the layout's icon text.
        iconText = typedArray.getString(1);
        typedArray.recycle();
        init();
    }


    @TargetApi(21)
    public TextViewWithIcon(@NonNull Context context,
                            @Nullable AttributeSet attrs,
                            int defStyleAttr,
                            int defStyleRes) {

        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    protected void init() {
        view = inflate(getContext(), R.layout.text_view_with_icon, null);
        addView(view);
        // The bound fields are null until this runs, so the icon text step must come after it.
        ButterKnife.bind(this, view);
        if (AppUtils.isValidString(iconText)) icon.setText(iconText);
        if (placeHolderVisible) {
            view.findViewById(R.id.placeHolderLayout).setVisibility(VISIBLE);
        } else {
            view.findViewById(R.id.placeHolderLayout).setVisibility(GONE);

        }
    }

    public void setSelectedItemText(String text) {
        selectedItemTextView.setText(text);
    }

    public void setSelectedItemHint(String text) {
        selectedItemTextView.setHint(text);
    }

    public void setPlaceHolder(String text) {
        placeHolder.setText(text);
    }

    public View getView() {
        return view;
    }

    public void showError(String errorMessage) {
        // A message that isValidString rejects hides the whole error row instead of showing empty
        // text.
        if (AppUtils.isValidString(errorMessage)) {
            errorLayout.setVisibility(VISIBLE);
            errorText.setText(errorMessage);
        } else {
            errorLayout.setVisibility(GONE);
        }
    }

    public void setText(String text){
        // Empty input sets an empty string, so any earlier icon text is cleared.
        if(CommonLib.isNonEmptyString(text)){
            icon.setText(CommonLib.fromHtml(text));
        }else{
            icon.setText("");
        }
    }
}
