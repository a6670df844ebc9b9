package in.midezo.android.network;

import a.b.f;
import a.b.k;
import a.b.o;

import com.google.gson.JsonObject;

import in.midezo.android.data.DevicePropsResponseDto;
import in.midezo.android.data.UpdateUuidResponseDto;

/**
 * Every call carries the same fixed "ck" entry. These paths lack the "v2/" prefix used in
 * EwaybillApi.
 */
public interface DeviceDataApi {
    @f(a = "user/token")
    @k(a = "ck: YOUR_CLIENT_KEY")
    io.reactivex.f<a.k<UpdateUuidResponseDto>> getUserToken();

    @o(a = "user/data/upload")
    @k(a = "ck: YOUR_CLIENT_KEY")
    io.reactivex.f<a.k<DevicePropsResponseDto>> uploadUserData(@a.b.a_2 JsonObject userData);

    @o(a = "event/push")
    @k(a = "ck: YOUR_CLIENT_KEY")
    io.reactivex.f<a.k<DevicePropsResponseDto>> pushEvent(@a.b.a_2 JsonObject eventData);
}
