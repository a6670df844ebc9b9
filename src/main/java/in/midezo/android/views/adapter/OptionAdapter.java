/*
 * Shows the entries of a key-to-label map as selectable rows and highlights the row whose key
 * equals the selected key. Row order is the map's key iteration order. Binding converts the key
 * set to an array on each call and takes the key at the row position, so the map's iteration order
 * must stay fixed for rows to stay put. Each row's root view carries its key as tag. A tap makes
 * that key the selection, redraws all rows and reports the key to the StringCallback.
 */
package in.midezo.android.views.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.midezo.android.R;
import in.midezo.android.callbacks.StringCallback;
import in.midezo.android.utils.AppUtils;

import java.util.Map;

public class OptionAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private String selectedKey;

    private Map<String, String> options;
    private Context context;
    private StringCallback listener;

    /**
     * The activity doubles as the Context that holders use to load drawables and colors.
     */
    public OptionAdapter(Activity activity, Map<String, String> options, String selectedKey, StringCallback listener) {
        this.context = activity;
        this.selectedKey = selectedKey;
        this.options = options;
        this.listener = listener;
    }

    public OptionViewHolder createOptionViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.option_item, parent, false);
        OptionViewHolder holder = new OptionViewHolder(v, context);
        // The adapter is the click listener for every row and finds the key from the tag rather
        // than the position.
        holder.root.setOnClickListener(this);
        return holder;
    }

    public void bindOptionViewHolder(OptionViewHolder holder, int position) {

        // Each bind builds a fresh array of all keys; e.g. with three options, position 2 takes
        // the third key in iteration order.
        String key = (String) options.keySet().toArray()[position];
        String value = options.get(key);
        holder.label.setText(value);
        // A selected key that fails isValidString never marks any row selected.
        if (AppUtils.isValidString(selectedKey) && selectedKey.equals(key)) {
            holder.setSelected(Boolean.TRUE);
        } else {
            holder.setSelected(Boolean.FALSE);
        }
        holder.root.setTag(key);
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    @Override
    public void onClick(View v) {
        String key = (String) v.getTag();
        // The selection is updated before the refresh so the rebind highlights the new row and
        // clears the old one.
        selectedKey = key;
        notifyDataSetChanged();
        // The callback runs after the rows are queued for redraw.
        listener.onResult(key);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast always holds because onCreateViewHolder only creates OptionViewHolder.
        bindOptionViewHolder((OptionViewHolder) holder, position);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createOptionViewHolder(parent, viewType);
    }

    public class OptionViewHolder extends RecyclerView.ViewHolder {

        public View root;
        public TextView label;

        public Context context;

        public OptionViewHolder(View root, Context context) {
            super(root);
            this.root = root;
            this.context = context;
            ButterKnife.bind(root);
            // The label is looked up by id directly, apart from the ButterKnife call.
            label = root.findViewById(R.id.text);
        }

        /**
         * Swaps the label's background and text color as a pair, blue with white text when
         * selected, white with the normal text color otherwise.
         */
        public void setSelected(Boolean isSelected) {

            if (isSelected) {
                this.label.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.bluebuttonfeedback));
                this.label.setTextColor(ContextCompat.getColor(context, R.color.white));
            } else {
                this.label.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.white_edit_text_feedback));
                this.label.setTextColor(ContextCompat.getColor(context, R.color.text_color));
            }


        }

    }
}
