/*
 * Describes one product line of a bill: HSN code, name, quantity, taxable value, cgst, igst, sgst
 * and cess values, plus an order position. It implements HeaderDescription by returning the HSN
 * code as header code and the product name as title.
 */
package in.midezo.android.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * contains product related details
 */
public class ItemDetailDto implements HeaderDescription, Serializable {

    /**
     * Plain doubles defaulting to 0.0, so a missing key reads as zero, not as absent.
     */
    private double cgst, igst, sgst, cess;
    /**
     * Mapped to JSON "taxableValue"; productName likewise maps to "description".
     */
    @SerializedName("taxableValue")
    private double totalValue;
    @SerializedName("description")
    private String productName;
    private int quantity, order;
    /**
     * Separate from hsnCode and has no accessor in this class.
     */
    private String hsnValue;
    /**
     * Read from "hsnCode" or "id" and written as "hsnCode".
     */
    @SerializedName(alternate = "id", value = "hsnCode")
    private String hsnCode;

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * Sets only order; every other field keeps its default.
     */
    public ItemDetailDto(int order) {
        this.order = order;
    }

    public ItemDetailDto() {
    }

    public String getHsnCode() {
        return hsnCode;
    }

    public void setHsnCode(String hsnCode) {
        this.hsnCode = hsnCode;
    }

    public double getTotalValue() {
        return totalValue;
    }

    public void setTotalValue(double totalValue) {
        this.totalValue = totalValue;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    @Override
    public String getHeaderCode() {
        return hsnCode;
    }

    @Override
    public String getHeaderTitle() {
        return productName;
    }

    public double getCgst() {
        return cgst;
    }

    public void setCgst(double cgst) {
        this.cgst = cgst;
    }

    public double getIgst() {
        return igst;
    }

    public void setIgst(double igst) {
        this.igst = igst;
    }

    public double getSgst() {
        return sgst;
    }

    public void setSgst(double sgst) {
        this.sgst = sgst;
    }

    public double getCess() {
        return cess;
    }

    public void setCess(double cess) {
        this.cess = cess;
    }
}
