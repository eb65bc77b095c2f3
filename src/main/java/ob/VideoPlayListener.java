/*
 * The listener gets both the answered feed item and the result model, so it can update that item's
 * view.
 */
package ob;

import com.obbevel.kdvideo.answer.model.AnswerQuestionsResultModel;
import com.obbevel.kdvideo.answer.model.FeedVideoItem;

/** Told when a quiz video's question has been answered, with the server's result. */
public interface VideoPlayListener {
    void onVideoPlayed(FeedVideoItem item, AnswerQuestionsResultModel model);
}
