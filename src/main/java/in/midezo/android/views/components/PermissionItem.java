/*
 * A row that shows a permission icon, title and detail text. The constructor reads those values
 * from XML attributes, then inflates the row layout, attaches it, binds its three views and fills
 * them. The views are filled only when all three attributes are present. Otherwise the layout
 * keeps the content it was inflated with, which is always the case for the one-argument
 * constructor.
 */
package in.midezo.android.views.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import in.midezo.android.R;
import in.midezo.android.utils.AppUtils;

public class PermissionItem extends FrameLayout {

    @BindView(R.id.image_permission)
    ImageView imagePermission;
    @BindView(R.id.text_permission)
    TextView textPermission;
    @BindView(R.id.text_permission_detail)
    TextView textPermissionDetail;

    private Context context;
    private String detailText;
    private String titleText;
    @DrawableRes
    private int iconResId;

    public PermissionItem(@NonNull Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public PermissionItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Delegates with R.attr.submitButtonStyle as the default style attribute, so theme values
        // under that attribute apply when the XML does not set them.
        this(context, attrs, R.attr.submitButtonStyle);
    }

    public PermissionItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PermissionItem);
        // Styleable indices are 0 for detail, 2 for title and 1 for the icon, with -1 as the
        // icon's missing-value marker that initView checks.
        detailText = typedArray.getString(0);
        titleText = typedArray.getString(2);
        iconResId = typedArray.getResourceId(1,-1);
        typedArray.recycle();
        this.context = context;
        initView();
    }

    private void initView(){
        View view = inflate(getContext(), R.layout.item_permissions, null);
        // The inflated root gets wrap-content width and match-parent height, centered vertically;
        // this is needed because inflating with a null parent drops the root's XML layout
        // parameters.
        LayoutParams parentParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        parentParams.gravity = Gravity.CENTER_VERTICAL;
        view.setLayoutParams(parentParams);
        addView(view);
        ButterKnife.bind(this, view);
        // This is all-or-nothing: with a title and detail but no icon, iconResId stays -1 and none
        // of the three views is changed.
        if(AppUtils.isValidString(titleText) && AppUtils.isValidString(detailText) && iconResId != -1){
            textPermission.setText(titleText);
            textPermissionDetail.setText(detailText);
            imagePermission.setImageDrawable(ContextCompat.getDrawable(view.getContext(), iconResId));
        }
    }
}
