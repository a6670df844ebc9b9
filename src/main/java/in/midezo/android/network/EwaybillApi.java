/*
 * Retrofit declarations for the e-way bill backend: pin code and config utilities, creating,
 * listing, consolidating and changing bills, warehouses, HSN codes, tracking, user login with OTP
 * and notifications. Each method only describes a request. Retrofit's RxJava adapter sends it when
 * the returned Observable or Single is subscribed. RequestHelper then reads the body's code and
 * maps it to success or an error.
 */
package in.midezo.android.network;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.Response;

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

import io.reactivex.Single;

/**
 * Methods returning io.reactivex.Observable are used with RequestHelper.call, callWithView or
 * callWithRefresh; methods returning Single are used with singleResponse. Paths have no leading slash.
 * Keep trailing slashes exactly as written, because "v2/warehouse/" and
 * "v2/warehouse/{warehouseId}/" differ from the forms without them.
 */
public interface EwaybillApi {

    /**
     * Resolves a pin code to its state; the int is written into the path as plain decimal digits.
     */
    @GET("v2/util/pinCode/{pinCode}")
    io.reactivex.Observable<Response<PincodeToStateResponseDto>> getStateByPincode(@Path("pinCode") int pinCode);

    @GET("v2/util/config")
    io.reactivex.Observable<Response<ConfigResponseDto>> getConfig();

    /**
     * Creation has its own path. A POST to v2/ewaybill/ is consolidateEwayBill, a different
     * operation, so the two paths must stay distinct.
     */
    @POST("v2/ewaybill/create")
    io.reactivex.Observable<Response<EwayBillResponseDto>> createEwayBill(@retrofit2.http.Body EwayBillCreateRequest body);

    @POST("v2/user/notification")
    io.reactivex.Observable<Response<SendFirebaseTokenResponse>> sendFirebaseToken(@retrofit2.http.Body FirebaseTokenDetails firebaseTokenDetails);

    /**
     * The server computes the distance for the pin codes in the request object; nothing is
     * calculated on the client.
     */
    @POST("v2/distance/pin")
    io.reactivex.Observable<Response<PinCodeToDistanceResponseDto>> getPinCodeDistance(@retrofit2.http.Body PinCodeToDistanceObject pinCodeToDistanceObject);

    @POST("v2/warehouse/")
    io.reactivex.Observable<Response<WarehouseResponseDto>> createWarehouse(@retrofit2.http.Body WarehouseObjectDto warehouseObject);

    @POST("v2/track")
    io.reactivex.Observable<Response<TrackingDto>> trackEwaybill(@retrofit2.http.Body EwaybillTrackingRequestDto body);

    @GET("v2/ewaybill/{ewaybillNumber}/share")
    io.reactivex.Observable<Response<EwaybillShareResponse>> getShareLink(@Path("ewaybillNumber") String ewaybillNumber);

    /**
     * The current notification id goes out as the id query value, for example 12L becomes id=12.
     */
    @GET("v2/notification/scheduled")
    io.reactivex.Observable<Response<ScheduledNotificationResponseDto>> getScheduledNotification(@Query("id") long currentNotifId);

    @GET("v2/ewaybill/{ewaybillNumber}")
    Single<Response<EwayBillResponseDto>> fetchEwayBill(@Path("ewaybillNumber") String ewaybillNumber);

    /**
     * The GSTIN travels in a gstin header rather than the path or query, so it never appears in
     * the URL.
     */
    @GET("v2/util/gstin")
    Single<Response<UnverifiedGstinDetailsResponseDto>> getUnverifiedGstinDetails(@Header("gstin") String gst);

    @GET("v2/user/")
    Single<Response<GSPLoginResponseDto>> getUser();

    @GET("v2/util/featureMap")
    io.reactivex.Observable<Response<FeatureMapResponseDto>> getFeatureMap();

    /**
     * A POST to the collection path with its trailing slash consolidates bills. It uses the same
     * request DTO type as the PUT operations further down.
     */
    @POST("v2/ewaybill/")
    Single<Response<EwayBillConsolidateResponseDto>> consolidateEwayBill(@retrofit2.http.Body EwayBillOperationsRequestDto eWayBill);

    /**
     * updateEwayBill, amendEwayBill, replaceEwayBill, alterEwayBill, revisEwayBill and
     * editEwayBill all send PUT v2/ewaybill/{ewaybillNumber} with the same body and response
     * types. They are identical at the HTTP level, so whatever tells the operations apart must be
     * inside the EwayBillOperationsRequestDto.
     */
    @PUT("v2/ewaybill/{ewaybillNumber}")
    Single<Response<EwayBillOperationsResponse>> updateEwayBill(@retrofit2.http.Body EwayBillOperationsRequestDto eWayBill, @Path("ewaybillNumber") String ewaybillNumber);

    @POST("v2/user/otp/verify")
    Single<Response<ConfirmOtpResponseDto>> confirmOtp(@retrofit2.http.Body ConfirmOtpRequestDto otpRequestDto);

    @POST("v2/user/register")
    Single<Response<GSPLoginResponseDto>> gspLogin(@retrofit2.http.Body GSPLoginRequestDto gspLoginRequestDto);

    @POST("v2/user/gsp/verify")
    Single<Response<GSPLoginResponseDto>> verifyGsp(@retrofit2.http.Body GspVerificationRequestDto gspVerificationDto);

    /**
     * authenticateUser and updateUser send the same OtpSenderRequestDto, and confirmOtp and
     * confirmPhoneUpdateOtp send the same ConfirmOtpRequestDto. Each pair differs only in path and
     * in POST versus PUT.
     */
    @POST("v2/user/authenticate")
    Single<Response<BaseResponseDto>> authenticateUser(@retrofit2.http.Body OtpSenderRequestDto otpSenderRequestDto);

    @POST("v2/user/otp/resend")
    Single<Response<BaseResponseDto>> resendOtp(@retrofit2.http.Body ResendRequestDto resendRequestDto);

    /**
     * Same GET v2/hsn path as searchHsn. Retrofit leaves out a query parameter whose value is
     * null, so searchHsn(null) sends exactly this request.
     */
    @GET("v2/hsn")
    Single<Response<HsnSuggestionsResponseDto>> getHsnList();

    /**
     * PUT with no body and no parameters, so anything the server uses must come from the URL or
     * the request headers.
     */
    @PUT("v2/util/changelanguage")
    io.reactivex.Observable<Response<ChangeLanguageResponse>> changeLanguage();

    /**
     * type and q are left out of the URL when null, while offset is a primitive int and is always
     * sent, for example offset=0.
     */
    @GET("v2/warehouse/")
    Single<Response<WarehouseSuggestionsDto>> getWarehouseSuggestions(@Query("type") String type, @Query("offset") int offset, @Query("q") String query);

    @GET("v2/hsn")
    Single<Response<HsnSuggestionsResponseDto>> searchHsn(@Query("q") String term);

    /**
     * lastTimestamp and lastId are boxed Longs, so either can be null and is then left out of the
     * URL. For example, passing null for both sends only type.
     */
    @GET("v2/ewaybill/")
    Single<Response<EwayBillDetailResponse>> getEwayBills(@Query("type") String type, @Query("lastTimestamp") Long lastTimestamp, @Query("lastId") Long lastId);

    /**
     * Same paging parameters as getEwayBills, scoped to one bill by the number in the path.
     */
    @GET("v2/ewaybill/{ewayBillNo}/consolidate/suggestion")
    Single<Response<EwayBillDetailResponse>> getConsolidationSuggestions(@Path("ewayBillNo") String ewayBillNo, @Query("lastTimestamp") Long lastTimestamp, @Query("lastId") Long lastId);

    /**
     * A POST whose only data is the name in the q query value; no request body is sent.
     */
    @POST("v2/hsn")
    Single<Response<BaseResponseDto>> submitHsn(@Query("q") String name);

    @retrofit2.http.DELETE("v2/warehouse/{warehouseId}")
    io.reactivex.Observable<Response<BaseResponseDto>> deleteWarehouse(@Path("warehouseId") int warehouseId);

    @GET("v2/ewaybill/consolidated/{ewaybillNumber}")
    Single<Response<EwayBillConsolidateResponseDto>> getConsolidatedEwayBill(@Path("ewaybillNumber") String ewaybillNumber);

    /**
     * Looks up a warehouse by GSTIN in the path, unlike getUnverifiedGstinDetails, which sends it
     * as a header.
     */
    @GET("v2/warehouse/gstin/{gstin}")
    io.reactivex.Observable<Response<WarehouseObjectDto>> getWarehouseByGstin(@Path("gstin") String gstin);

    @PUT("v2/warehouse/{warehouseId}/")
    io.reactivex.Observable<Response<WarehouseResponseDto>> updateWarehouse(@Path("warehouseId") int warehouseId, @retrofit2.http.Body WarehouseObjectDto warehouseObjectDto);

    @PUT("v2/ewaybill/{ewaybillNumber}")
    Single<Response<EwayBillOperationsResponse>> amendEwayBill(@retrofit2.http.Body EwayBillOperationsRequestDto amend, @Path("ewaybillNumber") String ewaybillNumber);

    /**
     * Logout is a PUT with no body. Separately, RequestHelper reacts to a 401 on any request by
     * calling the application's logout itself.
     */
    @PUT("v2/user/logout")
    Single<Response<BaseResponseDto>> logout();

    @PUT("v2/user/update/verify")
    Single<Response<ConfirmOtpResponseDto>> confirmPhoneUpdateOtp(@retrofit2.http.Body ConfirmOtpRequestDto otpRequestDto);

    @PUT("v2/user/update")
    Single<Response<BaseResponseDto>> updateUser(@retrofit2.http.Body OtpSenderRequestDto otpSenderRequestDto);

    @PUT("v2/ewaybill/{ewaybillNumber}")
    Single<Response<EwayBillOperationsResponse>> replaceEwayBill(@retrofit2.http.Body EwayBillOperationsRequestDto replace, @Path("ewaybillNumber") String ewaybillNumber);

    @PUT("v2/ewaybill/{ewaybillNumber}")
    Single<Response<EwayBillOperationsResponse>> alterEwayBill(@retrofit2.http.Body EwayBillOperationsRequestDto alter, @Path("ewaybillNumber") String ewaybillNumber);

    @PUT("v2/ewaybill/{ewaybillNumber}")
    Single<Response<EwayBillOperationsResponse>> revisEwayBill(@retrofit2.http.Body EwayBillOperationsRequestDto revis, @Path("ewaybillNumber") String ewaybillNumber);

    @PUT("v2/ewaybill/{ewaybillNumber}")
    Single<Response<EwayBillOperationsResponse>> editEwayBill(@retrofit2.http.Body EwayBillOperationsRequestDto edit, @Path("ewaybillNumber") String ewaybillNumber);

}
