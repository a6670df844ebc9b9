package in.midezo.android.network;

import a.b.f;
import a.b.i;
import a.b.o;
import a.b.p;
import a.b.s;
import a.b.t;
import a.k;

import in.midezo.android.data.BaseResponseDto;
import in.midezo.android.data.ChangeLanguageResponse;
import in.midezo.android.data.ConfigResponseDto;
import in.midezo.android.data.ConfirmOtpResponseDto;
import in.midezo.android.data.EwayBillConsolidateResponseDto;
import in.midezo.android.data.EwayBillCreateRequest;
import in.midezo.android.data.EwayBillDetailResponse;
import in.midezo.android.data.EwayBillOperationsResponse;
import in.midezo.android.data.EwayBillResponseDto;
import in.midezo.android.data.EwaybillShareResponse;
import in.midezo.android.data.FeatureMapResponseDto;
import in.midezo.android.data.FirebaseTokenDetails;
import in.midezo.android.data.HsnSuggestionsResponseDto;
import in.midezo.android.data.PinCodeToDistanceObject;
import in.midezo.android.data.PinCodeToDistanceResponseDto;
import in.midezo.android.data.PincodeToStateResponseDto;
import in.midezo.android.data.ScheduledNotificationResponseDto;
import in.midezo.android.data.SendFirebaseTokenResponse;
import in.midezo.android.data.WarehouseObjectDto;
import in.midezo.android.data.WarehouseResponseDto;
import in.midezo.android.data.WarehouseSuggestionsDto;
import in.midezo.android.data.detail.EwayBillOperationsRequestDto;
import in.midezo.android.data.login.ConfirmOtpRequestDto;
import in.midezo.android.data.login.GSPLoginRequestDto;
import in.midezo.android.data.login.GSPLoginResponseDto;
import in.midezo.android.data.login.GspVerificationRequestDto;
import in.midezo.android.data.login.OtpSenderRequestDto;
import in.midezo.android.data.login.ResendRequestDto;
import in.midezo.android.data.login.UnverifiedGstinDetailsResponseDto;
import in.midezo.android.data.simtracking.EwaybillTrackingRequestDto;
import in.midezo.android.data.simtracking.TrackingDto;

import io.reactivex.j;

/**
 * Methods returning io.reactivex.f are used with RequestHelper.call, callWithView or
 * callWithRefresh; methods returning j are used with singleResponse. Paths have no leading slash.
 * Keep trailing slashes exactly as written, because "v2/warehouse/" and
 * "v2/warehouse/{warehouseId}/" differ from the forms without them.
 */
public interface EwaybillApi {

    /**
     * pinCode is an int, so a leading zero would not appear in the path.
     */
    @f(a = "v2/util/pinCode/{pinCode}")
    io.reactivex.f<k<PincodeToStateResponseDto>> getStateByPincode(@s(a = "pinCode") int pinCode);

    @f(a = "v2/util/config")
    io.reactivex.f<k<ConfigResponseDto>> getConfig();

    @o(a = "v2/ewaybill/create")
    io.reactivex.f<k<EwayBillResponseDto>> createEwayBill(@a.b.a_2 EwayBillCreateRequest body);

    @o(a = "v2/user/notification")
    io.reactivex.f<k<SendFirebaseTokenResponse>> sendFirebaseToken(@a.b.a_2 FirebaseTokenDetails firebaseTokenDetails);

    @o(a = "v2/distance/pin")
    io.reactivex.f<k<PinCodeToDistanceResponseDto>> getPinCodeDistance(@a.b.a_2 PinCodeToDistanceObject pinCodeToDistanceObject);

    @o(a = "v2/warehouse/")
    io.reactivex.f<k<WarehouseResponseDto>> createWarehouse(@a.b.a_2 WarehouseObjectDto warehouseObject);

    @o(a = "v2/track")
    io.reactivex.f<k<TrackingDto>> trackEwaybill(@a.b.a_2 EwaybillTrackingRequestDto body);

    @f(a = "v2/ewaybill/{ewaybillNumber}/share")
    io.reactivex.f<k<EwaybillShareResponse>> getEwayBillShare(@s(a = "ewaybillNumber") String ewaybillNumber);

    /**
     * The current notification id is sent under the name "id".
     */
    @f(a = "v2/notification/scheduled")
    io.reactivex.f<k<ScheduledNotificationResponseDto>> getScheduledNotification(@t(a = "id") long currentNotifId);

    @f(a = "v2/ewaybill/{ewaybillNumber}")
    j<k<EwayBillResponseDto>> getEwayBill(@s(a = "ewaybillNumber") String ewaybillNumber);

    @f(a = "v2/util/gstin")
    j<k<UnverifiedGstinDetailsResponseDto>> getUnverifiedGstin(@i(a = "gstin") String gst);

    @f(a = "v2/user/")
    j<k<GSPLoginResponseDto>> getUser();

    @f(a = "v2/util/featureMap")
    io.reactivex.f<k<FeatureMapResponseDto>> getFeatureMap();

    /**
     * This shares the path "v2/ewaybill/" with getEwayBills but uses a different annotation.
     */
    @o(a = "v2/ewaybill/")
    j<k<EwayBillConsolidateResponseDto>> consolidateEwayBill(@a.b.a_2 EwayBillOperationsRequestDto eWayBill);

    /**
     * updateEwayBill, amendEwayBill, replaceEwayBill, alterEwayBill, revisEwayBill and
     * editEwayBill have the same path and annotation. The server can tell them apart only by the
     * body.
     */
    @p(a = "v2/ewaybill/{ewaybillNumber}")
    j<k<EwayBillOperationsResponse>> updateEwayBill(@a.b.a_2 EwayBillOperationsRequestDto eWayBill, @s(a = "ewaybillNumber") String ewaybillNumber);

    @o(a = "v2/user/otp/verify")
    j<k<ConfirmOtpResponseDto>> verifyOtp(@a.b.a_2 ConfirmOtpRequestDto otpRequestDto);

    @o(a = "v2/user/register")
    j<k<GSPLoginResponseDto>> registerGsp(@a.b.a_2 GSPLoginRequestDto gspLoginRequestDto);

    @o(a = "v2/user/gsp/verify")
    j<k<GSPLoginResponseDto>> verifyGsp(@a.b.a_2 GspVerificationRequestDto gspVerificationDto);

    @o(a = "v2/user/authenticate")
    j<k<BaseResponseDto>> authenticateUser(@a.b.a_2 OtpSenderRequestDto otpSenderRequestDto);

    @o(a = "v2/user/otp/resend")
    j<k<BaseResponseDto>> resendOtp(@a.b.a_2 ResendRequestDto resendRequestDto);

    /**
     * getHsnList and searchHsn share this path; only searchHsn adds "q".
     */
    @f(a = "v2/hsn")
    j<k<HsnSuggestionsResponseDto>> getHsnList();

    @p(a = "v2/util/changelanguage")
    io.reactivex.f<k<ChangeLanguageResponse>> changeLanguage();

    /**
     * offset is a plain int, so a value must always be given; type and q are Strings and may be
     * null.
     */
    @f(a = "v2/warehouse/")
    j<k<WarehouseSuggestionsDto>> getWarehouseSuggestions(@t(a = "type") String type, @t(a = "offset") int offset, @t(a = "q") String query);

    @f(a = "v2/hsn")
    j<k<HsnSuggestionsResponseDto>> searchHsn(@t(a = "q") String term);

    /**
     * lastTimestamp and lastId are Long rather than long, so callers can pass null for either one.
     */
    @f(a = "v2/ewaybill/")
    j<k<EwayBillDetailResponse>> getEwayBills(@t(a = "type") String type, @t(a = "lastTimestamp") Long lastTimestamp, @t(a = "lastId") Long lastId);

    @f(a = "v2/ewaybill/{ewayBillNo}/consolidate/suggestion")
    j<k<EwayBillDetailResponse>> getConsolidationSuggestions(@s(a = "ewayBillNo") String ewayBillNo, @t(a = "lastTimestamp") Long lastTimestamp, @t(a = "lastId") Long lastId);

    /**
     * The name goes in the "q" parameter, and no body is sent.
     */
    @o(a = "v2/hsn")
    j<k<BaseResponseDto>> submitHsn(@t(a = "q") String name);

    /**
     * This path has no trailing slash, unlike updateWarehouse.
     */
    @a.b.b(a = "v2/warehouse/{warehouseId}")
    io.reactivex.f<k<BaseResponseDto>> deleteWarehouse(@s(a = "warehouseId") int warehouseId);

    @f(a = "v2/ewaybill/consolidated/{ewaybillNumber}")
    j<k<EwayBillConsolidateResponseDto>> getConsolidatedEwayBill(@s(a = "ewaybillNumber") String ewaybillNumber);

    @f(a = "v2/warehouse/gstin/{gstin}")
    io.reactivex.f<k<WarehouseObjectDto>> getWarehouseByGstin(@s(a = "gstin") String gstin);

    @p(a = "v2/warehouse/{warehouseId}/")
    io.reactivex.f<k<WarehouseResponseDto>> updateWarehouse(@s(a = "warehouseId") int warehouseId, @a.b.a_2 WarehouseObjectDto warehouseObjectDto);

    @p(a = "v2/ewaybill/{ewaybillNumber}")
    j<k<EwayBillOperationsResponse>> amendEwayBill(@a.b.a_2 EwayBillOperationsRequestDto amend, @s(a = "ewaybillNumber") String ewaybillNumber);

    @p(a = "v2/user/logout")
    j<k<BaseResponseDto>> logout();

    @p(a = "v2/user/update/verify")
    j<k<ConfirmOtpResponseDto>> verifyOtpUpdate(@a.b.a_2 ConfirmOtpRequestDto otpRequestDto);

    @p(a = "v2/user/update")
    j<k<BaseResponseDto>> updateUser(@a.b.a_2 OtpSenderRequestDto otpSenderRequestDto);

    @p(a = "v2/ewaybill/{ewaybillNumber}")
    j<k<EwayBillOperationsResponse>> replaceEwayBill(@a.b.a_2 EwayBillOperationsRequestDto replace, @s(a = "ewaybillNumber") String ewaybillNumber);

    @p(a = "v2/ewaybill/{ewaybillNumber}")
    j<k<EwayBillOperationsResponse>> alterEwayBill(@a.b.a_2 EwayBillOperationsRequestDto alter, @s(a = "ewaybillNumber") String ewaybillNumber);

    @p(a = "v2/ewaybill/{ewaybillNumber}")
    j<k<EwayBillOperationsResponse>> revisEwayBill(@a.b.a_2 EwayBillOperationsRequestDto revis, @s(a = "ewaybillNumber") String ewaybillNumber);

    @p(a = "v2/ewaybill/{ewaybillNumber}")
    j<k<EwayBillOperationsResponse>> editEwayBill(@a.b.a_2 EwayBillOperationsRequestDto edit, @s(a = "ewaybillNumber") String ewaybillNumber);

}
