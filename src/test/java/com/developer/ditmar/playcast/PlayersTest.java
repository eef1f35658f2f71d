/*
 * Checks the ways DetailsActivity and DetailsPagerActivity hand a movie's link to a player: an
 * outside video app started for result 42, the cast app or the screen that offers to download it,
 * the in-app JiaoVideoPlayer, and a Cast receiver mocked with Mockito. reset clears the static
 * playback and cast state in UserData and registers a fresh token before each test. Helpers change
 * the shadow package manager so the screen's lookups find or miss a player, and tap the fab and
 * then a button in the chooser dialog that DetailsActivityTest provides. Outcomes are read from
 * the next started activity, the video view's URI or the calls on the mocked receiver.
 */
package com.developer.ditmar.playcast;

import static org.junit.Assert.assertEquals;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockingDetails;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.developer.ditmar.playcast.cache.UserData;
import com.developer.ditmar.playcast.cache.Utils;
import com.developer.ditmar.playcast.cast.CastOptionsProvider;
import com.developer.ditmar.playcast.cast.ExpandedControlsActivity;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class PlayersTest {
    /**
     * Package id that the cast button looks for and that the download screen's market link names.
     */
    private static final String WEB_VIDEO_CASTER = "com.instantbits.cast.webvideo";

    @Before
    public void reset() {
        // The cast and link fields are static and would otherwise carry over; with TEMPORALLINKS
        // null no link resolved in an earlier test is reused.
        UserData.ISVIP = false;
        UserData.isCastSession = false;
        UserData.mCastSession = null;
        UserData.TEMPORALLINKS = null;
        // A newly registered token is also used by the service calls this test makes itself.
        UserData.token = Waits.register();
    }

    /**
     * Adds a package with no activities, so it exists but nothing in it can view a link.
     */
    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * Installs an app whose activity views https links of that type.
     */
    static void handle(String packageName, String type) throws Exception {
        // The activity is named after the package with .Play appended; the filter matches
        // ACTION_VIEW for https data of the given MIME type.
        ComponentName player = new ComponentName(packageName, packageName + ".Play");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("https");
        filter.addDataType(type);
        // The activity has to exist before a filter can be attached to it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(player);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(player, filter);
    }

    /**
     * Taps the floating button, then the given button in the chooser dialog.
     */
    private static void chooseIn(DetailsActivity activity, int button) {
        activity.findViewById(R.id.fab).performClick();
        DetailsActivityTest.chooser().getContentView().findViewById(button).performClick();
    }

    @Test
    public void theResolvedLinkGoesToAVideoAppForResult42AndComingBackCountsTheView() throws Exception {
        install("org.videolan.vlc");
        DetailsActivity details = DetailsActivityTest.open("Road Fury");
        chooseIn(details, R.id.ver);
        // The package alone is not enough: with no activity that views the link, the screen shows
        // the toast asking the user to get a player.
        assertEquals("No existe un reproductor en su dispositivo descargue uno de la play store, le sugerimos VLC", ShadowToast.getTextOfLatestToast());

        // Once an activity handles https video/mp4, the same choice starts it.
        handle("org.videolan.vlc", "video/mp4");
        chooseIn(details, R.id.ver);
        // The started intent comes back with the request code it was started for.
        ShadowActivity.IntentForResult player = shadowOf(details).getNextStartedActivityForResult();
        assertEquals(42, player.requestCode);
        assertEquals("https://storage.googleapis.com/bucket.media.example/m01.mp4", player.intent.getDataString());

        // The count is read before the result is delivered, so the wait expects exactly one more;
        // 7 before means 8 after.
        int views = DetailsPagerActivityTest.views("Road Fury");
        // Delivering RESULT_OK for that request is what makes the screen record the view.
        shadowOf(details).receiveResult(player.intent, Activity.RESULT_OK, null);
        Waits.until(() -> DetailsPagerActivityTest.views("Road Fury") == views + 1);
        // The watched list is fetched from the service with the user's token; the wait ends once
        // the response contains the id m01.
        Waits.until(() -> Waits.call("GET", Utils.MOVIE_SERVICE + "?category=Lo%20que%20ya%20vi&skip=0&limit=10", null, UserData.token).contains("\"m01\""));
    }

    @Test
    public void theCastAppButtonOpensTheDownloadScreenUntilWebVideoCasterIsThere() {
        DetailsActivity details = DetailsActivityTest.open("Road Fury");
        chooseIn(details, R.id.dlna);
        // Without WEB_VIDEO_CASTER installed, the cast button opens DownloadWebVideoCaster.
        assertEquals(DownloadWebVideoCaster.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());

        DownloadWebVideoCaster download = Robolectric.buildActivity(DownloadWebVideoCaster.class).setup().get();
        download.findViewById(R.id.download).performClick();
        // The download button opens the market page for that package.
        assertEquals("market://details?id=" + WEB_VIDEO_CASTER, shadowOf(download).getNextStartedActivity().getDataString());

        // After installing it, the same button starts that package directly, for result 42.
        install(WEB_VIDEO_CASTER);
        chooseIn(details, R.id.dlna);
        ShadowActivity.IntentForResult caster = shadowOf(details).getNextStartedActivityForResult();
        assertEquals(42, caster.requestCode);
        assertEquals(WEB_VIDEO_CASTER, caster.intent.getPackage());
        assertEquals("https://storage.googleapis.com/bucket.media.example/m01.mp4", caster.intent.getDataString());
        // The title extra holds the entry's display title, which differs from the name the screen
        // was opened by.
        assertEquals("Furia en la carretera", caster.intent.getStringExtra("title"));
    }

    /**
     * Taps the given button, then the chooser's in-app option, and builds JiaoVideoPlayer from the
     * intent the details screen started.
     */
    private static JiaoVideoPlayer playInApp(DetailsActivity details, int button) {
        details.findViewById(button).performClick();
        DetailsActivityTest.chooser().getContentView().findViewById(R.id.exobtn).performClick();
        return Robolectric.buildActivity(JiaoVideoPlayer.class, shadowOf(details).getNextStartedActivity()).setup().get();
    }

    private static String playing(JiaoVideoPlayer player) {
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.video));
        // The video URI may be set only after setup returns, so it is waited for before being
        // read.
        Waits.until(() -> video.getVideoURIString() != null);
        return video.getVideoURIString();
    }

    @Test
    public void theInAppPlayerPlaysWhatThePageResolvesTo() {
        UserData.ISVIP = true;
        JiaoVideoPlayer player = playInApp(DetailsActivityTest.open("Road Fury"), R.id.fembed);
        // The player gets a cdn address rather than the storage link, showing that the page was
        // resolved first.
        assertEquals("https://cdn.media.example/files/fm01.mp4", playing(player));
        assertEquals("Furia en la carretera", ((TextView) player.findViewById(R.id.video_title)).getText().toString());

        DetailsActivity tokenPage = DetailsActivityTest.open("Night of Stars");
        // On this entry the fembed button is waited for, and play then goes through the fab.
        Waits.until(() -> tokenPage.findViewById(R.id.fembed).getVisibility() == View.VISIBLE);
        assertEquals("https://cdn.media.example/direct/m04.mp4", playing(playInApp(tokenPage, R.id.fab)));
    }

    @Test
    public void castOptionsNameTheReceiverAndTheExpandedControls() {
        // The provider builds its options from the application context alone.
        CastOptions options = new CastOptionsProvider().getCastOptions(RuntimeEnvironment.getApplication());
        assertEquals("CC1AD845", options.getReceiverApplicationId());
        assertEquals(ExpandedControlsActivity.class.getName(), options.getCastMediaOptions().getExpandedControllerActivityClassName());
        // Both the expanded controller and the notification's target point at
        // ExpandedControlsActivity.
        assertEquals(ExpandedControlsActivity.class.getName(),
                options.getCastMediaOptions().getNotificationOptions().getTargetActivityClassName());
    }

    /**
     * No Cast device exists here: these mocks are the test's stand-in for a session and its
     * receiver.
     */
    private static RemoteMediaClient castSession() {
        CastSession session = mock(CastSession.class);
        RemoteMediaClient receiver = mock(RemoteMediaClient.class);
        // The session returns the mocked client, so whatever the screen sends to the receiver can
        // be verified afterwards.
        when(session.getRemoteMediaClient()).thenReturn(receiver);
        // Setting both fields makes the details screens take the cast path on play.
        UserData.mCastSession = session;
        UserData.isCastSession = true;
        return receiver;
    }

    @Test
    public void withACastSessionPlayLoadsTheLinkOnTheReceiverAndOpensTheControls() {
        RemoteMediaClient receiver = castSession();
        DetailsActivity details = DetailsActivityTest.open("Operation Lightning");
        details.findViewById(R.id.fab).performClick();
        ArgumentCaptor<MediaInfo> media = ArgumentCaptor.forClass(MediaInfo.class);
        // load is verified with autoplay true and start position 0, and the captor keeps the
        // MediaInfo sent.
        verify(receiver).load(media.capture(), eq(true), eq(0L));
        assertEquals("https://storage.googleapis.com/bucket.media.example/m05/index.m3u8", media.getValue().getContentId());
        // An m3u8 link goes out with the HLS MIME type.
        assertEquals("application/x-mpegurl", media.getValue().getContentType());

        // The listener the screen registered is captured and fired by hand, standing in for a
        // status update from the receiver.
        ArgumentCaptor<RemoteMediaClient.Listener> listener = ArgumentCaptor.forClass(RemoteMediaClient.Listener.class);
        verify(receiver).addListener(listener.capture());
        listener.getValue().onStatusUpdated();
        assertEquals(ExpandedControlsActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        // After the one update opens the controls, the screen removes its listener, so it fires
        // only once.
        verify(receiver).removeListener(listener.getValue());
    }

    @Test
    public void castingATokenPageResolvesItWithTheEntrysToken() throws Exception {
        UserData.ISVIP = true;
        RemoteMediaClient receiver = castSession();
        DetailsActivity details = DetailsActivityTest.open("Night of Stars");
        Waits.until(() -> details.findViewById(R.id.fembed).getVisibility() == View.VISIBLE);
        details.findViewById(R.id.fab).performClick();
        ArgumentCaptor<MediaInfo> media = ArgumentCaptor.forClass(MediaInfo.class);
        // The load comes only after the page is resolved, so the test waits for any call on the
        // mock before verifying it.
        Waits.until(() -> !mockingDetails(receiver).getInvocations().isEmpty());
        verify(receiver).load(media.capture(), eq(true), eq(0L));
        assertEquals("https://cdn.media.example/direct/m04.mp4", media.getValue().getContentId());

        // Sections are loaded first so that the pager can find the entry's index.
        DetailsPagerActivityTest.loadSections();
        // A second session replaces the first in UserData, giving a new mock whose calls are
        // counted apart from the first.
        RemoteMediaClient pagerReceiver = castSession();
        DetailsPagerActivity pager = DetailsPagerActivityTest.open(0, DetailsPagerActivityTest.indexOf("Puño de acero"));
        pager.findViewById(R.id.fab).performClick();
        Waits.until(() -> !mockingDetails(pagerReceiver).getInvocations().isEmpty());
        // The pager uses the load overload with MediaLoadOptions; the reused captor's getValue
        // returns its latest capture.
        verify(pagerReceiver).load(media.capture(), any(MediaLoadOptions.class));
        assertEquals("https://cdn.media.example/direct/m08.mp4", media.getValue().getContentId());
    }
}
