/*
 * Wraps an inflated box with an optional two-part header and a vertical list of name/value rows.
 * Each constructor stores the context and calls init, which inflates the child layout and binds
 * the header and row container fields. Every other method works on those bound views, so none can
 * run before construction finishes. Callers set the headers, the header background and top
 * spacing, then append rows from a list.
 */
package in.midezo.android.views.components;

import android.content.Context;
import android.os.Build;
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

import in.midezo.android.R;
import in.midezo.android.data.NameValuePair;
import in.midezo.android.utils.AppUtils;

import java.util.List;

public class BoxEnclosedLayout extends FrameLayout {

    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.header_left)
    TextView mLeftHeader;
    @BindView(R.id.header_right)
    TextView mRightHeader;
    @BindView(R.id.header_container)
    RelativeLayout mHeaderContainer;

    /**
     * Kept for resolving the header background drawable in setHeaderBackground.
     */
    private Context context;

    public BoxEnclosedLayout(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public BoxEnclosedLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public BoxEnclosedLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        // Binding runs against this inflated view, so the fields stay null until init completes;
        // every setter below depends on them.
        View layout = inflate(getContext(), R.layout.cell_box_enclosed_layout, null);
        this.addView(layout);
        ButterKnife.bind(this, layout);
    }

    public void setLeftHeaderValue(String value) {
        // A value that AppUtils.isValidString rejects hides the header with GONE so it takes no
        // space; the old text stays in the view but is not shown.
        if (AppUtils.isValidString(value)) {
            mLeftHeader.setVisibility(VISIBLE);
            mLeftHeader.setText(value);
        } else {
            mLeftHeader.setVisibility(GONE);
        }
    }

    public void setRightHeaderValue(String value) {
        if (AppUtils.isValidString(value)) {
            mRightHeader.setVisibility(VISIBLE);
            mRightHeader.setText(value);
        } else {
            mRightHeader.setVisibility(GONE);
        }
    }

    public void setHeaderValues(String leftValue, String rightValue) {
        setLeftHeaderValue(leftValue);
        setRightHeaderValue(rightValue);
    }

    /**
     * Same as setHeaderValues.
     */
    public void setHeader(String leftValue, String rightValue) {
        setHeaderValues(leftValue, rightValue);
    }

    /**
     * Puts a 12 dp space above the box, for a box that follows another one.
     */
    public void addTopSpace() {
        // Replaces only the top padding and keeps the other three sides, so calling it twice still
        // gives 12 dp rather than 24.
        setPadding(getPaddingLeft(), AppUtils.dpToPx(12, getContext()), getPaddingRight(), getPaddingBottom());
    }

    public void setHeaderBackground() {
        // setBackground exists only from API 16, so older devices go through the deprecated
        // setBackgroundDrawable with the same drawable.
        if (Build.VERSION.SDK_INT < 16) {
            mHeaderContainer.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.grey_border_filled_white_corner));
        } else {
            mHeaderContainer.setBackground(ContextCompat.getDrawable(context, R.drawable.grey_border_filled_white_corner));
        }
    }

    public void setNameValuePairList(List<NameValuePair> detailsList) {
        // Appends one NameValueItem per pair after any rows already in the container, so calling
        // this twice shows both lists; a null list throws NullPointerException from the loop.
        for (NameValuePair pair : detailsList) {
            NameValueItem nameValueItem = new NameValueItem(getContext());
            nameValueItem.setNameValuePair(pair);
            container.addView(nameValueItem);
        }
    }

}
