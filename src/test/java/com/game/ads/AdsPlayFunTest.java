/*
 * Tests ad display driven by a served inventory of slots, each tied to one trigger type. Building
 * AdsPlayFun stores the key and the inventory; showAds then matches a trigger against the slots.
 * Only one ad can be on screen at a time, and the period trigger runs on a timer that onDestroy
 * ends. The test reads shown ads from log lines.
 */
package com.game.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.game.sdk.comon.game.GameSdk;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mobgame.utils.Preference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import playfun.ads.android.sdk.component.factory.RequestAdsFun;
import playfun.ads.android.sdk.component.factory.RequestListInventoryId;
import playfun.ads.android.sdk.component.model.networkmodel.DataInventory;
import vn.garbefen.kiemma3d.Unity;

@RunWith(RobolectricTestRunner.class)
public class AdsPlayFunTest {
    /**
     * Four slots, one per trigger type: level_up at levels 5, 10 and 20, extract_data,
     * save_character, and period.
     */
    private static final String INVENTORY = "[{\"code\":\"lv\",\"id\":1,\"conditions\":[{\"type\":\"level_up\",\"value\":\"5,10,20\"}]},"
            + "{\"code\":\"ex\",\"id\":2,\"conditions\":[{\"type\":\"extract_data\",\"value\":\"true\"}]},"
            + "{\"code\":\"sc\",\"id\":3,\"conditions\":[{\"type\":\"save_character\",\"value\":\"true\"}]},"
            + "{\"code\":\"pd\",\"id\":4,\"conditions\":[{\"type\":\"period\",\"value\":\"1\"}]}]";
    private Context context;
    private AdsPlayFun ads;

    @Before
    public void fetchTheInventory() {
        context = RuntimeEnvironment.getApplication();
        // The anonymous TypeToken subclass keeps the generic List<DataInventory> type for Gson.
        List<DataInventory> served = new Gson().fromJson(INVENTORY, new TypeToken<List<DataInventory>>() {
        }.getType());
        // The inventory is served before AdsPlayFun is built, so the constructor finds it.
        RequestListInventoryId.serveInventory(served);
        ads = new AdsPlayFun("ads-key", context, context.getPackageName(), "4.4", "44", "ad-id");
    }

    private static List<String> shown() {
        // Each shown ad is one RequestAdsFun log line, in order.
        return ShadowLog.getLogsForTag("RequestAdsFun").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    private void show(String type, String level) {
        // Passes fixed server id s0 and character id c0; a slot that uses a saved role shows those
        // ids instead.
        ads.showAds(context, type, level, "ad-id", "0", "s0", "c0", "t0");
    }

    @Test
    public void theInventoryIsCachedAndAdsShowByTriggerOneAtATime() {
        // Construction stores the key under adskey and all four slots under LIST_INVENTORY.
        assertEquals("ads-key", Preference.getString(context, "adskey"));
        assertEquals(4, new Gson().fromJson(Preference.getString(context, "LIST_INVENTORY"), List.class).size());

        // 11 is not one of 5, 10 and 20, so nothing shows; 10 is, so slot lv with id 1 shows.
        show("level_up", "11");
        assertTrue(shown().isEmpty());
        show("level_up", "10");
        assertEquals(List.of("show lv 1 server s0 character c0"), shown());
        // The ad on screen blocks the next until it is closed.
        show("extract_data", "");
        assertEquals(1, shown().size());
        RequestAdsFun.closeShownAd();
        show("extract_data", "");
        assertEquals("show ex 2 server s0 character c0", shown().get(1));
        RequestAdsFun.closeShownAd();
    }

    @Test
    public void saveCharacterAndPeriodUseTheRoleTheVnSdkSaved() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A login with a listener that does nothing, ahead of saving a role.
        GameSdk.getInstance().loginNative(activity, new com.game.sdk.comon.listener.ILoginListener() {
            @Override
            public void onLoginSuccess() {
            }

            @Override
            public void onRegisterSuccess(String message) {
            }
        });
        // Saves role r7 on server 7, and the save_character ad then shows these in place of s0 and
        // c0.
        GameSdk.getInstance().saveCharactor(activity, "r7", "7", () -> {
        });
        show("save_character", "");
        assertEquals(List.of("show sc 3 server 7 character r7"), shown());
        RequestAdsFun.closeShownAd();

        show("period", "");
        // The period ad must not show at 59 seconds of looper time but must show one second later,
        // at 60.
        ShadowLooper.idleMainLooper(59, TimeUnit.SECONDS);
        assertEquals(1, shown().size());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Unity.await(() -> shown().size() == 2);
        assertEquals("show pd 4 server 7 character r7", shown().get(1));
        RequestAdsFun.closeShownAd();
        // After onDestroy a new period trigger still shows an ad 60 seconds later, so the trigger
        // starts a timer of its own.
        ads.onDestroy();
        // A period trigger after onDestroy runs on a new timer.
        show("period", "");
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        Unity.await(() -> shown().size() == 3);
        ads.onDestroy();
    }

    @Test
    public void withoutAnInventoryNoAdShows() {
        // An empty inventory means no ad shows, even for level 10.
        RequestListInventoryId.serveInventory(List.of());
        new AdsPlayFun("ads-key", context, context.getPackageName(), "4.4", "44", "ad-id")
                .showAds(context, "level_up", "10", "ad-id", "0", "s0", "c0", "t0");
        assertTrue(shown().isEmpty());
    }
}
