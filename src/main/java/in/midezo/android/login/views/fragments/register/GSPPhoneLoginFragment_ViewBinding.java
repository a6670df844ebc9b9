/*
 * Binds the login fragment's views and click handlers from an inflated layout, and clears them
 * again on unbind. The constructor looks up each required id and assigns it to the fragment's
 * fields. It then wires submit_layout and know_more_button to debounced listeners, which call
 * trackOnClick with the handler's name and then the handler itself. unbind nulls the same fields
 * and detaches both listeners, so a binding can be released only once.
 */
package in.midezo.android.login.views.fragments.register;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import in.midezo.android.R;
import in.midezo.android.views.TitleEdittext;
import in.midezo.android.views.components.SubmitButton;

public class GSPPhoneLoginFragment_ViewBinding implements Unbinder {

    private GSPPhoneLoginFragment target;
    private View submitView;
    private View knowMoreView;

    @UiThread
    public GSPPhoneLoginFragment_ViewBinding(GSPPhoneLoginFragment target, View view) {
        this.target = target;
        // Each lookup requires the id to exist in the view with the stated type; the description
        // string names the field in the failure message.
        target.gstinEditText = Utils.findRequiredViewAsType(view, R.id.et_gstin_edit_text, "field 'gstinEditText'", TitleEdittext.class);
        target.gspPasswordEditText = Utils.findRequiredViewAsType(view, R.id.et_gsp_password, "field 'gspPasswordEditText'", TitleEdittext.class);
        target.gspUsernameEditText = Utils.findRequiredViewAsType(view, R.id.et_gsp_user_name, "field 'gspUsernameEditText'", TitleEdittext.class);
        target.userPhoneNumberEdittext = Utils.findRequiredViewAsType(view, R.id.et_phone_number, "field 'userPhoneNumberEdittext'", TitleEdittext.class);
        View view1 = (Utils.findRequiredView(view, R.id.submit_layout, "field 'submitButton', method 'trackOnClick', and method 'onClickSubmitButton'"));
        target.submitButton = Utils.castView(view1, R.id.submit_layout, "field 'submitButton'", SubmitButton.class);
        submitView = view1;
        // submit_layout is both the submitButton field and the submit click target; the view is
        // kept in submitView so unbind can detach its listener.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The tracking call runs before the handler, with the handler's name as its label.
                target.trackOnClick(v, "onClickSubmitButton");
                target.onClickSubmitButton();
            }
        });
        target.tvError = Utils.findRequiredViewAsType(view, R.id.tv_validation_msg, "field 'tvError'", TextView.class);
        target.errorLayout = Utils.findRequiredViewAsType(view, R.id.lay_phone_valid, "field 'errorLayout'", ViewGroup.class);
        target.progressBar = Utils.findRequiredView(view, R.id.progressBar, "field 'progressBar'");
        target.howToRegisterButton = Utils.findRequiredView(view, R.id.how_to_register, "field 'howToRegisterButton'");
        target.ivShowPassword = Utils.findRequiredViewAsType(view, R.id.show_password, "field 'ivShowPassword'", AppCompatImageView.class);
        View view2 = (Utils.findRequiredView(view, R.id.know_more_button, "method 'trackOnClick' and method 'onKnowMoreClicked'"));
        knowMoreView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.trackOnClick(v, "onKnowMoreClicked");
                target.onKnowMoreClicked();
            }
        });
    }

    @Override
    public void unbind() {
        GSPPhoneLoginFragment target = this.target;
        // target is cleared on the first call, so a second unbind sees null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gstinEditText = null;
        target.gspPasswordEditText = null;
        target.gspUsernameEditText = null;
        target.userPhoneNumberEdittext = null;
        target.submitButton = null;
        target.tvError = null;
        target.errorLayout = null;
        target.progressBar = null;
        target.howToRegisterButton = null;
        target.ivShowPassword = null;

        // Removing the listeners drops their references to the fragment along with the stored
        // views.
        submitView.setOnClickListener(null);
        submitView = null;
        knowMoreView.setOnClickListener(null);
        knowMoreView = null;
    }
}
