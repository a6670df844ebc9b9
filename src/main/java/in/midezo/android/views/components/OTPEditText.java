/*
 * An AppCompatEditText that loads CommonLib's regular font in every constructor and then installs
 * an editor action listener. It consumes the input method's Done action, and it consumes the Back
 * key before the input method handles it.
 */
package in.midezo.android.views.components;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import in.midezo.android.utils.CommonLib;

public class OTPEditText extends AppCompatEditText {

    public OTPEditText(Context context) {
        super(context);
        this.setTypeface(CommonLib.loadFont(context, CommonLib.regularFontPath));
        initView();
    }

    public OTPEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setTypeface(CommonLib.loadFont(context, CommonLib.regularFontPath));
        initView();
    }

    public OTPEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setTypeface(CommonLib.loadFont(context, CommonLib.regularFontPath));
        initView();
    }

    private void initView() {
        setOnEditorActionListener(new OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Returning true marks Done as handled, so the default Done handling does not run.
                // Every other action returns false and keeps its default behaviour.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    return true;
                }

                return false;
            }
        });
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Back is consumed before the input method sees it, so pressing Back does not hide the
        // soft keyboard while this field has focus.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }

        return super.onKeyPreIme(keyCode, event);
    }

}
