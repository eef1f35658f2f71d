/*
 * Drives DetailsActivity for one movie that Data.MOVIES holds at index 0. The tests cover the host
 * buttons built from the option links, the link check that monetized entries wait for, the
 * three-try gate before the player chooser opens, reward callbacks and tracker hits. open fills
 * Data.MOVIES and starts the activity, and chooser reads the latest popup window. Waits holds the
 * shared service, which one test blocks on to hold back the link check.
 */
package com.developer.ditmar.playcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.developer.ditmar.playcast.cache.Data;
import com.developer.ditmar.playcast.cache.UserData;
import com.developer.ditmar.playcast.mainlist.MovieCarruselStructure;
import com.google.android.gms.ads.reward.RewardItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailsActivityTest {

    @Before
    public void reset() {
        UserData.ISVIP = false;
        UserData.isCastSession = false;
        UserData.mCastSession = null;
        // The VIP flag, cast session and token are static, so each test resets them before opening
        // a screen.
        UserData.token = Waits.register();
    }

    static DetailsActivity open(String title) {
        Data.MOVIES = Waits.movies(title);
        return start();
    }

    private static DetailsActivity start() {
        // These are the same extras that a grid tap on a movie sends: i is the list index and j =
        // -2.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class).putExtra("i", 0).putExtra("j", -2);
        return Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
    }

    static PopupWindow chooser() {
        // Reads the newest popup shown anywhere in the application, so it stays null until a
        // chooser opens.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static boolean visible(DetailsActivity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void hostButtonsFollowTheOptionLinks() {
        DetailsActivity activity = open("Road Fury");
        // Only the hosts present among the entry's option links get visible buttons; vidlox and
        // premium stay hidden.
        assertTrue(visible(activity, R.id.fembed));
        assertTrue(visible(activity, R.id.uqload));
        assertFalse(visible(activity, R.id.vidlox));
        assertFalse(visible(activity, R.id.premium));
        assertTrue(visible(activity, R.id.fab));
    }

    @Test
    public void aMonetizedEntryShowsItsButtonsAfterTheLinkCheck() {
        Data.MOVIES = Waits.movies("The Last Keeper");
        MovieCarruselStructure entry = Data.MOVIES.get(0);
        DetailsActivity activity;
        synchronized (Waits.service()) { // the stand-in answers the link check only after this block
            activity = start();
            // While the block holds the service, the buttons stay hidden and test_links is still
            // false.
            assertFalse(visible(activity, R.id.fembed));
            assertFalse(entry.getTest_links());
        }
        Waits.until(() -> visible(activity, R.id.fembed));
        assertTrue(visible(activity, R.id.uqload));
        assertTrue(entry.getTest_links());
        // The passed check also replaces the entry's page url with the fembed option.
        assertEquals("https://www.fembed.com/v/fm02", entry.getWebpage_url());
    }

    @Test
    public void aBrokenMainLinkOrAFailedLinkCheckShowsTheErrorText() {
        DetailsActivity activity = open("My Neighbour the Chef");
        Waits.until(() -> visible(activity, R.id.error));
        assertFalse(visible(activity, R.id.fembed));
        // For this entry the error text appears even though test_links ends up true.
        assertTrue(Data.MOVIES.get(0).getTest_links());

        Data.MOVIES = Waits.movies("The Last Keeper");
        // An unknown page makes the link check fail, which also must hide the progress bar.
        Data.MOVIES.get(0).setWebpage_url("https://www.fembed.com/v/unknown");
        DetailsActivity unchecked = start();
        Waits.until(() -> visible(unchecked, R.id.error));
        assertFalse(visible(unchecked, R.id.progressbar_system));
        assertFalse(visible(unchecked, R.id.fembed));
    }

    @Test
    public void aDetailsScreenOpenedWithoutItsListCloses() {
        Data.MOVIES = null;
        // Without Data.MOVIES the screen finishes at once, during setup.
        assertTrue(start().isFinishing());
    }

    @Test
    public void theGateRefusesThreeTimesThenOpensTheChooserOnTheScreen() {
        DetailsActivity activity = open("The Last Keeper");
        Waits.until(() -> visible(activity, R.id.fembed));
        for (int attempt = 1; attempt <= 3; attempt++) {
            activity.findViewById(R.id.fab).performClick();
            // Each of the first three taps only shows this toast; the double space is part of the
            // expected text.
            assertEquals("Espere  un momento, intento " + attempt + " de 3", ShadowToast.getTextOfLatestToast());
        }
        assertNull(chooser());
        activity.findViewById(R.id.fab).performClick();
        assertTrue(chooser().isShowing());
        WindowManager.LayoutParams window = (WindowManager.LayoutParams) chooser().getContentView().getRootView().getLayoutParams();
        // The popup's window token matches the activity's decor view, so the chooser is attached
        // to this screen's window.
        assertSame(activity.getWindow().getDecorView().getWindowToken(), window.token);
    }

    @Test
    public void theChooserOpensAtOnceForAVipUserOrAnUnmonetizedEntry() {
        DetailsActivity free = open("Road Fury");
        free.findViewById(R.id.fab).performClick();
        assertTrue(chooser().isShowing());
        chooser().dismiss();

        // A VIP user skips the gate even on the monetized entry, and tapping a host button sets
        // URL to that host's page.
        UserData.ISVIP = true;
        DetailsActivity vip = open("The Last Keeper");
        Waits.until(() -> visible(vip, R.id.fembed));
        vip.findViewById(R.id.fembed).performClick();
        assertTrue(chooser().isShowing());
        assertEquals("https://www.fembed.com/v/fm02", vip.URL);
    }

    @Test
    public void theInAppButtonOpensThePlayerWithTheEntry() {
        DetailsActivity activity = open("Road Fury");
        activity.findViewById(R.id.fab).performClick();
        chooser().getContentView().findViewById(R.id.exobtn).performClick();
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(JiaoVideoPlayer.class.getName(), player.getComponent().getClassName());
        // The player gets the entry's link, its Spanish title and its id.
        assertEquals("https://storage.googleapis.com/bucket.media.example/m01.mp4", player.getStringExtra("url"));
        assertEquals("Furia en la carretera", player.getStringExtra("title"));
        assertEquals("m01", player.getStringExtra("id"));
    }

    @Test
    public void aRewardMarksTheEntryAndItsOkPlays() {
        DetailsActivity activity = open("The Last Keeper");
        Waits.until(() -> visible(activity, R.id.fembed));
        MovieCarruselStructure entry = Data.MOVIES.get(0);
        activity.onRewardedVideoCompleted();
        assertTrue(entry.getViewrewarstatus());

        // The flag is reset so that onRewarded is shown to set it on its own.
        entry.setViewrewarstatus(false);
        activity.onRewarded(new RewardItem() {
            public String getType() {
                return "coins";
            }

            public int getAmount() {
                return 5;
            }
        });
        assertTrue(entry.getViewrewarstatus());
        // Confirming the dialog that the reward raised opens the chooser and clears
        // viewrewarmovie.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Waits.until(() -> chooser() != null && chooser().isShowing());
        assertFalse(entry.getViewrewarmovie());
    }

    @Test
    public void screenViewsAndClicksReachTheTracker() {
        DetailsActivity activity = open("Road Fury");
        activity.findViewById(R.id.fab).performClick();
        String hits = ShadowLog.getLogsForTag("Tracker").toString();
        // The hit's fields can be logged in either order, so both orders are accepted.
        assertTrue(hits.contains("type=screenview, screen=Image~DetailsActivity") || hits.contains("screen=Image~DetailsActivity, type=screenview"));
        assertTrue(hits.contains("action=DefaultRepro SimpleDetail"));
    }
}
