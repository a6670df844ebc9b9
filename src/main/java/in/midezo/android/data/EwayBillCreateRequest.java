/*
 * Builds the request body for creating an e-way bill: callers fill the account, warehouse ids,
 * product lists, transaction and transporter through setters before it is serialized. Keep and
 * KeepName hold the class and its names through code shrinking.
 */
package in.midezo.android.data;

import android.support.annotation.Keep;

import com.google.android.gms.common.annotation.KeepName;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@Keep
@KeepName
public class EwayBillCreateRequest implements Serializable {

    /**
     * account and products have no SerializedName, so Gson writes them under their field names;
     * renaming either field changes the JSON key.
     */
    private AccountCreateDetail account;

    @SerializedName("fromToDto")
    private FromToDto fromToDto;

    @SerializedName("productListDto")
    private ProductListDto productListDto;

    @SerializedName("transactionDetailsDto")
    private TransactionObjectDto transaction;

    @SerializedName("transporterDetailsDto")
    private TransporterDetailDto transporterInfo;

    /**
     * Set independently of productListDto; neither list is derived from the other, and both are
     * sent when set.
     */
    private List<ItemDetailDto> products;

    public EwayBillCreateRequest() {
    }


    public FromToDto getFromToDto() {
        return fromToDto;
    }

    public void setFromToDto(FromToDto fromToDto) {
        this.fromToDto = fromToDto;
    }

    public ProductListDto getProductListDto() {
        return productListDto;
    }

    public void setProductListDto(ProductListDto productListDto) {
        this.productListDto = productListDto;
    }

    public AccountCreateDetail getAccount() {
        return account;
    }

    public void setAccount(AccountCreateDetail account) {
        this.account = account;
    }

    public TransactionObjectDto getTransaction() {
        return transaction;
    }

    public void setTransaction(TransactionObjectDto transaction) {
        this.transaction = transaction;
    }

    public List<ItemDetailDto> getProducts() {
        return products;
    }

    public void setProducts(List<ItemDetailDto> products) {
        this.products = products;
    }

    public TransporterDetailDto getTransporterDetailDto() {
        return transporterInfo;
    }

    public void setTransporterInfo(TransporterDetailDto transporterInfo) {
        this.transporterInfo = transporterInfo;
    }
}
