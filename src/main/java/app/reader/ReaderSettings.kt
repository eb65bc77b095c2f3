/*
 * Extends j_2 with values from a NovReaderConfig. Construction passes a page turn mode to d: the
 * one stored in c, else the config's mode mapped to 1–4, else 3. a() and b() read stored title and
 * paragraph sizes, with config-based defaults.
 */
package app.reader

import android.content.Context
import androidx.annotation.Px
import com.bytedance.sdk.djx.proguard2.reader.j_2
import com.bytedance.sdk.nov.api.params.NovReaderConfig

class ReaderSettings(application: Context?, val config: NovReaderConfig) : j_2(application) {

    fun NovReaderConfig.NovPageTurnMode.transform() = when (this) {
        NovReaderConfig.NovPageTurnMode.TURN_LEFT_RIGHT_SIMULATE -> 1
        NovReaderConfig.NovPageTurnMode.TURN_LEFT_RIGHT_SLIP -> 2
        NovReaderConfig.NovPageTurnMode.TURN_LEFT_RIGHT_TRANSLATE -> 3
        NovReaderConfig.NovPageTurnMode.TURN_UP_DOWN -> 4
    }

    init {
        d(c.getInt(
            "reader_lib_page_turn_mode",
            config.defaultPageTurnMode?.transform() ?: 3
        ))
    }

    // 超过 max 取 max，小于 min 取 min
    @Px
    fun @receiver:Px Int.clamp(@Px max: Int, @Px min: Int) = when {
        this > max -> max
        this < min -> min
        else -> this
    }

    val contentWidth = j() - m(5)
    val contentHeight = k() - m(5)

    /**
     * Without a configured size the default is m(23); note that clamp takes max before min.
     */
    fun resolveTextSize(): Int = config.defaultTextSize
        ?.run {
            // The configured size is passed through m and then bounded by content width above and
            // zero below, for example clamp(600, 0) turns 700 into 600.
            m(toInt())
                .clamp(contentWidth, 0)
        }
        ?: m(23)


    /**
     * With no stored value the title is the paragraph default plus m(5), e.g. m(23) + m(5) when no
     * size is configured.
     */
    override fun a(): Int = c.getInt(
        "reader_lib_title_text_size",
        resolveTextSize() + m(5)
    )

    override fun b(): Int = c.getInt(
        "reader_lib_para_text_size",
        resolveTextSize()
    )

    companion object

}
