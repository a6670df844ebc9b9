/*
 * Renders an optional header above a vertical list of name/value rows, one NameValueItem per pair,
 * from a NameValueComponentDataObject. setData shows or hides the header based on the header text.
 * It rebuilds the rows only when the data has pairs, and clearPairs empties them. Binding happens
 * in every constructor, so the container and header views exist before setData is called.
 */
package in.midezo.android.views.components;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import in.midezo.android.R;
import in.midezo.android.data.NameValueComponentDataObject;
import in.midezo.android.data.NameValuePair;
import in.midezo.android.utils.AppUtils;

import java.util.List;

public class NameValueComponent extends FrameLayout {

    @BindView(R.id.container)
    LinearLayout container;

    @BindView(R.id.header)
    TextView headerTextView;

    public NameValueComponent(@NonNull Context context) {
        super(context);
        initView();
    }

    public NameValueComponent(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NameValueComponent(@NonNull Context context, @Nullable AttributeSet attrs, int
            defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NameValueComponent(@NonNull Context context, @Nullable AttributeSet attrs, int
            defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        // Inflated with a null root, then added to this FrameLayout and bound against the inflated
        // view.
        View view = inflate(getContext(), R.layout.name_value_component, null);
        addView(view);
        ButterKnife.bind(this, view);
    }

    private void setHeader(String header) {
        headerTextView.setText(header);
    }

    private void setNameValuePairList(List<NameValuePair> nameValuePairList) {
        // Old rows are removed before new ones are added, so calling this twice with three pairs
        // leaves three rows, not six. Rows appear in list order.
        container.removeAllViews();
        for (NameValuePair pair : nameValuePairList) {
            NameValueItem item = new NameValueItem(getContext());
            item.setNameValuePair(pair);
            container.addView(item);
        }
    }

    public void setData(NameValueComponentDataObject dataObject) {

        if (dataObject != null) {
            // A blank header hides the header view. A later valid header sets the text and makes
            // the view visible again.
            if (AppUtils.isValidString(dataObject.getHeaderText())) {
                setHeader(dataObject.getHeaderText());
                headerTextView.setVisibility(VISIBLE);
            } else {
                headerTextView.setVisibility(GONE);
            }

            // A null or empty list leaves the rows from an earlier call in place, and clearPairs
            // is the way to remove them. A null dataObject changes nothing at all.
            if (dataObject.getValuePairList() != null && dataObject.getValuePairList().size() > 0) {
                setNameValuePairList(dataObject.getValuePairList());
            }
        }
    }

    public void clearPairs() {
        // Removes only the rows; the header's text and visibility stay as they were.
        container.removeAllViews();
    }
}
