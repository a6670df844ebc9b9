/*
 * Operations on e-way bills; a constant's name becomes the request's type string.
 */
package in.midezo.android.data.detail;

public enum EwayBillOperationType {
    CANCEL, CONSOLIDATE, EXTEND, REJECT, UPDATE_VEHICLE, UPDATE_TRANSPORTER, REGENERATE
}
