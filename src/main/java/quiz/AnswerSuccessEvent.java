/*
 * The result is final, so every subscriber sees the same model the event was built with.
 */
package quiz;

import com.obbevel.kdvideo.answer.model.AnswerQuestionsResultModel;

/** Posted when a quiz answer was right, with the server's result. */
public class AnswerSuccessEvent {
    public final AnswerQuestionsResultModel result;

    public AnswerSuccessEvent(AnswerQuestionsResultModel result) {
        this.result = result;
    }
}
