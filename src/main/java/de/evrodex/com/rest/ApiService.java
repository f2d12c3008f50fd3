package de.evrodex.com.rest;

import de.evrodex.com.R;
import de.evrodex.com.data.AppContextHolder;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the RestServices client. It is built on first use, against the base URL of the string
 * resource base_url.
 */
public class ApiService {

    private static RestServices service;

    public static synchronized RestServices getService() {
        if (service == null)
            service = new Retrofit.Builder()
                    .baseUrl(AppContextHolder.getAppContext().getString(R.string.base_url))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(RestServices.class);
        return service;
    }
}
