/*
 * Robolectric tests that drive MainActivity: its list of 45 songs, the player view, playing songs
 * by tapping rows, toasts for failing paths, the notification on pause and the release on destroy.
 * setUp makes every path prepare as a 1000 ms song and captures the shadow of each MediaPlayer
 * created, so the tests inspect the player that JcPlayerView built. The main looper is idled after
 * setup and after each tap so that posted work, such as the asynchronous prepare finishing, runs
 * before the assertions.
 */
package com.pelmerio.lagumeggyzmp3;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.pelmerio.betaplayer.JcPlayerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private RecyclerView list;
    private JcPlayerView player;
    private ShadowMediaPlayer mediaPlayer;

    @Before
    public void setUp() {
        // Stands for the song server: every path is a one-second song that is ready at once.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Each new MediaPlayer overwrites this; JcPlayerView reuses one player, so every tap in a
        // test reaches the same shadow.
        ShadowMediaPlayer.setCreateListener((created, shadow) -> mediaPlayer = shadow);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        list = controller.get().findViewById(R.id.recyclerView);
        player = controller.get().findViewById(R.id.jcplayer);
        // Runs work posted during setup, such as the list's layout, so that visible rows exist for
        // findViewHolderForAdapterPosition.
        shadowOf(getMainLooper()).idle();
    }

    private String row(int position) {
        // Binds a new holder off screen, so rows beyond the visible ones, such as 36 and 44, can
        // be read.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return ((TextView) holder.itemView).getText().toString();
    }

    private String tap(int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(getMainLooper()).idle();
        // Reads the path from the player's playlist, which relies on the list rows and the
        // playlist sharing one order.
        return player.getMyPlaylist().get(position).getPath();
    }

    @Test
    public void startListsAllSongsInOrder() {
        assertEquals(45, list.getAdapter().getItemCount());
        // Row 36 carries this same title too, so titles are not unique in the list.
        assertEquals("Takut sengsara", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("Permisi", row(2));
        assertEquals("Takut sengsara", row(36));
        assertEquals("Susah hati", row(44));
        assertTrue(player.isShown());
    }

    @Test
    public void playerClickWithNoLoadedAdOnlyLogs() {
        // performClick returns true because a click listener is set; the entry logged under tag
        // "TAG" shows that the activity found no interstitial loaded.
        assertTrue(player.performClick());
        assertEquals("The interstitial wasn't loaded yet.", ShadowLog.getLogsForTag("TAG").get(0).msg);
    }

    @Test
    public void tappedRowPlaysItsSongAndAnotherTapSwitches() {
        String path = tap(2);
        assertEquals(DataSource.toDataSource(path), mediaPlayer.getDataSource());
        // STARTED shows that onPrepared ran during the idle in tap.
        assertEquals(State.STARTED, mediaPlayer.getState());
        assertEquals("Permisi", player.getText().toString());

        // The second tap resets and reuses the same player, so the same shadow shows the new
        // source.
        path = tap(3);
        assertEquals(DataSource.toDataSource(path), mediaPlayer.getDataSource());
        assertEquals(State.STARTED, mediaPlayer.getState());
        assertEquals("Sakit hati", player.getText().toString());
    }

    @Test
    public void failingPathsToast() {
        String bad = player.getMyPlaylist().get(5).getPath();
        // Makes setDataSource throw for this one path, which reaches the catch block in playAudio.
        ShadowMediaPlayer.addException(DataSource.toDataSource(bad), new IOException("unreachable"));
        tap(5);
        // The activity's invalid path listener shows the path followed by " with problems".
        assertEquals(bad + " with problems", ShadowToast.getTextOfLatestToast());

        String path = tap(6);
        // Simulates a playback error after a successful load, which reaches the OnErrorListener
        // path instead.
        mediaPlayer.invokeErrorListener(1, 0);
        assertEquals(path + " with problems", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pauseNotifiesAndDestroyReleases() {
        tap(2);
        controller.pause();
        NotificationManager manager = (NotificationManager) controller.get()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // After pause exactly one notification exists, titled with the tapped song.
        assertEquals(1, shadowOf(manager).size());
        assertEquals("Permisi", shadowOf(manager).getAllNotifications().get(0)
                .extras.getString(Notification.EXTRA_TITLE));

        controller.stop().destroy();
        // END is the state release leaves; together with the cancelled notification this matches
        // what kill does.
        assertEquals(State.END, mediaPlayer.getState());
        assertEquals(0, shadowOf(manager).size());
    }
}
