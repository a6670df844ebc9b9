/*
 * Shows the registration steps and makes the first step's title open the portal address built from
 * a string resource. onAttach keeps the host activity, which is later used for the back button,
 * for opening the URL and for the link colour. onActivityCreated calls the empty onViewsReady and
 * then setupViews, which wires the click handlers and styles part of the title as a link.
 */
package in.midezo.android.login.views.fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import in.midezo.android.R;
import in.midezo.android.utils.AppUtils;
import in.midezo.android.utils.CommonLib;
import in.midezo.android.views.fragment.BaseFragment;

public class HowToRegisterFragment extends BaseFragment {
    public final static String TAG = "HowToRegisterFragment";
    @BindView(R.id.step_one_title)
    TextView tvStep1Title;

    @BindView(R.id.step_one_img)
    ImageView ivStep1;

    @BindView(R.id.back_button)
    View backButton;

    /**
     * Set in onAttach; the click handlers and the span rely on it, so they assume the fragment is
     * attached.
     */
    private Activity activity;

    public static HowToRegisterFragment newInstance() {
        return new HowToRegisterFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_how_to_register;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        onViewsReady();
        setupViews();
    }

    private void setupViews() {
        // Only the scheme is added here; the rest of the address comes from the ewaybill_url
        // resource.
        String terms = "http://" + getResources().getString(R.string.ewaybill_url);
        backButton.setOnClickListener(view -> activity.onBackPressed());
        // Tapping anywhere on the title opens the URL, in addition to the span set in
        // linkifyTerms.
        tvStep1Title.setOnClickListener(view -> AppUtils.openUrl(activity, terms));
        linkifyTerms(terms);
    }

    private void linkifyTerms(String terms) {

        // Original message
        String message1 = getResources().getString(R.string.step_1_url);
        SpannableString ss1 = new SpannableString(message1);
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                AppUtils.openUrl(activity, terms);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(ContextCompat.getColor(activity, R.color.blueTextColor));
                ds.setTypeface(Typeface.DEFAULT_BOLD);
                // The linked part is drawn at 12sp, bold and blue, with no underline, whatever the
                // style of the rest of the title.
                ds.setTextSize(TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_SP,
                        12,
                        getResources().getDisplayMetrics()
                ));
            }
        };
        // The span starts at the first 'eway' and covers 15 characters; if the word is absent it
        // covers the first 15. For example, 'eway' at index 10 gives a span from 10 to 25.
        int start = message1.indexOf("eway");

        ss1.setSpan(clickableSpan1, (start == -1) ? 0 : start, ((start == -1) ? 0 : start) + 15,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvStep1Title.setText(ss1);
        CommonLib.enableLinkClicks(tvStep1Title);
    }


    @SuppressWarnings("ConstantConditions")
    private void onViewsReady() {

    }

}
