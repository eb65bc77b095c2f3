/*
 * Builds reading and ad events through chains started from b_2.a.a with an event name and ended
 * with a(). The story_read and story_over events share buildReadLog, which returns null, so no
 * event is built, when the client, its current page or the progress calculation is missing. The
 * other methods fill fields straight from a NovStory, using 0 or "0" for absent story and chapter
 * values. Entry codes map to names through toEnterFrom and ad modes through toAdTypeName.
 */
package app.reader

import com.bytedance.sdk.djx.proguard2.h.b_2
import com.bytedance.sdk.djx.proguard2.p.a_2
import com.bytedance.sdk.djx.proguard2.p.f_2
import com.bytedance.sdk.djx.utils.LG
import com.bytedance.sdk.nov.api.model.NovStory
import com.bytedance.sdk.nov.api.params.NovReaderConfig
import java.math.RoundingMode
import java.text.DecimalFormat

//事件日志上报
object  ReadLogReporter {
    /**
     * Gives a whole percent rounded up: the chapter position index/count plus the page share
     * (e()+1)/h() of one chapter. For example, index 2, count 10, e() 0 and h() 4 give 0.2 + 0.25
     * × 0.1 = 0.225, formatted as 23. A count of 0 or less gives 0, and an h() of 0 or less drops
     * the page share.
     */
    private fun calculateProgress(client : com.bytedance.sdk.djx.proguard2.t.b_2) : Float{
        val page =client.d().l()
            ?: throw IllegalArgumentException("pageData is null")
        val index = client.c().c(page.d())
        val count = client.c().d()
        var progress = 0f
        if (count > 0) {
            progress =
                index * 1f / count + (if (page.h() > 0) (page.e() + 1) * 1f / page.h() else 0f) * (1 / count.toFloat())
            val decimalFormat = DecimalFormat("#")
            decimalFormat.roundingMode = RoundingMode.CEILING
            progress = decimalFormat.format(progress * 100).toFloat()
        }
        return progress
    }
    private fun buildReadLog(
        eventName:String,
        enterFrom: Int,
        client: com.bytedance.sdk.djx.proguard2.t.b_2?
    ): b_2? {
        if (client == null) return null
        val fromName = toEnterFrom(enterFrom)
        val bookData = client.e().b()
        // Checked here too so a missing page is logged with the event name before
        // calculateProgress is tried.
        val page= client.d().l( ) ?: run {
            LG.e(
                "NovReaderLog",
                "${eventName}, event error by page=null"
            )
            return null
        }
        val progress = try {
            calculateProgress(client)
        } catch (e: IllegalArgumentException) {
            LG.e("NovReaderLog","sendReadLog argument exception: ${e.message}")
            return null
        }

        val totalChapterCount =
            client.c().d()
        // Starts at the last position and drops to the smallest position of any f_2 entry whose
        // a() is true, so with none it stays at the last.
        var miniIndex = totalChapterCount - 1
        client.c().f().forEach { data->
            if (data is f_2) {
                if (data.a()) {
                    val tempIndex =
                        client.c().c(data.b().getIndex())
                    if (miniIndex > tempIndex) {
                        miniIndex = tempIndex
                    }
                }
            }
        }

        // For example, 20 positions with the smallest at 4 give (4 + 1) / 20 × 100 = 25; both
        // progress values are truncated by toInt when put in the chain.
        val chapterProgress =
            if (totalChapterCount > 0) (miniIndex + 1).toFloat() / totalChapterCount * 100 else 0
        return b_2.a.a(eventName)
            .a("enter_from", fromName)
            .a("book_id", bookData.b())
            .a("chapter_id", page.d())
            .a("free_progress", progress.toInt())
            .a("unlock_progress", chapterProgress.toInt())
    }
    /**
     * Any code other than 1 or 2 maps to "unknown".
     */
    private fun toEnterFrom(code: Int) = when (code) {
        1 -> "homepage"
        2 -> "recommendpage"
        else -> "unknown"
    }
    private fun toAdTypeName(mode: NovReaderConfig.NovRewardAdMode) = when (mode) {
        NovReaderConfig.NovRewardAdMode.MODE_SDK -> "sdk"
        NovReaderConfig.NovRewardAdMode.MODE_CUSTOM -> "custom"
    }
    //开始阅读时发送此事件
    fun sendStoryRead(enterFrom:Int,client : com.bytedance.sdk.djx.proguard2.t.b_2?){
        // A null from buildReadLog skips a() entirely.
        buildReadLog("story_read", enterFrom, client)?.a()
    }
    //结束阅读时发送此事件
    fun sendStoryOver(enterFrom:Int,client : com.bytedance.sdk.djx.proguard2.t.b_2?,stayTime :Long){
        buildReadLog("story_over", enterFrom, client)?.a("stay_time",stayTime)?.a()
    }
    fun sendStoryPlayerActive(data: NovStory?,enterFrom: Int,client : com.bytedance.sdk.djx.proguard2.t.b_2?){
        val source=toEnterFrom(enterFrom)
        val page= client?.d()?.l()
        // Falls back to "0" when the client, the page or its d() is null.
        val chapterId=page?.d() ?: "0"
        b_2.a.a("storyplayer_active")
            .a("book_id", data?.id ?: 0)
            .a("chapter_id",chapterId)
            .a("enter_from", source)
            .a()
    }
    //章节变更
    fun sendChapterRead(data: NovStory?,enterFrom: Int,currentChapterId:String) {
        val source=toEnterFrom(enterFrom)
        b_2.a.a("chapter_read")
            .a("book_id", data?.id ?: 0)
            .a("chapter_id",currentChapterId)
            .a("enter_from", source)
            .a()
    }
    //外部广告位观看完毕
    fun sendExternalAdComplete(get: NovStory?,startTimeMS: Long) {
        // Nothing is built without a story or with a non-positive startTimeMS, which is passed as
        // action_duration unchanged.
        if (null != get && startTimeMS > 0) {
            b_2.a.a("t_external_ad_complete")
                .a("book_id", get.id)
                .a("category_id", get.categoryId)
                .a("action_duration", startTimeMS)
                .a()
        }
    }
    //开始解锁
    fun sendUnlockBegin(data: NovStory, mode: NovReaderConfig.NovRewardAdMode?) {
        b_2.a.a("t_unlock_begin")
            .a("book_id", data.id)
            .a("category_id", data.categoryId)
            .also { event ->
                if (null != mode) {
                    event.a("ad_type", toAdTypeName(mode))
                }
            }
            .a()
    }
    //外部广告位曝光
    fun sendExternalAdShow(get: NovStory?,cpm: String) {
        if (null != get) {
            b_2.a.a("t_external_ad_show")
                .a("book_id", get.id)
                .a("category_id", get.categoryId)
                .a("cpm", cpm)
                .a()
        }
    }
    //检查外部广告位状态
    fun sendExternalAdCheck(get: NovStory?,className:String,rate:Int) {
        if (null != get) {
            b_2.a.a("t_external_ad_check")
                .a("book_id", get.id)
                .a("category_id", get.categoryId)
                .a("class_name", className)
                .a("visibility_rate", rate)
                .a()
        }
    }
    //锁章  广告调用结果回调
    fun sendUnlockEnd(success:Boolean,data: NovStory,duration:Long,mode: NovReaderConfig.NovRewardAdMode?){
        b_2.a.a("t_unlock_end")
            .a("book_id", data.id)
            .a("category_id", data.categoryId)
            .a("success", if (success) 1 else 0)//1成功、0失败
            .a("duration", duration.toString())//广告播放时长
            .also { event ->
                if(null!=mode){
                    event.a("ad_type", toAdTypeName(mode))
                }
            }
            .a()
    }
    //自定义锁事件
    fun sendCustomLock(enterFrom: Int,client : com.bytedance.sdk.djx.proguard2.t.b_2) {
        val id=client.e().b()
        // The event is built only when e().b() is an a_2 with a non-null a(); the return in the
        // catch leaves the whole function.
        if (id is a_2){
           id.a()?.let { data->
               val progress = try {
                   calculateProgress(client)
               } catch (e: IllegalArgumentException) {
                   LG.e("NovReaderLog","sendCustomLock argument exception: ${e.message}")
                   return
               }
               b_2.a.a("custom_lock")
                   .a("book_id", data.id)
                   .a("category_id", data.categoryId)
                   .a("enter_from", toEnterFrom(enterFrom))
                   .a("percent", progress.toInt())
                   .a()
           }
        }
    }
}
