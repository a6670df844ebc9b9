/*
 * A card that inflates common_card and exposes a header in three styles, a content container, an
 * optional radio button and icon, a selection overlay and an error area. The attribute
 * constructors read type and iconText before calling init, which inflates, binds the fields, then
 * shows the radio button when type is "radio" and the icon when iconText is set. The one-argument
 * constructor leaves both null, so its card starts with neither shown. Callers add content as
 * plain views or build it from name/value data objects.
 */
package in.midezo.android.views.components;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import in.midezo.android.R;
import in.midezo.android.data.NameValueComponentDataObject;
import in.midezo.android.utils.AppUtils;

import java.util.List;

public class CommonCard extends FrameLayout {

    @BindView(R.id.header)
    TextView headerTextView;
    @BindView(R.id.headerDark)
    TextView headerDarkTextView;
    @BindView(R.id.header2)
    TextView header2;
    @BindView(R.id.parent_container)
    CardView parentContainer;

    @BindView(R.id.tv_validation_msg)
    TextView validationMessage;
    @BindView(R.id.icon)
    public IconView iconTextView;
    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.radioButton)
    RadioButton radioButton;
    @BindView(R.id.selectedView)
    FrameLayout selectedView;
    @BindView(R.id.error_container)
    View errorContainer;

    public CommonCard(Context context) {
        super(context);
        init();
    }

    private void init() {
        View layout = inflate(getContext(), R.layout.common_card, null);
        this.addView(layout);
        ButterKnife.bind(this, layout);

        if (type != null) {
            if (type.equals("radio")) {
                radioButton.setVisibility(View.VISIBLE);
            }
        }

        if (iconText != null) {
            iconTextView.setVisibility(View.VISIBLE);
            iconTextView.setText(AppUtils.fromHtml(iconText));
        }
    }

    /**
     * Shows the light header and hides the dark one; header2 is left as it is.
     */
    public void setHeader(String header) {
        headerTextView.setText(header);
        headerDarkTextView.setVisibility(View.GONE);
        headerTextView.setVisibility(View.VISIBLE);
    }

    /**
     * Sets header2's text and hides both other headers, but does not change header2's own
     * visibility; setHeader2Hint is what makes it visible.
     */
    public void setHeader2(String header) {
        header2.setText(header);
        headerDarkTextView.setVisibility(View.GONE);
        headerTextView.setVisibility(View.GONE);
    }

    public void setHeaderDark(String header) {
        headerDarkTextView.setText(header);
        headerDarkTextView.setVisibility(View.VISIBLE);
        headerTextView.setVisibility(View.GONE);
    }


    // region [Validation]

    public void setError(String message) {
        // Only changes the message text; whether the error area shows is set separately through
        // setErrorVisibility.
        validationMessage.setText(message);
    }

    public boolean hasError() {
        // Reports the error area's visibility, not whether a message was set, so a card with
        // message text but a GONE container returns false.
        return errorContainer.getVisibility() == VISIBLE;
    }

    public void setErrorVisibility(int visibility) {
        errorContainer.setVisibility(visibility);
    }

    // endregion [Validation]


    private String type;
    private String iconText;

    public CommonCard(Context context, @Nullable AttributeSet attrs) {
        // Uses the theme attribute commonCardStyle as the default style for the attribute lookup.
        this(context, attrs, R.attr.commonCardStyle);
    }

    public CommonCard(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonCard, defStyleAttr, 0);
        // Index 0 is type and index 1 is iconText, following the order of
        // R.styleable.CommonCard.
        type = typedArray.getString(0);
        iconText = typedArray.getString(1);
        // Both values are read out before this call, since the TypedArray must not be used after
        // it is recycled.
        typedArray.recycle();
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CommonCard(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonCard, defStyleAttr, defStyleRes);
        type = typedArray.getString(0);
        iconText = typedArray.getString(1);
        typedArray.recycle();
        init();
    }

    public void setHeaderHint(String hint) {
        headerTextView.setHint(hint);
    }

    public void setHeader2Hint(String hint) {
        header2.setVisibility(View.VISIBLE);
        header2.setHint(hint);
    }

    public void addContent(View view) {
        container.addView(view);
    }

    public void clearContent() {
        container.removeAllViews();
    }

    public void setNameValueComponents(List<NameValueComponentDataObject> nameValueComponentDataObjects) {
        if (nameValueComponentDataObjects != null) {
            // A null or empty list adds nothing; otherwise one NameValueComponent per data object
            // is appended after existing content, so calling clearContent first replaces rather
            // than appends.
            if (nameValueComponentDataObjects.size() > 0) {
                for (NameValueComponentDataObject dataObject : nameValueComponentDataObjects) {
                    NameValueComponent nameValueComponent = new NameValueComponent(getContext());
                    nameValueComponent.setData(dataObject);
                    addContent(nameValueComponent);
                }
            }
        }
    }

    public void setIconClickListener(OnClickListener onClickListener) {
        iconTextView.setOnClickListener(onClickListener);
    }

    @Override
    public void setSelected(boolean selected) {
        // Only toggles the selection overlay; super.setSelected is not called, so the view's own
        // selected state is left unchanged.
        if (selected) {
            selectedView.setVisibility(View.VISIBLE);
        } else {
            selectedView.setVisibility(View.GONE);
        }
    }

    public void setIconText(String iconText) {
        // A null value leaves the icon's visibility and text as they were rather than hiding it.
        if (iconText != null) {
            iconTextView.setVisibility(View.VISIBLE);
            iconTextView.setText(AppUtils.fromHtml(iconText));
        }
    }

    public void setCardElevation(int elevation) {
        // The int is passed on as the card's elevation in pixels.
        parentContainer.setCardElevation(elevation);
    }

    public void setHeaderVisibility(int visibility) {
        headerTextView.setVisibility(visibility);
    }
}
