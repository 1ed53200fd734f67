package org.rallarel.network;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client for the backend. The backend's address is the setting
 * "rallarel.api.url" (a system property), which points at this machine by default.
 */
public class ApiClient {
    public static final String BASE_URL_SETTING = "rallarel.api.url";
    /**
     * This must end in "/": Retrofit rejects a base URL whose path does not. Relative paths such
     * as "cities" resolve under "api/".
     */
    private static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080/api/";

    private static Retrofit retrofit;

    /**
     * Synchronized, so two threads do not each build a client.
     */
    public static synchronized Retrofit getClient() {
        String baseUrl = System.getProperty(BASE_URL_SETTING, DEFAULT_BASE_URL);
        // A changed setting rebuilds the client on the next call; an unchanged one reuses it. The
        // comparison is by text against Retrofit's form of the URL.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
