/*
 * Builds its own Retrofit client for the form POST to brochures/check, apart from ApiService but
 * on the same base_url resource and Gson converter. getService is synchronized, so concurrent
 * first calls build one instance and later calls get the cached one.
 */
package de.evrodex.com.rest;

import de.evrodex.com.R;
import de.evrodex.com.data.AppContextHolder;
import de.evrodex.com.model.FortuneWheelResponse;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The background check for new brochures. A reply names the next brochure and a transaction id,
 * or says "notify_about_new_brochures".
 */
public class BrochureCheckApi {

    /**
     * All six fields are sent form-encoded and the reply is read into FortuneWheelResponse.
     */
    public interface Service {
        @FormUrlEncoded
        @POST("brochures/check")
        Call<FortuneWheelResponse> getNewBrochureCheck(@Field("user_id") String userId, @Field("brochure") String brochure,
                                                       @Field("lat") Double lat, @Field("lon") Double lon,
                                                       @Field("client_type") String clientType, @Field("app_version") String appVersion);
    }

    private static Service service;

    public static synchronized Service getService() {
        // AppContextHolder must hold a context by the first call, because the base URL is read
        // from it.
        if (service == null)
            service = new Retrofit.Builder()
                    .baseUrl(AppContextHolder.getAppContext().getString(R.string.base_url))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(Service.class);
        return service;
    }
}
