/*
 * Declares Retrofit endpoints for device-level data: fetching a user token, uploading a JSON
 * object of user data and pushing a JSON event. Each sends a fixed ck header and wraps the reply
 * in an Observable of the full Response.
 */
package in.midezo.android.network;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import com.google.gson.JsonObject;

import in.midezo.android.data.DevicePropsResponseDto;
import in.midezo.android.data.UpdateUuidResponseDto;

public interface DeviceDataApi {
    @GET("user/token")
    @Headers("ck: YOUR_CLIENT_KEY")
    io.reactivex.Observable<retrofit2.Response<UpdateUuidResponseDto>> getUserToken();

    @POST("user/data/upload")
    @Headers("ck: YOUR_CLIENT_KEY")
    io.reactivex.Observable<retrofit2.Response<DevicePropsResponseDto>> uploadUserData(@retrofit2.http.Body JsonObject userData);

    @POST("event/push")
    @Headers("ck: YOUR_CLIENT_KEY")
    io.reactivex.Observable<retrofit2.Response<DevicePropsResponseDto>> pushEvent(@retrofit2.http.Body JsonObject eventData);
}
