/*
 * Holds the app configuration the server sends, bound from JSON by Gson through the
 * @SerializedName keys: lookup maps, e-way bill retry settings, page links, logging switches and
 * device-property upload settings. It extends BaseResponseDto, so it also carries code, message
 * and validation errors. Getters hand back the deserialized objects themselves, not copies, so a
 * caller that edits a returned map changes what every other reader sees. Several getters are
 * second names that delegate to another getter, so both names always give the same object.
 */
package in.midezo.android.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigDto extends BaseResponseDto implements Serializable {

    /**
     * The EWAY_MENU object, parsed into the four public lists of DetailPageMenuOptions.
     */
    @SerializedName("EWAY_MENU")
    private DetailPageMenuOptions menuOptions;

    /**
     * A LinkedHashMap keeps entries in the order Gson reads them from the JSON object, so anything
     * built from it follows the server's order; the same holds for each LinkedHashMap field here.
     */
    @SerializedName("LANGUAGE")
    private LinkedHashMap<String, String> languageMap;

    /**
     * Read by getSelectedLanguage and, under a second name, by getDefaultLanguage; both return
     * this one value.
     */
    @SerializedName("SELECTED_LANGUAGE")
    private String selectedLanguage;

    @SerializedName("MODE_TITLE")
    private Map<String, String> modeTitles;

    /**
     * Duplicate strings in the JSON array collapse into one entry of the Set.
     */
    @SerializedName("VALIDITY_EXTENSION_REASON_REMARKS")
    private Set<String> validityExtentionReasonRemarks;

    /**
     * A plain Map, unlike its neighbours, so no order is promised for its entries.
     */
    @SerializedName("VALIDITY_EXTENSION_REASON")
    private Map<String, String> validityExtentionReasonsMap;

    @SerializedName("CANCELLATION_REASON")
    private LinkedHashMap<String, String> cancellationReasons;

    /**
     * A Set as well, so repeated remarks from the server appear once.
     */
    @SerializedName("CANCELLATION_REASON_REMARKS")
    private Set<String> cancellationReasonRemarks;

    @SerializedName("DOCUMENT_TYPE")
    private LinkedHashMap<String, String> documentTypeMap;

    @SerializedName("TRANSPORTER_TYPE")
    private LinkedHashMap<String, String> transporterTypeMap;

    @SerializedName("TRANSACTION_TYPE")
    private LinkedHashMap<String, String> transactionTypeMap;

    @SerializedName("TRANSACTION_SUB_TYPE")
    private LinkedHashMap<String, String> transactionSubTypeMap;

    /**
     * Two levels: each outer key leads to an inner map of its own, and both levels keep JSON
     * order.
     */
    @SerializedName("TRANSACTION_TYPE_SUB_TYPE_MAP")
    private LinkedHashMap<String, LinkedHashMap<String, String>> transactionTypeSubtypeMap;

    /**
     * Three levels: two string keys lead to a list of Integer; a key missing at either level makes
     * get return null.
     */
    @SerializedName("TRANSACTION_TYPE_SUBTYPE_DOCUMENT_MAP")
    private LinkedHashMap<String, LinkedHashMap<String, ArrayList<Integer>>> transactionTypeSubtypeDocumentMap;

    @SerializedName("STATE")
    private LinkedHashMap<String, String> stateMap;

    @SerializedName("VEHICLE_TYPE")
    private LinkedHashMap<String, String> vehicleTypeMap;

    /**
     * When the key is absent from the JSON, this and the other primitive fields keep Java's
     * default, 0 or false.
     */
    @SerializedName("EWAYBILL_RETRY_LIMIT")
    private int ewayBillRetryLimit;

    @SerializedName("EWAYBILL_RETRY_TIME")
    private int ewayBillRetryTime;

    /**
     * Exposed again as getDriverRequestContacts.
     */
    @SerializedName("SIM_TRACKING_PHONE_NUMBERS")
    private LinkedHashMap<String, String> simTrackingPhoneNumber;

    @SerializedName("EWAYBILL_TERMS")
    private String termsAndConditionsUrl;

    @SerializedName("EWAYBILL_ABOUT_US")
    private String aboutUsUrl;

    @SerializedName("EWAYBILL_FORGET_PASSWORD_LINK")
    private String ewayBillForgetPasswordUrl;

    @SerializedName("EWAYBILL_FORGET_USERNAME_LINK")
    private String ewayBillForgetUsernameUrl;

    @SerializedName("EWAYBILL_FORGET_TRANSPORTER_ID_LINK")
    private String ewayBillForgetTransporterIdUrl;

    @SerializedName("EWAYBILL_TRANSPORTER_ENROLLMENT_LINK")
    private String ewayBillTransporterEnrollmentUrl;

    @SerializedName("EWAYBILL_REGISTER_LINK")
    private String ewayBillRegisterUrl;

    @SerializedName("EWAYBILL_PRIVACY")
    private String privacyUrl;

    @SerializedName("EWAYBILL_CONTACT_US")
    private String contactUs;

    @SerializedName("MESSAGE_SENDER_IDS")
    private List<String> senderIds;

    /**
     * Declared long, so a value above 2147483647 still parses.
     */
    @SerializedName("DEVICE_PROP_DB_SIZE")
    private long maxDevicePropsDbSize;

    /**
     * A JSON object whose values are arrays of strings.
     */
    @SerializedName("ANDROID_METHOD_DEVICE_PROPS_SCHEDULED")
    private HashMap<String, List<String>> deviceProps;

    @SerializedName("DEVICE_PROP_UPLOAD_FREQUENCY")
    private int devicePropUploadFrequency;

    @SerializedName("CONFIG_SESSION_BREAK_TIME")
    private int sessionBreakTime;

    @SerializedName("ANDROID_METHOD")
    private List<String> androidMethods;

    /**
     * Absent key leaves this false.
     */
    @SerializedName("LOG_DATA")
    private boolean logData;

    @SerializedName("LOG_CLICKS")
    private boolean logClicks;

    @SerializedName("EWAYBILL_FAQS")
    private String faqsUrl;

    public DetailPageMenuOptions getMenuOptions() {
        return menuOptions;
    }

    public LinkedHashMap<String, String> getLanguages() {
        return languageMap;
    }

    public Set<String> getValidityExtensionReasonRemarks() {
        return validityExtentionReasonRemarks;
    }

    public Map<String, String> getValidityExtensionReasonsMap() {
        return validityExtentionReasonsMap;
    }

    public LinkedHashMap<String, String> getCancellationReasons() {
        return cancellationReasons;
    }

    public LinkedHashMap<String, String> getTransactionSubTypeMap() {
        return transactionSubTypeMap;
    }

    public LinkedHashMap<String, String> getTransporterTypeMap() {
        return transporterTypeMap;
    }

    public LinkedHashMap<String, String> getStateMap() {
        return stateMap;
    }

    /**
     * Second name for getStateMap; getStates is a third.
     */
    public LinkedHashMap<String, String> getStateNames() {
        return getStateMap();
    }

    public String getSelectedLanguage() {
        return selectedLanguage;
    }

    /**
     * Returns the selected language; there is no separate default field.
     */
    public String getDefaultLanguage() {
        return getSelectedLanguage();
    }

    public LinkedHashMap<String, String> getDocumentTypeMap() {
        return documentTypeMap;
    }

    public LinkedHashMap<String, String> getTransactionTypeMap() {
        return transactionTypeMap;
    }

    public int getEwayBillRetryLimit() {
        return ewayBillRetryLimit;
    }

    public int getEwayBillRetryTime() {
        return ewayBillRetryTime;
    }

    public String getTermsAndConditionsUrl() {
        return termsAndConditionsUrl;
    }

    /**
     * Same string as getTermsAndConditionsUrl.
     */
    public String getTermsUrl() {
        return getTermsAndConditionsUrl();
    }

    public String getAboutUsUrl() {
        return aboutUsUrl;
    }

    public long getMaxDevicePropsDbSize() {
        return maxDevicePropsDbSize;
    }

    public HashMap<String, List<String>> getDeviceProps() {
        return deviceProps;
    }

    /**
     * Same map as getDeviceProps.
     */
    public HashMap<String, List<String>> getDevicePropsMethods() {
        return getDeviceProps();
    }

    public int getDevicePropUploadFrequency() {
        return devicePropUploadFrequency;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    /**
     * Backed by the EWAYBILL_FAQS key.
     */
    public String getFaqUrl() {
        return faqsUrl;
    }

    /**
     * Backed by the EWAYBILL_CONTACT_US key.
     */
    public String getContactUsUrl() {
        return contactUs;
    }

    public int getSessionBreakTime() {
        return sessionBreakTime;
    }

    public List<String> getAndroidMethods() {
        return androidMethods;
    }

    public boolean isLogClicks() {
        return logClicks;
    }

    public boolean isLogData() {
        return logData;
    }

    public LinkedHashMap<String, String> getVehicleTypeMap() {
        return vehicleTypeMap;
    }

    public LinkedHashMap<String, String> getSimTrackingPhoneNumber() {
        return simTrackingPhoneNumber;
    }

    public LinkedHashMap<String, LinkedHashMap<String, String>> getTransactionTypeSubtypeMap() {
        return transactionTypeSubtypeMap;
    }

    public LinkedHashMap<String, LinkedHashMap<String, ArrayList<Integer>>> getTransactionTypeSubtypeDocumentMap() {
        return transactionTypeSubtypeDocumentMap;
    }

    public Set<String> getCancellationReasonRemarks() {
        return cancellationReasonRemarks;
    }

    public Map<String, String> getModeTitles() {
        return modeTitles;
    }

    // The names the e-way bill screens read; each gives the map named beside it.

    public LinkedHashMap<String, String> getDocumentTypes() {
        return getDocumentTypeMap();
    }

    public LinkedHashMap<String, String> getTransactionTypes() {
        return getTransactionTypeMap();
    }

    public LinkedHashMap<String, String> getSubTransactionTypes() {
        return getTransactionSubTypeMap();
    }

    /**
     * Mode code to mode name ("0" road, "10" rail, "20" air, "30" ship).
     */
    public LinkedHashMap<String, String> getTransportModes() {
        return getTransporterTypeMap();
    }

    /**
     * Mode code to the title shown for it.
     */
    public Map<String, String> getLookupValues() {
        return getModeTitles();
    }

    public LinkedHashMap<String, String> getStates() {
        return getStateMap();
    }

    /**
     * Same object as getMenuOptions, so an edit made through either is seen by both.
     */
    public DetailPageMenuOptions getDetailPageMenuOptions() {
        return getMenuOptions();
    }

    /**
     * Name to phone number of the people a driver may call to have tracking enabled.
     */
    public LinkedHashMap<String, String> getDriverRequestContacts() {
        return getSimTrackingPhoneNumber();
    }
}
