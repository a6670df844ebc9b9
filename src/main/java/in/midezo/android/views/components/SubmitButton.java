/*
 * A composite button that inflates a layout holding a label, a progress bar and a container, binds
 * those views, and applies an optional label text and size read from XML attributes. Callers then
 * switch it between a loading state, where the label is hidden and the spinner shown, and an
 * available or unavailable state, which swaps the container background and the enabled flags. The
 * bound views can be used only after init has run, which every constructor does last.
 */
package in.midezo.android.views.components;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import in.midezo.android.R;
import in.midezo.android.utils.AppUtils;

public class SubmitButton extends FrameLayout {

    @BindView(R.id.saveText)
    TextView vSubmitText;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.submitContainer)
    ConstraintLayout submitContainer;

    /**
     * Label text and size taken from XML. A textSize of -1 means no size was given, so init keeps
     * the layout's own size.
     */
    private String text;
    private int textSize = -1;
    private Context context;


    public SubmitButton(@NonNull Context context) {
        super(context);
        this.context = context;
        init();
    }

    public SubmitButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, R.attr.submitButtonStyle);

    }

    public SubmitButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Index 0 gives the text and index 1 the size. Only this constructor reads attributes, so
        // the one-argument and four-argument forms keep both defaults.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SubmitButton);
        text = typedArray.getString(0);
        textSize = typedArray.getInt(1, -1);
        typedArray.recycle();

        this.context = context;
        init();
    }


    @TargetApi(21)
    public SubmitButton(@NonNull Context context,
                        @Nullable AttributeSet attrs,
                        int defStyleAttr,
                        int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        this.context = context;
        init();
    }

    private void init() {
        // With a null root, the layout root's own layout_ attributes are dropped, and addView
        // gives it this FrameLayout's default params.
        View view = inflate(getContext(), R.layout.submit_button_layout, null);
        addView(view);
        // The bound fields are null until this runs, so the text and size steps below must come
        // after it.
        ButterKnife.bind(this, view);
        if(!TextUtils.isEmpty(text))vSubmitText.setText(text);
        // setTextSize(int) is read as sp, so a value of 16 gives a 16sp label.
        if (textSize!=-1)vSubmitText.setTextSize(textSize);
    }


    public void setLoading(boolean isLoading) {
        this.setEnabled(!isLoading);
        vSubmitText.setVisibility(isLoading ? View.GONE : View.VISIBLE);
        progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    public void setSubmitState(boolean available) {

        if (available) {
            submitContainer.setBackgroundDrawable(ContextCompat
                    .getDrawable(context, R.drawable.bluebuttonfeedback));
        } else {
            submitContainer.setBackgroundDrawable(ContextCompat
                    .getDrawable(context, R.drawable.gray_rounded_corner));
        }
        // The flag is set on both this view and the inner container, not only on the background.
        setEnabled(available);
        submitContainer.setEnabled(available);
    }

    public void setTypeFace(String path){
        vSubmitText.setTypeface(AppUtils.loadTypeface(context, path));
    }

    public void setText(String text) {
        vSubmitText.setText(text);
    }
}
