/*
 * Robolectric test that H5ActivityRegistry finishes only the open H5 pages whose domain key equals
 * the key it is given.
 */
package cjpay.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.android.ttcjpaysdk.base.h5.CJPayH5Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class H5ActivityRegistryTest {

    /**
     * Builds and fully sets up a real CJPayH5Activity for the url, so the page is live when
     * finishMatching runs.
     */
    private CJPayH5Activity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CJPayH5Activity.class)
                .putExtra(CJPayH5Activity.EXTRA_URL, url);
        return Robolectric.buildActivity(CJPayH5Activity.class, intent).setup().get();
    }

    @Test
    public void finishesOnlyThePagesOfTheKey() {
        CJPayH5Activity card = open("https://pay.example/usercenter/cards?x=1");
        CJPayH5Activity other = open("https://pay.example/usercenter/bills");

        H5ActivityRegistry.finishMatching("galtanor_h5/usercenter/cards");

        // The key keeps the path and drops the host and the ?x=1 query, behind a galtanor_h5
        // prefix.
        assertEquals("galtanor_h5/usercenter/cards", card.getDomainKey());
        assertTrue(card.isFinishing());
        assertFalse(other.isFinishing());
    }
}
