/*
 * Builds a three-price VipPriceAdapter inside a real RecyclerView and checks that selection stays
 * single: after choosing row 0, then row 2, then passing -1, only row 2 carries the select flag,
 * and its bound row shows the selected marker and its price.
 */
package com.obbevel.mygold.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obbevel.hongbaokd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VipPriceAdapterTest {

    /**
     * Each call returns a new VipPrice with only the fields the rows are checked against filled
     * in, so no two rows share state.
     */
    private static BuyServiceBackend.VipPrice price(int id, String desc, String price) {
        BuyServiceBackend.VipPrice p = new BuyServiceBackend.VipPrice();
        p.id = id;
        p.desc = desc;
        p.price = price;
        p.old_price = "";
        return p;
    }

    @Test
    public void selectingAnotherPriceClearsThePreviousOneAndMarksOnlyItsRow() {
        // Robolectric's setup takes the bare Activity through to resumed, so the list can be
        // attached and laid out.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        VipPriceAdapter adapter = new VipPriceAdapter();
        list.setAdapter(adapter);
        List<BuyServiceBackend.VipPrice> prices = new ArrayList<>();
        prices.add(price(1, "月卡", "19.90"));
        prices.add(price(2, "季卡", "49.90"));
        prices.add(price(3, "年卡", "128.00"));
        // The list is set before any selection, so selectItem indexes into these three prices.
        adapter.setList(prices);

        adapter.selectItem(0);
        adapter.selectItem(2);
        // The assertions expect this out-of-range index to be ignored, which leaves the selection
        // at 2 instead of clearing it.
        adapter.selectItem(-1);
        // Measuring and laying out at an exact 1080×1920 binds the rows now, so findViewByPosition
        // returns rows 0 and 2 instead of null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        assertEquals(2, adapter.selectedIndex);
        assertFalse(adapter.getData().get(0).select);
        assertFalse(adapter.getData().get(1).select);
        assertTrue(adapter.getData().get(2).select);
        View row0 = list.getLayoutManager().findViewByPosition(0);
        View row2 = list.getLayoutManager().findViewByPosition(2);
        assertEquals(View.GONE, row0.findViewById(R.id.tv_selected).getVisibility());
        assertEquals(View.VISIBLE, row2.findViewById(R.id.tv_selected).getVisibility());
        assertEquals("128.00", ((TextView) row2.findViewById(R.id.money)).getText().toString());
    }
}
