package com.pelvoza.solapurwms.Services;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIClient {

    // Base URL of the API server, read from the "solapurwms.baseUrl" setting each time the client is built;
    // by default the stand-in server of stubs/ on this machine
    public static final String BASE_URL = "http://localhost:8080/";

    /**
     * A new Retrofit on every call, so a changed property applies to the next call. Retrofit
     * rejects a base URL not ending in "/".
     */
    public static Retrofit getClient() {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("solapurwms.baseUrl", BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
