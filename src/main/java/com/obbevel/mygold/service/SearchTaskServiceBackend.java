/*
 * Fetches search-task progress together with SearchWord entries, and posts a CompleteReq of word,
 * title and url to /search-tasks/complete-page. The reply is a CompleteRes with reward text and a
 * done flag.
 */
package com.obbevel.mygold.service;

import java.util.List;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SearchTaskServiceBackend {

    final class SearchWord {
        public String url;
        public String note;
        public String word;
        public int flag;
        public int interval;
    }

    final class CompleteReq {
        public String word;
        public String title;
        public String url;
    }

    final class CompleteRes {
        public String reward;
        public String message;
        public String desc;
        public boolean done;
    }

    final class TaskInfo {
        public String desc;
        public String progressText;
        public String reward;
        public int progress;
        public List<SearchWord> words;
    }

    /**
     * wordNum goes out under the name withWords, and because it is an int it is always sent, even
     * as 0.
     */
    @GET("/search-tasks/info")
    Call<TaskInfo> getTaskInfo(@Query("withWords") int wordNum);

    @POST("/search-tasks/complete-page")
    Call<CompleteRes> completePage(@Body CompleteReq req);
}
