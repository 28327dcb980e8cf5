/*
 * Checks which ad units the finish screen's banner requests, given a mediation order stored in the
 * remote_config preferences. bannerAds writes the order, builds
 * TaskFinishedWithRecommendListActivity for cat01 and returns the banner's requested ads, which
 * each test compares against the JSON it passed in.
 */
package com.norsalix.art;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.ixvonix.lib.AdItem;
import com.norsalix.art.activity.TaskFinishedWithRecommendListActivity;
import com.norsalix.art.ad.FinishBannerAdView;
import com.numpuzzles.number.riddle.puzzle.numpuz.paint.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The finish screen's banner: the ad order comes from remote config; no ad network fills here. */
@RunWith(RobolectricTestRunner.class)
public class FinishBannerTest {
    /**
     * commit writes synchronously, so the order is in place before the activity reads it;
     * visible() attaches the activity's window before the looper is idled.
     */
    private static List<AdItem> bannerAds(String order) {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("remote_config", Context.MODE_PRIVATE).edit()
                .putString("mediation_finish_banner_order_and_type", order).commit();
        TaskFinishedWithRecommendListActivity activity = Robolectric.buildActivity(TaskFinishedWithRecommendListActivity.class,
                TaskFinishedWithRecommendListActivity.newIntent(context, "cat01")).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        FinishBannerAdView banner = activity.findViewById(R.id.finish_banner);
        // No ad fills here, so only the list of requested ads can be checked.
        assertFalse(banner.isAdLoaded());
        return banner.getRequestedAds();
    }

    @Test
    public void theFinishScreenAsksTheRemoteOrderWithTheAdMobPartOnNativeUnits() {
        // The top-level admob object carries native_id nat; the native unit gets that config and
        // the banner unit gets no AdMob part at all.
        List<AdItem> ads = bannerAds("{\"ads\":[{\"type\":\"admob_native_ad\",\"id\":\"n1\"},{\"type\":\"admob_banner\",\"id\":\"b1\"}],"
                + "\"admob\":{\"native_id\":\"nat\"}}");
        assertEquals(2, ads.size());
        assertEquals("n1", ads.get(0).getId());
        assertEquals("nat", ads.get(0).getAdmobConfig().getNativeId());
        assertEquals("b1", ads.get(1).getId());
        assertNull(ads.get(1).getAdmobConfig());
    }

    @Test
    public void aBadAdMobPartFallsBackToTheDefaultAdMobSettings() {
        // Without an admob object the native unit still gets a config, whose native id is
        // native_default.
        List<AdItem> ads = bannerAds("{\"ads\":[{\"type\":\"admob_native_ad\",\"id\":\"n1\"}]}");
        assertEquals("native_default", ads.get(0).getAdmobConfig().getNativeId());
    }

    @Test
    public void oneUnknownTypeDropsTheWholeRemoteOrder() {
        // The nope entry makes the valid b1 entry drop too, leaving the single banner_default
        // unit.
        List<AdItem> ads = bannerAds("{\"ads\":[{\"type\":\"admob_banner\",\"id\":\"b1\"},{\"type\":\"nope\",\"id\":\"x\"}]}");
        assertEquals(1, ads.size());
        assertEquals("banner_default", ads.get(0).getId());
    }
}
