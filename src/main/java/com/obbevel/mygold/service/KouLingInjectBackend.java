/*
 * Retrofit calls that fetch a key with GET and send a key back with POST to the same path. The
 * reply returns a reward, a balance and a message.
 */
package com.obbevel.mygold.service;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface KouLingInjectBackend {
    @GET("/kouling/")
    Call<Response> getKey();

    /**
     * The body is serialised as JSON with a single key field.
     */
    @POST("/kouling/")
    Call<UsedResponse> use(@Body Request req);

    public final static class Request {
        public String key;
    }

    public final static class Response {
        public String key;
    }

    public final static class UsedResponse {
        public String reward;
        public int balance;
        public String message;
    }
}
