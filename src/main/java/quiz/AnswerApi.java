/*
 * Retrofit turns each method into a Call that the caller runs with execute or enqueue.
 */
package quiz;

import com.obbevel.kdvideo.answer.model.AnswerQuestionsResultModel;
import com.obbevel.kdvideo.answer.model.AnswerUserModel;
import com.obbevel.kdvideo.barrage.BarrageModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** Video quiz endpoints: recent answer barrages, the answering user, and an answer to a video's question. */
public interface AnswerApi {
    /**
     * Paths that begin with "/" resolve from the root of the base URL's host, not from any path
     * the base URL has.
     */
    @GET("/answer/barrages")
    Call<List<BarrageModel>> getBarrages();

    @GET("/answer/user")
    Call<AnswerUserModel> getUserInfo();

    /**
     * Both answer and vid travel as query parameters of the POST; there is no body.
     */
    @POST("/answer/answer")
    Call<AnswerQuestionsResultModel> answer(@Query("answer") int answer, @Query("vid") int vid);
}
