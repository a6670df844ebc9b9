/*
 * A key/value row: the layout is inflated straight into this frame and its two text views are
 * bound in every constructor. The key is set from a string resource and the value from a plain
 * string.
 */
package in.midezo.android.views.components;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import in.midezo.android.R;

public class ProfileItemView extends FrameLayout {

    @BindView(R.id.key)
    TextView vKey;
    @BindView(R.id.value)
    TextView vValue;

    public ProfileItemView(@NonNull Context context) {
        super(context);
        initView();
    }

    public ProfileItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ProfileItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ProfileItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        // Inflating with this as the parent attaches the layout directly, so its XML layout
        // parameters are kept; ButterKnife.bind(this) then searches this view's own tree.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_profile_item, this);
        ButterKnife.bind(this);
    }

    /**
     * Accepts only a string resource id, so keys come from app resources, while setValue takes any
     * string, including null.
     */
    public void setKey(@StringRes int keyResId) {
        vKey.setText(keyResId);
    }

    public void setValue(String value) {
        vValue.setText(value);
    }
}
