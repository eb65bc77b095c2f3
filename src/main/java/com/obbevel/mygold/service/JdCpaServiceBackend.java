/*
 * Retrofit calls for one step-based task, which report its current step, and for binding a mobile
 * number using the request and response types of UsersServiceBackend.
 */
package com.obbevel.mygold.service;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface JdCpaServiceBackend {
    @GET("/jdcpa/task")
    Call<Task> getTask();

    /**
     * Reusing the UsersServiceBackend types ties this body's JSON shape to that interface.
     */
    @POST("/jdcpa/bind-mobile")
    Call<UsersServiceBackend.BindMobileResponse> bindMobile(@Body UsersServiceBackend.BindMobileRequest req);

    public class Task {
        public String title;
        public String readme;
        public String url;
        public String pkg;
        public String phone;
        public int curStep;
    }
}
