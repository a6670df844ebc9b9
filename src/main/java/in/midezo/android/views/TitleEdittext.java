/*
 * A labelled text field built from placeholder_edittext_layout, with optional action icon, end
 * text, left view, info popup, loader, error line and custom error area. When created from XML,
 * the constructor reads styled attributes into fields that initView then applies, so those fields
 * must be set before initView runs. Errors come from the shared ValidationErrorHolder stream: the
 * field shows any error whose variable appears in its String tag. Typing in the field removes its
 * matching errors and republishes the list. Public setters change input type, length limit, text
 * and the extra views after construction.
 */
package in.midezo.android.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import in.midezo.android.R;
import in.midezo.android.callbacks.ActionCallback;
import in.midezo.android.data.ValidationError;
import in.midezo.android.receivers.ValidationErrorHolder;
import in.midezo.android.utils.AppUtils;
import in.midezo.android.views.activities.BaseActivity;
import in.midezo.android.views.components.IconView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TitleEdittext extends FrameLayout {

    @BindView(R.id.error_text)
    TextView errorText;
    @BindView(R.id.edit_text) EditText editText;
    @BindView(R.id.edit_text_layout) TextInputLayout editTextLayout;
    @BindView(R.id.end_text) TextView endText;
    @BindView(R.id.action_icon) TextView actionIcon;
    @BindView(R.id.error_icon) IconView errorIcon;
    @BindView(R.id.info_icon) TextView infoIcon;
    @BindView(R.id.error_layout) ViewGroup errorLayout;
    @BindView(R.id.loader) ProgressBar loader;
    @BindView(R.id.custom_error_layout) ViewGroup customErrorLayout;
    @BindView(R.id.left_view_container) FrameLayout vLeftViewContainer;

    /**
     * Stays Integer.MAX_VALUE, meaning no practical cap, unless XML supplies a value.
     */
    private int maxLength = Integer.MAX_VALUE;
    private String title;
    private String errorMessage;
    private String hint;
    private String actionIconText;
    @Nullable private String endTextValue;
    /**
     * Boxed flag read by the watcher from setTextChangedListener, where true makes typed text
     * upper case; setNumericPhoneNumber also overwrites it.
     */
    Boolean allCaps = false;
    private boolean numericPhoneNumber;
    /**
     * 0 means no left view; any other value is a layout inflated into vLeftViewContainer.
     */
    private int leftViewLayoutId;

    /**
     * Reads no attributes, so initView sees the declared field defaults.
     */
    public TitleEdittext(@NonNull Context context) {
        super(context);
        initView();
    }

    /**
     * When an attribute is absent, the fields fall back to null strings, no left layout, no length
     * cap and non-phone input.
     */
    public TitleEdittext(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleEdittext);
        // Indexes into the TitleEdittext styleable attribute array
        title = a.getString(7);
        errorMessage = a.getString(4);
        hint = a.getString(2);
        actionIconText = a.getString(0);
        endTextValue = a.getString(3);
        leftViewLayoutId = a.getResourceId(1, 0);
        maxLength = a.getInteger(6, Integer.MAX_VALUE);
        numericPhoneNumber = a.getBoolean(5, false);
        // The TypedArray has to be recycled once read, so every attribute is copied into a field
        // before this point.
        a.recycle();
        initView();
    }

    /**
     * The four-argument FrameLayout constructor needs API 21; like the context-only constructor,
     * this path leaves the attribute-backed fields at their defaults.
     */
    @TargetApi(21)
    public TitleEdittext(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle, int defStyleAttr) {
        super(context, attrs, defStyle, defStyleAttr);
        initView();
    }

    public TitleEdittext(@NonNull Context context, @Nullable AttributeSet attrs) {
        // XML inflation uses this constructor, which routes through the attribute-reading one with
        // TitleEdittextStyle as the default style attribute.
        this(context, attrs, R.attr.TitleEdittextStyle);
    }

    private void initView() {
        View root = inflate(getContext(), R.layout.placeholder_edittext_layout, null);
        if (root == null) return;
        addView(root);
        ButterKnife.bind(this, root);


        // Title and hint both set the floating hint; hint is applied second, so it wins when both
        // are given.
        if (AppUtils.isValidString(title)) {
            editTextLayout.setHint(title);
        }
        if (AppUtils.isValidString(errorMessage)) {
            errorText.setText(errorMessage);
        }
        if (AppUtils.isValidString(hint)) {
            editTextLayout.setHint(hint);
        }
        if (AppUtils.isValidString(actionIconText)) {
            actionIcon.setVisibility(VISIBLE);
            // The action icon text is parsed as HTML, so entities or tags in the attribute are
            // rendered rather than shown raw.
            actionIcon.setText(AppUtils.fromHtml(actionIconText));
        }
        if (AppUtils.isValidString(endTextValue)) {
            endText.setVisibility(VISIBLE);
            endText.setText(endTextValue);
        } else {
            endText.setVisibility(GONE);
        }
        // Inflated with the container as its parent, so the left view is attached directly.
        if (leftViewLayoutId != 0) {
            LayoutInflater.from(getContext()).inflate(leftViewLayoutId, vLeftViewContainer);
        }
        InputFilter[] filterArray = editText.getFilters();
        filterArray = Arrays.copyOf(filterArray, filterArray.length + 1);
        filterArray[filterArray.length - 1] = new InputFilter.LengthFilter(maxLength);
        editText.setFilters(filterArray);
        // After this call the field holds a single LengthFilter of maxLength.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});

        // Runs even when the attribute is false, which resets allCaps to false.
        setNumericPhoneNumber(numericPhoneNumber);

        // On any edit the error line is hidden. If the tag is a String, it is split on commas and
        // every shared error whose variable's string equals one part is removed; e.g. tag "a,b"
        // clears errors for "a" and "b" but keeps "c". The shorter list goes back through onNext,
        // which delivers it to every subscriber, including this field's own subscription when it
        // has one.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setErrorLayoutVisibility(GONE);
                List<ValidationError> errors = ValidationErrorHolder.getInstance().getValidationErrors().getValue();
                if (errors != null && TitleEdittext.this.getTag() != null && TitleEdittext.this.getTag() instanceof String) {

                    String tag = (String) TitleEdittext.this.getTag();
                    String[] variables = tag.split(",");
                    List<ValidationError> errorsToBeRemoved = new ArrayList<>();
                    for (ValidationError error : errors) {
                        for (int i = 0; i < variables.length; i++) {
                            if (error.getVariable() != null && variables[i].equals(error.getVariable().toString())) {
                                errorsToBeRemoved.add(error);
                            }
                        }
                    }

                    // The list from getValue is changed in place before being republished, so
                    // anything holding that same list sees the removal.
                    errors.removeAll(errorsToBeRemoved);
                    ValidationErrorHolder.getInstance().getValidationErrors().onNext(errors);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        Context context = getContext();
        // The error subscription exists only when the context is a BaseActivity, which takes it
        // through addDisposable; in any other context, errors never reach this field
        // automatically.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).addDisposable(ValidationErrorHolder.getInstance().getValidationErrors().subscribe(new Consumer<List<ValidationError>>() {
                // Only shows errors, never hides them. Each error whose variable's string appears
                // anywhere in the tag makes the error line visible with its message, so with
                // several matches the last one's message stays.
                @Override public void accept(List<ValidationError> validationErrorString) {
                    for (ValidationError error : validationErrorString) {

                        if (error.getVariable() != null && TitleEdittext.this.getTag() != null && TitleEdittext.this.getTag() instanceof String) {
                            if (((String) TitleEdittext.this.getTag()).contains(error.getVariable().toString())) {
                                setErrorLayoutVisibility(View.VISIBLE);
                                setErrorText((error.getMessage()));
                            }
                        }
                    }
                }
            }));
        }
    }

    /**
     * Sets allCaps to the argument, so false also cancels an earlier setAllCaps. True switches to
     * phone input and accepts only the digits 0-9 and '+'.
     */
    public void setNumericPhoneNumber(boolean isNumber) {
        allCaps = isNumber;
        if (isNumber) {
            setInputType(InputType.TYPE_CLASS_PHONE);
            editText.setKeyListener(DigitsKeyListener.getInstance("0123456789+"));
        }
    }

    /**
     * Pairs the cap-characters keyboard flag with allCaps, so lower-case text that still arrives
     * is rewritten by the setTextChangedListener watcher.
     */
    public void setAllCaps() {
        allCaps = true;
        setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
    }

    public void setActionIconVisibility(boolean visible) {
        actionIcon.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setTitle(String title) {
        if (AppUtils.isValidString(title)) {
            editTextLayout.setHint(title);
        }
    }

    /**
     * Returns the text with leading and trailing whitespace removed.
     */
    public String getText() {
        return editText.getText().toString().trim();
    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * Text that fails AppUtils.isValidString is ignored, so clearing needs clearText; valid text
     * leaves the cursor at its end.
     */
    public void setText(String text) {
        if (AppUtils.isValidString(text)) {
            editText.setText(text);
            editText.setSelection(editText.getText().toString().length());
        }
    }

    public void clearText() {
        editText.setText("");
    }

    public void setHint(String hint) {
        if (AppUtils.isValidString(hint)) {
            editTextLayout.setHint(hint);
        }
    }

    /**
     * Replaces every input filter with one LengthFilter, dropping any filters set before;
     * setEditTextMaxLength does the same.
     */
    public void setMaxLength(int maxLength) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void setEditTextEnabled(boolean enabled) {
        editText.setEnabled(enabled);
    }

    public void setEditTextNumberOnly(boolean number) {
        if (number) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            editText.setInputType(InputType.TYPE_NULL);
        }
    }

    public void setErrorLayoutVisibility(int visibility) {
        errorLayout.setVisibility(visibility);
    }

    public void setErrorText(String errorText) {
        this.errorText.setText(errorText);
    }

    public void setErrorTextColor(int color) {
        this.errorText.setTextColor(color);
    }

    public void setErrorTextSize(float textSizeInSp) {
        this.errorText.setTextSize(textSizeInSp);
    }

    public void setInfoClickListener(OnClickListener listener) {
        this.infoIcon.setOnClickListener(listener);
    }

    public void setPopInfoVisibility(int visibility) {
        infoIcon.setVisibility(visibility);
    }

    /**
     * Replaces any listener given through setInfoClickListener, since a view keeps only one click
     * listener.
     */
    public void setPopInfo(String text) {
        infoIcon.setVisibility(VISIBLE);
        infoIcon.setOnClickListener(v -> showPopup(getContext(), infoIcon, text));
    }

    private void showPopup(Context context, View anchorView, String text) {
        // Each tap builds a new PopupWindow holding popup_content with the given text, sized to
        // wrap its content.
        PopupWindow popup = new PopupWindow(context);

        View layout;
        layout = inflate(getContext(), R.layout.popup_content, null);
        popup.setContentView(layout);
        TextView textView = (TextView) layout.findViewById(R.id.popuptext);
        textView.setText(text);
        // Set content width and height
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Closes the popup window when touch outside of it - when looses focus
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);

        // Show anchored to the given view
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.showAsDropDown(anchorView);
    }

    /**
     * Each call adds another watcher. When allCaps is set and the text has lower-case letters,
     * setText rewrites it in upper case, which fires afterTextChanged again. That second pass
     * already matches its upper case and runs the callback, so one edit yields one callback
     * whenever setText accepts the text. Digits and '+' are unchanged by upper-casing, so in phone
     * mode the callback runs at once.
     */
    public void setTextChangedListener(ActionCallback callback) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String finalString = s.toString();
                String all_caps = finalString.toUpperCase();
                if (allCaps && !finalString.equals(all_caps)) {
                    setText(all_caps);
                } else {
                    callback.onAction();
                }
            }
        });
    }

    /**
     * Swaps the custom error area's content for the given view, which must not already have a
     * parent, or addView throws.
     */
    public void setErrorLayout(View customErrorLayoutView) {
        customErrorLayout.removeAllViews();
        customErrorLayout.addView(customErrorLayoutView);

    }

    public void setCustomErrorLayoutVisibility(int visibility) {
        customErrorLayout.setVisibility(visibility);
    }

    public void setInfoText(String text) {
        infoIcon.setText(text);
    }

    public void setActionIconClickListener(OnClickListener listener) {
        actionIcon.setOnClickListener(listener);
    }

    public void setInputType(Integer inputType) {
        editText.setInputType(inputType);
    }

    public void showLoader() {
        loader.setVisibility(VISIBLE);
    }

    public void hideLoader() {
        loader.setVisibility(GONE);
    }

    public void setEditTextMaxLength(int maxLength) {
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(maxLength);
        editText.setFilters(FilterArray);
    }

    public void setEditTextClickListener(OnClickListener onClickListener) {
        // A non-focusable field cannot start text entry, so a tap reaches the click listener
        // instead.
        editText.setFocusable(false);
        editText.setOnClickListener(onClickListener);
    }

    /**
     * The same container that setErrorLayout fills.
     */
    public ViewGroup getErrorParentLayout() {
        return customErrorLayout;
    }

}
