/*
 * Shows four card options for choosing a transport mode and reports the chosen mode key through a
 * MessageCallback. bindModes sorts the mode keys and assigns them in order to the cards: each key
 * becomes a card's tag, its label becomes the card's text, and the card is recorded in a
 * key-to-view map. A click or setSelectedOption resets all cards, highlights the chosen one,
 * stores its tag as the selected mode and notifies the listener, so bindModes must run first to
 * set the listener. Clicks reach modeViewClicked through TransportModeView_ViewBinding, which
 * calls trackClick first.
 */
package in.midezo.android.views.components;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import in.midezo.android.R;
import in.midezo.android.callbacks.MessageCallback;
import in.midezo.android.tracking.TrackingSink;
import in.midezo.android.utils.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Component for selection of Mode of Transport
 */
public class TransportModeView extends FrameLayout {

    @BindView(R.id.firstView)
    View firstView;

    @BindView(R.id.secondView)
    View secondView;

    @BindView(R.id.thirdView)
    View thirdView;

    @BindView(R.id.fourthView)
    View fourthView;

    private Context context;
    /**
     * Key of the highlighted card, or null until a selection is made.
     */
    private String selectedMode;
    private MessageCallback listener;
    /**
     * Maps each bound mode key to its card. setSelectedOption uses it to find the card for a key.
     */
    private Map<String, View> viewsByMode;

    public TransportModeView(@NonNull Context context) {
        super(context);
        this.context = context;
        init();
    }

    public TransportModeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public TransportModeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }


    @TargetApi(21)
    public TransportModeView(@NonNull Context context,
                             @Nullable AttributeSet attrs,
                             int defStyleAttr,
                             int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        init();
    }

    private void init() {
        View view = inflate(getContext(), R.layout.transport_mode_layout, null);
        addView(view);
        ButterKnife.bind(this, view);
        selectedMode = null;
        viewsByMode = new HashMap<>();
    }

    public void bindModes(LinkedHashMap<String, String> modes,
                          MessageCallback messageCallback) {
        this.listener = messageCallback;
        // Keys are sorted rather than kept in map order. For keys "walk", "bus" and "car", the
        // first three cards get "bus", "car" and "walk".
        List<String> list = new ArrayList<>(modes.keySet());
        Collections.sort(list);
        int i = 0;

        for (String mode : list) {
            // viewAt returns firstView for index 0 and for any index outside 1 to 3, so only four
            // modes get cards of their own.
            View view = viewAt(i);
            view.setTag(mode);
            ((TextView) view.findViewById(R.id.text)).setText(modes.get(mode));
            viewsByMode.put(mode, view);
            i++;
        }
        // Resets every card's colours, so no card is highlighted right after binding.
        deselectAll();
    }

    // Forwards the click to the hosting context when it records clicks
    void trackClick(View view, String methodName) {
        // The click is tracked only when the context passed at construction implements
        // TrackingSink. Otherwise it is not recorded.
        if (context instanceof TrackingSink) {
            ((TrackingSink) context).trackClick(view, methodName);
        }
    }

    @OnClick({R.id.firstView, R.id.secondView, R.id.thirdView, R.id.fourthView})
    public void modeViewClicked(View view) {
        setViewSelected(view);
    }

    private View viewAt(int i) {
        switch (i) {
            case 1:
                return secondView;
            case 2:
                return thirdView;
            case 3:
                return fourthView;
            case 0:
            default:
                return firstView;
        }
    }

    private void setViewSelected(View view) {
        // All four cards are reset first, so only one card is highlighted at a time.
        deselectAll();
        ((CardView) view).setCardBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
        ((TextView) view.findViewById(R.id.text)).setTextColor(ContextCompat.getColor(context, R.color.white));
        selectedMode = (String) view.getTag();
        // Sends the tag that bindModes set on the card. A card that bindModes did not tag reports
        // null.
        listener.onMessage(selectedMode);
    }

    private void deselectAll() {
        setOptionDeselected(firstView);
        setOptionDeselected(secondView);
        setOptionDeselected(thirdView);
        setOptionDeselected(fourthView);
    }


    private void setOptionDeselected(View view) {
        ((CardView) view).setCardBackgroundColor(ContextCompat.getColor(context, R.color.white));
        ((TextView) view.findViewById(R.id.text)).setTextColor(ContextCompat.getColor(context, R.color.text_color));
    }

    public void setSelectedOption(String selectedOption) {
        // Keys that are invalid or were never bound are ignored, leaving the current selection. A
        // match selects the card and fires the listener, just as a click does.
        if (AppUtils.isValidString(selectedOption) &&
                viewsByMode != null
                && viewsByMode.containsKey(selectedOption)) {
            View view = viewsByMode.get(selectedOption);
            setViewSelected(view);
        }
    }

    public String getSelectedMode() {
        return selectedMode;
    }
}
