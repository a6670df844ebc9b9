/*
 * Checks the shared form views by inflating real app layouts with a RegenerateEWayBillActivity as
 * context. The views are then driven by direct calls: the phone field and its validation errors,
 * the OTP boxes, the AppUtils checks, the radio group and the option picker. The OTP test attaches
 * its view to the activity window for focus, and the tests run the main looper where a click posts
 * work.
 */
package in.midezo.android.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.gson.Gson;

import in.midezo.android.AppTestCase;
import in.midezo.android.R;
import in.midezo.android.data.BaseRadioOptionObject;
import in.midezo.android.data.ValidationError;
import in.midezo.android.receivers.ValidationErrorHolder;
import in.midezo.android.utils.AppUtils;
import in.midezo.android.views.activities.detail.RegenerateEWayBillActivity;
import in.midezo.android.views.components.CustomTextRadioGroup;
import in.midezo.android.views.components.OTPEditText;
import in.midezo.android.views.components.OptionSelection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Rules held by the shared form views, inflated from the app's layouts inside a real BaseActivity. */
public class SharedViewRulesTest extends AppTestCase {

    /**
     * Built on the first inflate and kept for the rest of that test; JUnit makes a new test-class
     * instance per test, so each test gets its own activity.
     */
    private RegenerateEWayBillActivity activity;

    private View inflate(int layout) {
        if (activity == null) {
            Intent intent = new Intent(app(), RegenerateEWayBillActivity.class).putExtra("intent_bill_no", "181000000001");
            // setup runs the activity through its start-up callbacks, so it can serve as the
            // inflation context and take a content view later.
            activity = Robolectric.buildActivity(RegenerateEWayBillActivity.class, intent).setup().get();
        }
        // A null parent inflates the layout detached, so views are tested without the activity
        // showing them, except where setContentView is called.
        return LayoutInflater.from(activity).inflate(layout, null);
    }

    @Test
    public void phoneFieldLimitsInputAndShowsAndClearsItsError() {
        TitleEdittext phone = inflate(R.layout.fragment_phone_login).findViewById(R.id.et_phone);
        EditText edit = phone.getEditText();
        assertTrue("digits and + only", edit.getKeyListener() instanceof DigitsKeyListener);
        // Fourteen digits are cut to the first ten, and a blank value leaves the text as it was.
        edit.setText("98765432109999");
        assertEquals("9876543210", phone.getText());
        phone.setText("   ");
        assertEquals("blank text is ignored", "9876543210", phone.getText());

        // The tag lists the variables this field answers to, comma-separated; the error below
        // names PHONE_LOGIN, one of them.
        phone.setTag("PHONE_LOGIN,OTP_VERIFICATION");
        View errorLayout = phone.findViewById(R.id.error_layout);
        ValidationError error = new Gson().fromJson("{\"message\":\"Enter a valid number\",\"variable\":\"PHONE_LOGIN\"}", ValidationError.class);
        // Errors arrive through the holder's shared stream, and the field shows the matching
        // message in its error layout.
        ValidationErrorHolder.getInstance().getValidationErrors().onNext(new ArrayList<>(Collections.singletonList(error)));
        assertEquals(View.VISIBLE, errorLayout.getVisibility());
        assertEquals("Enter a valid number", ((android.widget.TextView) phone.findViewById(R.id.error_text)).getText().toString());

        // Typing hides the error and also takes it out of the holder's current list.
        edit.setText("98765");
        assertEquals(View.GONE, errorLayout.getVisibility());
        assertTrue("typing drops the field's error", ValidationErrorHolder.getInstance().getValidationErrors().getValue().isEmpty());
    }

    @Test
    public void otpBoxesTakeOneDigitAndKeepDoneAndBack() {
        View otp = inflate(R.layout.fragment_otp);
        OTPEditText box = otp.findViewById(R.id.otp_1);
        // Of two digits only the first is kept, so each box holds one.
        box.setText("47");
        assertEquals("4", box.getText().toString());
        assertEquals(InputType.TYPE_CLASS_NUMBER, box.getInputType() & InputType.TYPE_MASK_CLASS);
        // Back is consumed before the input method sees it; a digit key is not.
        assertTrue(box.onKeyPreIme(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(box.onKeyPreIme(KeyEvent.KEYCODE_0, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0)));
        // Setting the content view puts the boxes in a window, which the focus checks need.
        activity.setContentView(otp);
        box.requestFocus();
        box.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue("done is consumed", box.hasFocus());
        box.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        assertTrue("next moves to the next box", otp.findViewById(R.id.otp_2).hasFocus());
    }

    @Test
    public void validationAndFormattingUsedByTheForms() {
        // isValidString treats null and whitespace as invalid and keeps padded text valid;
        // isNotEmpty rejects the literal string null.
        assertFalse(AppUtils.isValidString(null));
        assertFalse(AppUtils.isValidString(" \t"));
        assertTrue(AppUtils.isValidString(" a "));
        assertFalse(AppUtils.isNotEmpty("null"));
        // A mobile number must be exactly ten digits: nine digits, or a letter among them, fail.
        assertTrue(AppUtils.isValidMobileNumber("9876543210"));
        assertFalse(AppUtils.isValidMobileNumber("987654321"));
        assertFalse(AppUtils.isValidMobileNumber("98765x3210"));
        // toTenDigitNumber drops a +91 or leading 0 prefix, spaces and dashes, and turns null into
        // an empty string.
        assertEquals("9876543210", AppUtils.toTenDigitNumber("+91 98765-43210"));
        assertEquals("9876543210", AppUtils.toTenDigitNumber("098765 43210"));
        assertEquals("", AppUtils.toTenDigitNumber(null));
    }

    @Test
    public void radioGroupAndOptionSelectionKeepTheChosenKey() {
        CustomTextRadioGroup group = inflate(R.layout.transporter_detail_activity).findViewById(R.id.vehicleTypeRoad);
        List<String> picked = new ArrayList<>();
        // The options mark O as preselected; setting them selects O without calling the listener.
        group.setOptions("Vehicle type", Arrays.asList(option("R", "Regular", false), option("O", "ODC", true)), picked::add);
        assertEquals("O", group.getSelectedOptionId());
        assertTrue("selection from data does not notify", picked.isEmpty());
        group.setError("Pick one");
        // A user click on the first option, R, reports it once and hides the error set just above.
        group.findViewById(R.id.optionOne).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("R"), picked);
        assertEquals(View.GONE, group.findViewById(R.id.error_layout).getVisibility());
        // Selecting by id from code notifies too, unlike the preselection; an unknown id such as X
        // leaves O chosen.
        group.selectOptionById("O");
        assertEquals(Arrays.asList("R", "O"), picked);
        group.selectOptionById("X");
        assertEquals("O", group.getSelectedOptionId());

        OptionSelection state = inflate(R.layout.activity_from).findViewById(R.id.state);
        Map<String, String> states = new LinkedHashMap<>();
        states.put("29", "Karnataka");
        states.put("27", "Maharashtra");
        // The picker starts on 29; 99, which is not in the map, is kept as given instead of
        // refused.
        state.setOptions(states, "29", "State");
        assertEquals("29", state.getSelectedOption());
        state.setSelectedOption("99");
        assertEquals("unknown key kept as-is", "99", state.getSelectedOption());
        // The view inflates its layout once per constructor it passes through (three times
        // from XML); the last copy is the bound one, on top.
        ViewGroup top = (ViewGroup) state.getChildAt(state.getChildCount() - 1);
        top.findViewById(R.id.click_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView grid = dialog.findViewById(R.id.option_grid);
        // Measure and layout make the RecyclerView create its item views so one can be clicked;
        // child 1 is the second entry in insertion order, 27.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        grid.getChildAt(1).performClick();
        assertEquals("27", state.getSelectedOption());
        // Runs work the click posted before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds one option with an id, a shown name, and whether it starts selected.
     */
    private static BaseRadioOptionObject option(String id, String name, boolean selected) {
        BaseRadioOptionObject option = new BaseRadioOptionObject();
        option.setId(id);
        option.setName(name);
        option.setSelected(selected);
        return option;
    }
}
