/*
 * Callback that receives a radio group, its checked id and the text of the selected option.
 */
package in.midezo.android.login.a;

import android.widget.RadioGroup;

public interface RadioGroupListener {
    public void onRadioSelected(RadioGroup group, int checkedId, String text);
}
