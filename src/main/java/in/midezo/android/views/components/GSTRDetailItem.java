/*
 * Card view that shows one item's position, name and value and lets the user edit its tax
 * percentages. init inflates the layout, binds the views, and sets titles and decimal input on the
 * four tax fields. bind then fills them from an ItemDetailDto and chooses which tax fields are
 * visible from the two state strings. The card can be bound again, and fields that bind does not
 * touch keep their earlier state.
 */
package in.midezo.android.views.components;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import in.midezo.android.R;
import in.midezo.android.data.ItemDetailDto;
import in.midezo.android.utils.AppUtils;
import in.midezo.android.utils.CommonLib;
import in.midezo.android.views.TitleEdittext;

public class GSTRDetailItem extends FrameLayout {

    ItemDetailDto itemDetail;

    @BindView(R.id.cardPosition)
    TextView cardPositionView;

    @BindView(R.id.productName)
    TextView productNameView;

    @BindView(R.id.price)
    TextView priceView;

    @BindView(R.id.cgst)
    TitleEdittext cgstView;

    @BindView(R.id.igst)
    TitleEdittext igstView;

    @BindView(R.id.sgst)
    TitleEdittext sgstView;

    @BindView(R.id.cess)
    TitleEdittext cessView;

    public GSTRDetailItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public GSTRDetailItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GSTRDetailItem(Context context) {
        super(context);
        init();
    }

    private void init(){
        View view = inflate(getContext(), R.layout.gstr_detail_object, null);
        this.addView(view);
        ButterKnife.bind(this, view);

        cgstView.setTitle(getContext().getString(R.string.cgst_percentage_en));
        igstView.setTitle(getContext().getString(R.string.igst_percentage_en));
        sgstView.setTitle(getContext().getString(R.string.sgst_percentage_en));
        cessView.setTitle(getContext().getString(R.string.cess_percentage_en));

        cgstView.setActionIconVisibility(true);

        // The number class with the decimal flag allows fractional percentages such as 2.5 to be
        // typed.
        cgstView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        igstView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        sgstView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        cessView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    /**
     * position is shown as given with a trailing dot, for example 3 becomes "3.".
     */
    public void bind(ItemDetailDto itemDto, int position, String consigneeState, String consignorState){

        cardPositionView.setText(position+".");

        String productName = itemDto.getProductName();
        String hsn = itemDto.getHsnCode();

        // Falls back to the HSN code when CommonLib.isNonEmptyString rejects the product name.
        String name = CommonLib.isNonEmptyString(productName)?productName:hsn;

        productNameView.setText(name);

        // The int cast drops any fractional part before formatting.
        priceView.setText(AppUtils.formatRupeeAmount((int)itemDto.getTotalValue()));
        this.itemDetail = itemDto;

        // Matching states show CGST and SGST and hide IGST; differing states show IGST only. If
        // either state is not valid, the visibilities stay as they were.
        if(AppUtils.isValidString(consigneeState) && AppUtils.isValidString(consignorState)){
            if(consigneeState.equals(consignorState)){
                igstView.setVisibility(GONE);
                cgstView.setVisibility(VISIBLE);
                sgstView.setVisibility(VISIBLE);
            }else {
                igstView.setVisibility(VISIBLE);
                cgstView.setVisibility(GONE);
                sgstView.setVisibility(GONE);
            }
        }

        // Only positive values are written, so a zero leaves whatever text the field already held.
        if(itemDto.getCgst() > 0)
            cgstView.setText(""+itemDto.getCgst());

        if(itemDto.getIgst() > 0)
            igstView.setText(""+itemDto.getIgst());

        if(itemDto.getSgst() > 0)
            sgstView.setText(""+itemDto.getSgst());

        if(itemDto.getCess() > 0)
            cessView.setText(""+itemDto.getCess());
    }
}
