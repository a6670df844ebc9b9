/*
 * Provides an on-screen numeric keypad with digits 0 to 9, a backspace key and a tick key, and
 * reports presses to a single KeyboardListener. Every constructor inflates the layout and binds
 * it. The binding class attaches the key handlers and sends backspace and tick clicks through
 * trackClick first. The disabled flag, toggled by disableTick and enableTick, blocks every key,
 * not only the tick, and without a listener every key does nothing.
 */
package in.midezo.android.views.components;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import in.midezo.android.R;
import in.midezo.android.tracking.TrackingSink;

public class Keyboard extends FrameLayout {

    /**
     * Null until setOnClickListener is called; every key handler checks it before use.
     */
    @Nullable
    KeyboardListener listener;

    @BindView(R.id.keyboard_key_one)
    TextView vKeyboardKeyOne;
    @BindView(R.id.keyboard_key_two)
    TextView vKeyboardKeyTwo;
    @BindView(R.id.keyboard_key_three)
    TextView vKeyboardKeyThree;
    @BindView(R.id.keyboard_key_four)
    TextView vKeyboardKeyFour;
    @BindView(R.id.keyboard_key_five)
    TextView vKeyboardKeyFive;
    @BindView(R.id.keyboard_key_six)
    TextView vKeyboardKeySix;
    @BindView(R.id.keyboard_key_seven)
    TextView vKeyboardKeySeven;
    @BindView(R.id.keyboard_key_eight)
    TextView vKeyboardKeyEight;
    @BindView(R.id.keyboard_key_nine)
    TextView vKeyboardKeyNine;

    @BindView(R.id.keyboard_key_tick)
    IconView vKeyboardKeyTick;

    /**
     * Set by disableTick. While it is true, every key handler ignores presses, including digits
     * and backspace.
     */
    private boolean disabled;

    public Keyboard(@NonNull Context context) {
        super(context);
        initView();
    }

    public Keyboard(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public Keyboard(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public Keyboard(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int
            defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    void initView() {
        // Inflates directly into this FrameLayout, so the keys become its children and bind(this)
        // can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.custom_keyboard, this);
        ButterKnife.bind(this);
    }

    /**
     * This overloads View.setOnClickListener with a different parameter type. It only stores the
     * key listener and does not make the keyboard view itself clickable.
     */
    public void setOnClickListener(@NonNull KeyboardListener listener) {
        this.listener = listener;
    }

    public void disableTick() {
        disabled = true;
        vKeyboardKeyTick.setTextColor(getResources().getColor(R.color.keyboard_tick_disable));
        // Resource 0 removes the background, so the disabled tick gives no touch feedback.
        vKeyboardKeyTick.setBackgroundResource(0);
    }

    public void enableTick() {
        disabled = false;
        vKeyboardKeyTick.setTextColor(getResources().getColor(R.color.keyboard_tick_enable));
        TypedValue outValue = new TypedValue();
        // Resolves the theme's selectableItemBackground to a drawable resource id, so the tick
        // gets the standard touch feedback back.
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue,
                true);
        vKeyboardKeyTick.setBackgroundResource(outValue.resourceId);
    }

    @OnClick
    void onClickZero(View v) {
        if (listener != null && !disabled) {
            listener.onKeyPressed("0");
        }
    }

    @OnClick
    void onClickOne(View v) {
        if (listener != null && !disabled) {
            listener.onKeyPressed("1");
        }
    }

    @OnClick
    void onClickTwo(View v) {
        if (listener != null && !disabled) {
            listener.onKeyPressed("2");
        }
    }

    @OnClick
    void onClickThree(View v) {
        if (listener != null && !disabled) {
            listener.onKeyPressed("3");
        }
    }

    @OnClick
    void onClickFour(View v) {
        if (listener != null && !disabled) {
            listener.onKeyPressed("4");
        }
    }

    @OnClick
    void onClickFive(View v) {
        if (listener != null && !disabled) {
            listener.onKeyPressed("5");
        }
    }

    @OnClick
    void onClickSix(View v) {
        if (listener != null && !disabled) {
            listener.onKeyPressed("6");
        }
    }

    @OnClick
    void onClickSeven(View v) {
        if (listener != null && !disabled) {
            listener.onKeyPressed("7");
        }
    }

    @OnClick
    void onClickEight(View v) {
        if (listener != null && !disabled) {
            listener.onKeyPressed("8");
        }
    }

    @OnClick
    void onClickNine(View v) {
        if (listener != null && !disabled) {
            listener.onKeyPressed("9");
        }
    }

    @OnClick
    void onClickBackspace(View v) {
        if (listener != null && !disabled) {
            listener.onBackspace();
        }
    }

    /**
     * Always returns true, so the long press is consumed and no click follows it. This holds even
     * while disabled or without a listener.
     */
    @OnLongClick
    boolean onClickLongBackspace(View v) {
        if (listener != null && !disabled) {
            listener.onBackspaceLongPress();
        }
        return true;
    }

    @OnClick
    void onClickTick(View v) {
        if (listener != null && !disabled) {
            listener.onTickClick();
        }
    }

    /**
     * Sends the click to tracking only when the Context implements TrackingSink.
     */
    void trackClick(View v, String label) {
        Context context = getContext();
        if (context instanceof TrackingSink) {
            ((TrackingSink) context).trackClick(v, label);
        }
    }

    /**
     * Subclasses must handle digits, backspace and tick. Long-press backspace has an empty
     * default, so overriding it is optional.
     */
    public abstract static class KeyboardListener {
        public abstract void onKeyPressed(String key);

        public abstract void onBackspace();

        public void onBackspaceLongPress() {}

        public abstract void onTickClick();
    }
}
