package de.evrodex.com.rest;

import android.content.Context;

import de.evrodex.com.R;
import de.evrodex.com.model.Brochures.BrochuresData;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * Loads one brochure with its pages and tracking bugs. The base URL is read from the Context
 * given on first use.
 */
public class BrochuresApi {

    public interface Service {
        @GET("brochures/{id}")
        Call<BrochuresData> getBrochuresForId(@Path("id") String id);
    }

    private static Service service;

    public static synchronized Service getService(final Context context) {
        if (service == null)
            service = new Retrofit.Builder()
                    .baseUrl(context.getString(R.string.base_url))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(Service.class);
        return service;
    }
}
