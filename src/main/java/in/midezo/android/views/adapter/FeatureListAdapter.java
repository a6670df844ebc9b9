/*
 * Shows features as RecyclerView rows, each with an icon loaded by Glide and a name. Each bind
 * tags the row layout with its position. A tap reaches onClick, which reads that position, reports
 * it to the IndexCallback and logs an analytics click. The list is kept as passed in and is never
 * modified here.
 */
package in.midezo.android.views.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import in.midezo.android.R;
import in.midezo.android.callbacks.IndexCallback;
import in.midezo.android.data.FeatureListObject;
import in.midezo.android.utils.AnalyticsTracker;

import java.util.List;

public class FeatureListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener {
    /**
     * Kept as passed in; getItemCount tolerates a null list and reports zero rows.
     */
    private final java.util.List<FeatureListObject> items;

    private final IndexCallback itemClickListener;
    private final Activity activity;

    public FeatureListAdapter(Activity activity,
                              java.util.List<FeatureListObject> items,
                              IndexCallback itemClickListener) {
        super();
        this.items = items;
        this.itemClickListener = itemClickListener;
        this.activity = activity;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                      int viewType) {
        // account_item must contain the four ids that FeatureViewHolder binds, or binding throws.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.account_item, parent, false);
        FeatureViewHolder featureViewHolder = new FeatureViewHolder(v);
        featureViewHolder.featureLayout.setOnClickListener(this);
        return new FeatureViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FeatureViewHolder featureViewHolder = (FeatureViewHolder) holder;
        FeatureListObject featureListObject = items.get(position);
        // The tag holds the position that onClick reads. It is refreshed on every bind, so a
        // recycled row reports its current position.
        featureViewHolder.featureLayout.setTag(position);
        String imgUrl = null;
        // When the attributes are missing or the icon URL is null or empty, the icon is cleared so
        // a recycled row does not keep the previous item's image.
        if (featureListObject.getAttributes() != null && !TextUtils.isEmpty(featureListObject.getAttributes().getIconUrl())) {
            imgUrl = featureListObject.getAttributes().getIconUrl();
            Glide.with(activity).load(imgUrl)
                    .into(featureViewHolder.imageIcon);
        } else {
            Glide.with(activity).load((String) null)
                    .into(featureViewHolder.imageIcon);
        }

        // Set on every bind, overwriting what a recycled row showed before.
        featureViewHolder.featureText.setText(featureListObject.getName());
    }

    @Override
    public void onClick(@NonNull View v) {
        // Expects the Integer position tag set in onBindViewHolder. Example: tapping the third row
        // passes 2 to the callback and "2" as the analytics label.
        int position = (Integer) v.getTag();
        itemClickListener.onIndexSelected(position);
        AnalyticsTracker.trackClick(v, String.valueOf(position));
    }

    /**
     * Row holder whose four view fields ButterKnife fills in the constructor.
     */
    class FeatureViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_layout)
        ConstraintLayout featureLayout;

        @BindView(R.id.item_icon)
        ImageView imageIcon;

        @BindView(R.id.item_text)
        TextView featureText;

        @BindView(R.id.divider_view)
        View dividerView;

        FeatureViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
