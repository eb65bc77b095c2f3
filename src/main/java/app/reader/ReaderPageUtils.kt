/*
 * Extension functions that read the g() list of a v_2: paragraph ids from t_2 entries, NovPage and
 * map forms, a check against an f_2, and a check for proguard2.m.a_2 entries.
 */
package app.reader

import com.bytedance.sdk.djx.proguard2.p.f_2
import com.bytedance.sdk.djx.proguard2.z.b_2
import com.bytedance.sdk.djx.proguard2.z.t_2
import com.bytedance.sdk.djx.proguard2.z.v_2
import com.bytedance.sdk.nov.api.model.NovPage

/** 获取首行文本 */
inline fun v_2.findFirstTextLine(): t_2 =
    g().filterIsInstance<t_2>().first()

/**
 * Entries that are not t_2 or whose r() is null are dropped, and duplicates keep only their first
 * position.
 */
fun List<b_2>.toParaIds(): List<String> =
    this
        .mapNotNull { (it as? t_2)?.r()?.toString() }
        .distinct()

/** 该页是否含有 indexData 不接受的段落 */
fun v_2.needBlock(indexData: f_2): Boolean {
    return g().any { block ->
        block is t_2  &&!indexData.a(block.r())
    }
}

/**
 * A null f() becomes an empty string.
 */
fun v_2.toPublish(): NovPage =
    NovPage(e(), d(), f() ?: "", g().toParaIds())

/** 构造发布用的 map 数据 */
fun v_2.toPublishMap(): Map<String, Any?> {
    return mapOf(
        "pageCount" to h(),
        "pageInfo" to this.toPublish(),
        "isContentPage" to  (this !is com.bytedance.sdk.djx.proguard2.n.a_2)
    )
}

/** 检查当前页是否包含锁 */
fun v_2.hasLocker(): Boolean {
    return g()
        .filterIsInstance<com.bytedance.sdk.djx.proguard2.m.a_2>()
        .isNotEmpty()
}
