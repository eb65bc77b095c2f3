/*
 * Posts one analytics event, built as a Request, to /reports/ and ignores any reply body.
 */
package com.obbevel.mygold.service;

import java.util.Map;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ReportServiceBackend {
    @POST("/reports/")
    Call<Void> report(@Body Request req);

    final class Request {
        public String page;
        public long pageSession;
        public long pageTime;
        public String event;
        public String action;
        public Map<String, String> context;
        public String refer;

        /**
         * Parameters run page, refer, pageSession, pageTime, event, action, context, which is not
         * the field order. The two longs sit side by side, so swapping session and time still
         * compiles. context is stored by reference, not copied.
         */
        public Request(String page, String refer, long pageSession, long pageTime, String event, String action, Map<String, String> context) {
            this.event = event;
            this.action = action;
            this.context = context;
            this.page = page;
            this.refer = refer;
            this.pageSession = pageSession;
            this.pageTime = pageTime;
        }
    }

}
