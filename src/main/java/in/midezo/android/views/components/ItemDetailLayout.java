/*
 * Shows one item detail as a card: an HSN header line built from the dto's HSN code and product
 * name, a numbers-only taxable value field, and a drop-down menu. setItemDetail fills the card and
 * makes card clicks report the item's position to a ViewItemClickListener. The drop-down talks to
 * an ItemDetailCallback, which must be set first for its menu choices to do anything. Every
 * constructor inflates and binds the views in initView, so the bound fields can be used right
 * after construction. The paired binding class sends each drop-down click through trackClick and
 * then dropDownClicked.
 */
package in.midezo.android.views.components;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.PopupMenu;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import in.midezo.android.R;
import in.midezo.android.callbacks.ViewItemClickListener;
import in.midezo.android.data.ItemDetailDto;
import in.midezo.android.tracking.TrackingSink;
import in.midezo.android.utils.AppUtils;
import in.midezo.android.utils.CommonLib;
import in.midezo.android.views.TitleEdittext;

/**
 * custom view for item detail items
 */
public class ItemDetailLayout extends FrameLayout {

    /**
     * Optional. While it is null, the drop-down shows the shorter gstr menu, and any choice is
     * consumed without doing anything.
     */
    @Nullable
    private ItemDetailCallback itemDetailCallback;

    @BindView(R.id.productNumberText)
    TextView productNumberText;

    @BindView(R.id.dropDownButton)
    View dropDownButton;

    @BindView(R.id.hsnCard)
    CommonCard hsnCard;

    @BindView(R.id.hsnErrorLayout)
    RelativeLayout hsnErrorLayout;

    @BindView(R.id.error_icon)
    TextView hsnErrorIcon;

    @BindView(R.id.error_text)
    TextView hsnErrorText;

    @BindView(R.id.taxableValue)
    TitleEdittext taxableValue;

    public ItemDetailLayout(@NonNull Context context) {
        super(context);
        initView();
    }

    public ItemDetailLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ItemDetailLayout(@NonNull Context context, @Nullable AttributeSet attrs, int
            defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setItemDetailCallback(ItemDetailCallback itemDetailCallback) {
        this.itemDetailCallback = itemDetailCallback;
    }

    private void initView() {
        // Inflated with a null root and then added to this FrameLayout. Binding uses the inflated
        // view, and it must finish before hsnCard and taxableValue are configured below.
        View view = inflate(getContext(), R.layout.item_detail_card_layout, null);
        addView(view);
        ButterKnife.bind(this, view);
        hsnCard.setCardElevation(0);
        hsnCard.setBackgroundDrawable(getResources().getDrawable(R.drawable
                .edittext_rounded_gray_stroke));
        // The card's own header is hidden, so only the second header line is shown. It holds the
        // HSN hint until setHeader2 gives it text.
        hsnCard.setHeaderVisibility(GONE);
        hsnCard.setHeader2Hint(getContext().getString(R.string.hsn_hint));

        taxableValue.setTitle(getContext().getString(R.string.taxable_value));
        taxableValue.setEditTextNumberOnly(true);
    }

    /**
     * A null dto leaves the view unchanged and attaches no click listener. The card tag is the
     * order minus one: order 1 gives tag 0, and an order of 0 or less sets no tag. A card click
     * sends that tag, if set, to the listener as the position.
     */
    public void setItemDetail(ItemDetailDto itemDetailDto, ViewItemClickListener
            viewItemClickListener) {
        if (itemDetailDto != null) {

            // setting tags
            if (itemDetailDto.getOrder() > 0) {
                hsnCard.setTag(itemDetailDto.getOrder() - 1);
            }

            /*
                setting hsn code and product name
             */
            if (AppUtils.isValidString(itemDetailDto.getHsnCode())) {
                if (CommonLib.isNonEmptyString(itemDetailDto.getProductName())) {
                    hsnCard.setHeader2(itemDetailDto.getHsnCode() + " - " + itemDetailDto
                            .getProductName());
                } else {
                    hsnCard.setHeader2(itemDetailDto.getHsnCode());
                }
            }

            /*
                setting total value(taxable amount)
             */
            if (itemDetailDto.getTotalValue() > 0.0) {
                taxableValue.setText(String.valueOf(itemDetailDto.getTotalValue()));
            }

            // view item click
            hsnCard.setOnClickListener(v -> {
                if (hsnCard.getTag() != null) {
                    // The view argument is always null. The cast expects the Integer tag that
                    // setTag stored above.
                    viewItemClickListener.onItemClick(null, (int) hsnCard.getTag());
                }
            });
        }
    }

    /**
     * Sends the click to tracking only when the hosting Context implements TrackingSink; otherwise
     * nothing happens.
     */
    void trackClick(View v, String label) {
        if (getContext() instanceof TrackingSink) {
            ((TrackingSink) getContext()).trackClick(v, label);
        }
    }

    /**
     * Builds a new popup anchored on the clicked view each time. The item-detail menu is used only
     * when the callback reports more than one item; a count of 1, or no callback, gives
     * popup_menu_gstr.
     */
    @OnClick
    void dropDownClicked(View v) {
        PopupMenu popup = new PopupMenu(getContext(), v);
        if (itemDetailCallback != null && itemDetailCallback.getItemCount() > 1) {
            popup.getMenuInflater().inflate(R.menu.popup_menu_item_detail, popup.getMenu());
        } else {
            popup.getMenuInflater().inflate(R.menu.popup_menu_gstr, popup.getMenu());
        }
        popup.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
        popup.setOnMenuItemClickListener(item -> {
            if (itemDetailCallback != null) {
                switch (item.getItemId()) {
                    case R.id.remove:
                        // Uses this layout's own tag as the position, not hsnCard's. The owner
                        // must tag the layout with an Integer before the remove choice is used.
                        itemDetailCallback.removeItem((int) getTag());
                        return true;
                    case R.id.gstrDetailPopup:
                        itemDetailCallback.showGstrDetail();
                        return true;
                }
            }
            // Every menu choice is reported as handled, including unknown ids and choices made
            // while no callback is set.
            return true;
        });
        popup.show();
    }

    /**
     * Implemented by whoever owns the item cards. getItemCount picks which menu is shown, and
     * removeItem receives the layout's tag.
     */
    public interface ItemDetailCallback {
        void removeItem(int itemPosition);

        void showGstrDetail();

        int getItemCount();
    }

    public TextView getProductNumberText() {
        return productNumberText;
    }

    public TitleEdittext getTaxableValue() {
        return taxableValue;
    }
}
