/*
 * Declares one Retrofit GET to /answer/feeds that sends the device uuid as a query parameter and
 * parses the reply into an AnswerVideoListModel.
 */
package ub;

import com.obbevel.kdvideo.answer.model.AnswerVideoListModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** The quiz video feed of a device. */
public interface AnswerVideoService {
    @GET("/answer/feeds")
    Call<AnswerVideoListModel> getFeeds(@Query("uuid") String uuid);
}
