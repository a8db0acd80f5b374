/*
 * Robolectric tests of input rules that need no running activity: the web URL check in JcAudio,
 * the playlist check in JcPlayerView, and that no notification is posted before a song is chosen.
 */
package com.pelmerio.betaplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;

import com.pelmerio.betaplayer.JcPlayerExceptions.AudioListNullPointerException;
import com.pelmerio.betaplayer.JcPlayerExceptions.AudioUrlInvalidException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class JcPlayerRulesTest {

    @Test
    public void createFromUrlRefusesWhatIsNoWebUrl() {
        // A percent-encoded URL passes, and its path is kept exactly as given.
        assertEquals("http://example.com/a%20b.mp3",
                JcAudio.createFromURL("a b", "http://example.com/a%20b.mp3").getPath());
        // Text with spaces and the empty string both fail the WEB_URL match, so creation throws
        // instead of making an entry.
        assertThrows(AudioUrlInvalidException.class, () -> JcAudio.createFromURL("a", "not a url"));
        assertThrows(AudioUrlInvalidException.class, () -> JcAudio.createFromURL("a", ""));
    }

    @Test
    public void initPlaylistRefusesNullAndEmptyLists() {
        // A null AttributeSet is enough, since the view reads no attributes.
        JcPlayerView player = new JcPlayerView(RuntimeEnvironment.getApplication(), null);
        assertThrows(AudioListNullPointerException.class, () -> player.initPlaylist(null));
        // An empty list is refused with the same exception as null.
        assertThrows(AudioListNullPointerException.class, () -> player.initPlaylist(new ArrayList<>()));
    }

    @Test
    public void noNotificationBeforeASongIsChosen() {
        Context context = RuntimeEnvironment.getApplication();
        new JcPlayerView(context, null).createNotification();
        // The shadow counts posted notifications; it is zero because currentAudio is still null,
        // so createNotification returned early.
        assertEquals(0, shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }
}
