/*
 * A rounded button that shows an icon glyph from a string resource next to a label. Each
 * constructor calls applyAttributes, which inflates the layout into this frame, binds the
 * container, icon and text, applies the default rounded background and, when XML attributes exist,
 * the icon, colors, text and icon side. The setters can change each part afterwards.
 * placeIconFirst and placeIconLast rebuild the container's children to set the order.
 */
package in.midezo.android.views.components;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import in.midezo.android.R;

public class RoundedButtonWithIcon extends FrameLayout{
    @BindView(R.id.parent_container)
    ViewGroup vParentContainer;
    @BindView(R.id.icon)
    IconView vIcon;
    @BindView(R.id.text)
    TextViewRegular vText;


    public RoundedButtonWithIcon(@NonNull Context context) {
        super(context);
        applyAttributes(null);
    }

    public RoundedButtonWithIcon(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    public RoundedButtonWithIcon(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RoundedButtonWithIcon(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        applyAttributes(attrs);
    }

    /**
     * This runs for every constructor; when attrs is null, as in the one-argument constructor,
     * only the inflation, binding and background are applied.
     */
    private void applyAttributes(@Nullable AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.rounded_cta_with_icon, this);
        ButterKnife.bind(this);
        setBackgroundDrawable(R.drawable.rounded_white_bg_stroke);
        if(attrs != null) {
            TypedArray typedAttributes = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.RoundedButtonWithIcon, 0, 0);
            // Styleable indices are 2 for the icon (default ic_search), 0 for the icon color
            // (default colorPrimary), 3 for the text, 4 for the text color (default
            // text_color_primary) and 1 for the icon side.
            setIcon(typedAttributes.getResourceId(2, R.string.ic_search));
            setIconColor(typedAttributes.getColor(0, getResources().getColor(R.color.colorPrimary)));
            setText(typedAttributes.getString(3));
            setTextColor(typedAttributes.getColor(4, getResources().getColor(R.color.text_color_primary)));
            // A gravity of 1 puts the icon after the text; 0, a missing value or any other number
            // puts it first.
            int gravity = typedAttributes.getInteger(1, 0);
            if(gravity == 1) {
                placeIconLast();
            }else {
                placeIconFirst();
            }
            typedAttributes.recycle();
        }
    }

    /**
     * The same value goes on top and bottom, and the left and right padding are kept; for example,
     * 8 gives 8 px above and 8 px below.
     */
    public void setVerticalPadding(int topPadding) {
        vParentContainer.setPadding(vParentContainer.getPaddingLeft(), topPadding, vParentContainer.getPaddingRight(), topPadding);
    }

    /**
     * The icon is a glyph shown as text, so it takes a string resource rather than a drawable.
     */
    public void setIcon(@StringRes int icon) {
        vIcon.setText(icon);
    }

    public void setIconColor(@ColorInt int iconColor) {
        vIcon.setTextColor(iconColor);
    }

    public void setText(@StringRes int text) {
        vText.setText(text);
        vText.requestLayout();
    }
    public void setText(@Nullable String text) {
        vText.setText(text);
        vText.requestLayout();
    }
    public CharSequence getText() {
        return vText.getText();
    }
    public void setTextColor(@ColorInt int textColor) {
        vText.setTextColor(textColor);
    }

    public void setBackgroundDrawable(@DrawableRes int background) {
        vParentContainer.setBackgroundResource(background);
    }

    /**
     * The icon and text must be direct children of the container; removeAllViews also drops any
     * other child, and re-adding a view that still had another parent would throw.
     */
    public void placeIconFirst() {
        vParentContainer.removeAllViews();
        vParentContainer.addView(vIcon);
        vParentContainer.addView(vText);
        // The gap goes on the icon's right side when it comes first and on its left in
        // placeIconLast, so the space always sits between icon and text.
        vIcon.setPadding(0, 0, Math.round(getResources().getDimension(R.dimen.height9)), 0);
    }

    public void placeIconLast() {
        vParentContainer.removeAllViews();
        vParentContainer.addView(vText);
        vParentContainer.addView(vIcon);
        vIcon.setPadding(Math.round(getResources().getDimension(R.dimen.height9)), 0, 0, 0);
    }

    /**
     * Sizes are in dp, so the user's font scale does not change them, unlike sp.
     */
    public void setIconSize(@IntRange(from = 1) int size) {
        vIcon.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }
    public void setTextSize(@IntRange(from = 1) int size) {
        vText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }
}
