/*
 * Checks three utilities under Robolectric. Values written through PreferenceHelper must read back
 * through getInstance, JsonUtils.Format must shorten counts at each band edge, and NewsDB must
 * store the same id twice as two rows.
 */
package com.belviria.d_rewards;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.belviria.d_rewards.Database.NewsDB;
import com.belviria.d_rewards.item.ItemLatest;
import com.belviria.d_rewards.utils.JsonUtils;
import com.belviria.d_rewards.utils.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void preferencesAreReadBackThroughANewInstance() {
        // Both getInstance calls may return one shared object; the test only needs the five values
        // to read back.
        PreferenceHelper helper = PreferenceHelper.getInstance(context);
        helper.putUserId("7");
        helper.putUsername("pat");
        helper.putPassword("secret");
        helper.putName("Pat");
        helper.putListId("1,2");

        PreferenceHelper again = PreferenceHelper.getInstance(context);
        assertEquals("7", again.getUserId());
        assertEquals("pat", again.getUsername());
        assertEquals("secret", again.getPassword());
        assertEquals("Pat", again.getName());
        assertEquals("1,2", again.getListId());
    }

    @Test
    public void formatShortensViewCountsByBand() {
        assertEquals("999", JsonUtils.Format(999));
        assertEquals("1K", JsonUtils.Format(1000));
        assertEquals("1.5K", JsonUtils.Format(1500));
        // 999999 rounds down to 999.9K instead of rounding up to 1000K.
        assertEquals("999.9K", JsonUtils.Format(999999));
        assertEquals("2M", JsonUtils.Format(2000000));
        // 2100000000 still fits in an int and takes three divisions to reach the B band.
        assertEquals("2.1B", JsonUtils.Format(2100000000));
    }

    @Test
    public void newsDbKeepsAnIdStoredTwiceAsTwoRows() {
        NewsDB db = new NewsDB(context);
        db.insertNews("3");
        // Nothing prevents a repeated id, so the second insert adds another row and getNew returns
        // both.
        db.insertNews("3");

        List<ItemLatest> seen = db.getNew();
        assertEquals(2, seen.size());
        assertEquals("3", seen.get(1).getNewsId());
    }
}
