/*
 * A text field with an icon that lets the user pick one entry from a key-to-label map. setOptions
 * stores the map and attaches a tap handler to clickLayout. Each tap opens a new dialog showing
 * the options in a two-column grid. Picking an option goes through setSelectedOption, which stores
 * the key, shows its label and notifies the optional listener. The dialog then closes after a
 * short delay. The selected key is the only selection state, and it is read again each time the
 * dialog opens, so the adapter always starts from the current choice.
 */
package in.midezo.android.views.components;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import in.midezo.android.R;
import in.midezo.android.utils.AppUtils;
import in.midezo.android.views.adapter.OptionAdapter;

import java.util.Map;

public class OptionSelection extends TextViewWithIcon {

    /**
     * Bound from the inflated layout by the matching binding class; it has no tap handler until
     * setOptions is called, and setEnabled toggles only its clickability.
     */
    @BindView(R.id.click_layout)
    ViewGroup clickLayout;
    @Nullable
    private OptionSelectionListener selectionListener;
    /**
     * Maps option keys to the labels shown to the user; it stays null until setOptions runs, so
     * before then every selection is treated as raw text.
     */
    private Map<String, String> options;
    /**
     * Holds the key that was passed in, not the label, and it can be a value that is not in
     * options, or null.
     */
    private String selectedOption;

    public OptionSelection(@NonNull final Context context) {
        super(context);
    }

    public OptionSelection(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
    }

    public OptionSelection(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public OptionSelection(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        TypedArray typedAttributes = context.obtainStyledAttributes(attrs, R.styleable.OptionSelection);
        // Attribute index 0 of the OptionSelection styleable sets placeHolderVisible, defaulting
        // to true; it is read before super.init() so init sees the configured value, and the other
        // constructors delegate without reading it.
        placeHolderVisible = typedAttributes.getBoolean(0, true);
        typedAttributes.recycle();
        super.init();
    }


    /**
     * With options {"M" -> "Male"}, passing "M" stores "M", shows "Male" and passes null to
     * showError; passing "X", an empty string or null stores it as-is and shows that same value,
     * leaving the error display untouched.
     */
    public void setSelectedOption(String item) {
        if (AppUtils.isValidString(item) && options != null && options.containsKey(item)) {
            selectedOption = item;
            setSelectedItemText(options.get(item));
            showError(null);
        } else {
            selectedOption = item;
            setSelectedItemText(item);
        }

        // The listener fires on both branches, so it can receive keys that are not in options,
        // including null.
        if (selectionListener != null) {
            selectionListener.onOptionSelected(selectedOption);
        }
    }

    /**
     * clickLayout must already be bound, or this throws; calling it again replaces the map and the
     * tap handler, and the selectedItem is applied right away, which also fires the listener.
     */
    public void setOptions(final Map<String, String> items, String selectedItem, final String headerText) {
        options = items;
        setSelectedOption(selectedItem);
        clickLayout.setOnClickListener(v -> {
            // A fresh dialog, layout and adapter are built on every tap, so nothing from a
            // previous opening is reused.
            final Dialog dialog = new Dialog(getContext(), R.style.ZDialogTheme);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View parent = LayoutInflater.from(getContext()).inflate(R.layout.dialog_option_selection, null);
            dialog.setContentView(parent);
            TextView headerTextView = (TextView) dialog.findViewById(R.id.headerText);
            headerTextView.setText(headerText);
            RecyclerView optionGrid = (RecyclerView) dialog.findViewById(R.id.option_grid);
            optionGrid.setLayoutManager(new GridLayoutManager(getContext(), 2));
            // The view's context must be an Activity or the cast throws ClassCastException; the
            // adapter receives the selection current at tap time so it can mark it.
            optionGrid.setAdapter(new OptionAdapter((Activity) getContext(), items, selectedOption, option -> {
                setSelectedOption(option);
                // The selection is applied at once, but the dismissal is posted 135 ms later on
                // the current thread's looper, so the dialog stays on screen briefly after the
                // choice.
                new Handler().postDelayed(dialog::dismiss, 135);

            }));
            dialog.show();
        });
    }

    public String getSelectedOption() {
        return selectedOption;
    }

    public void setOptionSelectionCallback(@Nullable OptionSelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * Only clickLayout's clickability changes, so a disabled view no longer opens the dialog; the
     * view's own enabled flag is left as it was.
     */
    @Override
    public void setEnabled(boolean enabled) {
        clickLayout.setClickable(enabled);
    }
    /**
     * Shows text in a popup sized to its content, placed below anchorView; each call creates a new
     * PopupWindow.
     */
    public void showPopup(Context context, View anchorView, String text) {
        //Inflate the popup content layout
        PopupWindow popupWindow = new PopupWindow(context);
        View layoutView = LayoutInflater.from(context).inflate(R.layout.popup_content, null);
        popupWindow.setContentView(layoutView);
        TextView message = (TextView) layoutView.findViewById(R.id.popuptext);
        message.setText(text);
        //Size the popup to its content
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being outside-touchable and focusable lets a touch outside the popup, or the back key,
        // dismiss it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        // A non-null background is what older platform versions need before outside touches
        // dismiss a PopupWindow.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(anchorView);
    }

    /**
     * Receives the selected key, or the raw value when it is not a key, each time
     * setSelectedOption runs.
     */
    public interface OptionSelectionListener {
        void onOptionSelected(String selectedItem);
    }
}
