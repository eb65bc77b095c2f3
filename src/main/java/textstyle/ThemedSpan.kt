/*
 * Base clickable span that draws its text without an underline, in the theme color read on each
 * draw.
 */
package textstyle

import android.text.TextPaint
import com.bytedance.sdk.empay.proguard.ui.SafeClickableSpan
import app.theme.ThemeManager

abstract class ThemedSpan : SafeClickableSpan() {
    public override fun updateDrawState(ds: TextPaint) {
        ds.setUnderlineText(false)
        ds.color = ThemeManager.instance.themeColor
    }
}
