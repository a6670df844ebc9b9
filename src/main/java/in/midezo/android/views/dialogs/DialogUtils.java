/*
 * Builds each dialog's content in code rather than from a layout file. Every public method starts
 * from createContent's vertical, padded LinearLayout, adds an optional icon through addIcon, then
 * its own texts, buttons or radio group, and finally sets that layout as the dialog's content and
 * shows it. The confirmation dialog gets a right-aligned row of two createButton buttons, while
 * the message and options dialogs have no buttons and also close on a tap outside.
 * showConfirmDialog and showMessage pass their arguments unchanged to showConfirmationDialog and
 * showMessageDialog.
 */
package in.midezo.android.views.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import in.midezo.android.callbacks.ViewCallbacks;
import in.midezo.android.login.a.RadioGroupListener;
import in.midezo.android.utils.AppUtils;
import in.midezo.android.views.components.IconView;
import in.midezo.android.views.components.TextViewMedium;
import in.midezo.android.views.components.TextViewRegular;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Fills a dialog the caller created (and already asked for no title) with content and shows it.
 * The same dialog can be filled again later; each call replaces its content.
 */
public class DialogUtils {

    private DialogUtils() {
    }

    /**
     * A title, a message and two buttons. The negative button calls callbacks.onShow and the
     * positive one callbacks.onHide; the callbacks decide whether the dialog is dismissed. An icon
     * glyph (text in the icon font) shows above the title when given.
     */
    public static void showConfirmationDialog(Dialog dialog, Context context, ViewCallbacks callbacks,
                                              @Nullable String iconGlyph, String title, String message,
                                              String negativeText, String positiveText) {
        // Children stack top to bottom in the order they are added: icon, title, message, then the
        // button row. A title or message that fails isValidString is left out, but the button row
        // is always added.
        LinearLayout content = createContent(context);
        addIcon(content, context, iconGlyph);
        if (AppUtils.isValidString(title)) {
            TextView titleView = new TextViewMedium(context);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            titleView.setText(title);
            content.addView(titleView);
        }
        if (AppUtils.isValidString(message)) {
            TextView messageView = new TextViewRegular(context);
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // The top padding opens a gap between the message and the title above it.
            messageView.setPadding(0, AppUtils.dpToPx(8, context), 0, 0);
            messageView.setText(message);
            content.addView(messageView);
        }

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // END gravity pushes both buttons to the trailing edge. Because the negative button is
        // added first, the positive one sits last, at the edge.
        buttons.setGravity(Gravity.END);
        buttons.setPadding(0, AppUtils.dpToPx(16, context), 0, 0);
        // Neither button dismisses the dialog itself. Each one only forwards its tap to the
        // callbacks.
        buttons.addView(createButton(context, negativeText, v -> callbacks.onShow()));
        buttons.addView(createButton(context, positiveText, v -> callbacks.onHide()));
        content.addView(buttons);

        dialog.setContentView(content);
        dialog.show();
    }

    public static void showConfirmDialog(Dialog dialog, Context context, ViewCallbacks callbacks,
                                         @Nullable String iconGlyph, String title, String message,
                                         String negativeText, String positiveText) {
        showConfirmationDialog(dialog, context, callbacks, iconGlyph, title, message, negativeText, positiveText);
    }

    /**
     * An icon glyph above a message, with no buttons: a tap on it, outside it or back closes it.
     * A dismiss listener set on the dialog beforehand runs then.
     */
    public static void showMessageDialog(Dialog dialog, Context context, String iconGlyph, String message) {
        LinearLayout content = createContent(context);
        // Centers the icon and the message across the dialog, unlike the start-aligned
        // confirmation content.
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        addIcon(content, context, iconGlyph);
        TextView messageView = new TextViewRegular(context);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        messageView.setGravity(Gravity.CENTER);
        messageView.setText(message);
        content.addView(messageView);
        // The click listener is on the whole content layout, so a tap on the icon or the message
        // also closes the dialog.
        content.setOnClickListener(v -> dialog.dismiss());

        dialog.setContentView(content);
        // Only the message and options dialogs set this. The confirmation dialog keeps whatever
        // outside-touch setting the caller gave the dialog.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    public static void showMessage(Dialog dialog, Context context, String iconGlyph, String message) {
        showMessageDialog(dialog, context, iconGlyph, message);
    }

    /**
     * A title over one radio button per option, in the map's order, showing the value. A choice
     * reaches the listener with the option's key as its text; the listener closes the dialog.
     */
    public static void showOptions(Dialog dialog, Activity activity, String title, Map<String, String> options,
                                   RadioGroupListener listener) {
        LinearLayout content = createContent(activity);
        if (AppUtils.isValidString(title)) {
            TextView titleView = new TextViewMedium(activity);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            titleView.setText(title);
            content.addView(titleView);
        }

        RadioGroup radioGroup = new RadioGroup(activity);
        radioGroup.setOrientation(RadioGroup.VERTICAL);
        if (options != null) {
            // Copying into a LinkedHashMap keeps the passed map's iteration order for the buttons.
            // A null map leaves the group empty, while the title still shows.
            AppUtils.populateRadioGroup(new LinkedHashMap<>(options), activity, radioGroup);
        }
        // The third argument is the tag of the checked button, which is what populateRadioGroup is
        // relied on to set to the option's key. RadioGroup reports only changes, so tapping the
        // option that is already checked does not call the listener again.
        radioGroup.setOnCheckedChangeListener((group, checkedId) ->
                listener.onRadioSelected(group, checkedId, (String) group.findViewById(checkedId).getTag()));
        // The ScrollView keeps a long list of options inside the dialog's height. A ScrollView
        // takes a single child, so the radio group goes in by itself.
        ScrollView scrollView = new ScrollView(activity);
        scrollView.addView(radioGroup);
        content.addView(scrollView);

        dialog.setContentView(content);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private static LinearLayout createContent(Context context) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = AppUtils.dpToPx(24, context);
        content.setPadding(padding, padding, padding, padding);
        // Full width lets the content fill the dialog, and the height wraps to whatever was added.
        content.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return content;
    }

    private static void addIcon(LinearLayout content, Context context, @Nullable String iconGlyph) {
        // With no glyph, nothing is added, so no empty space is left above the title.
        if (!AppUtils.isValidString(iconGlyph)) {
            return;
        }
        TextView iconView = new IconView(context);
        iconView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
        iconView.setGravity(Gravity.CENTER);
        iconView.setPadding(0, 0, 0, AppUtils.dpToPx(12, context));
        iconView.setText(iconGlyph);
        // The full-width icon view lets CENTER gravity center the glyph across the dialog, even
        // inside the start-aligned confirmation content.
        content.addView(iconView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private static TextView createButton(Context context, String text, View.OnClickListener onClick) {
        TextView button = new TextViewMedium(context);
        button.setAllCaps(true);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int padding = AppUtils.dpToPx(12, context);
        button.setPadding(padding, padding, padding, padding);
        button.setText(text);
        button.setClickable(true);
        button.setOnClickListener(onClick);
        return button;
    }
}
