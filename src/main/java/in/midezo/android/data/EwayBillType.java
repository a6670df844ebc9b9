/*
 * Enumerates four e-way bill categories, in ordinal order PARTA, ACTIVE_EWAY, CLOSED_EWAY,
 * ALL_ACTIVE.
 */
package in.midezo.android.data;

public enum EwayBillType {
    PARTA, ACTIVE_EWAY, CLOSED_EWAY, ALL_ACTIVE
}
