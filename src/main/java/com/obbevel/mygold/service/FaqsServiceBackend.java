/*
 * Fetches the FAQ list as a bare JSON array. Each entry may carry an action plus two parameters
 * for the caller to act on.
 */
package com.obbevel.mygold.service;

import java.util.List;

import retrofit2.Call;

import retrofit2.http.GET;

public interface FaqsServiceBackend {
    @GET("/faqs/")
    Call<List<Faq>> getFaqs();

    public final static class Faq {
        public String question;
        public String answer;
        public String action;
        public String param0;
        public String param1;
    }
}
