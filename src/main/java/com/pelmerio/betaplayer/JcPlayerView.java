/*
 * A text view that holds a playlist, streams one entry at a time through a single MediaPlayer it
 * creates lazily, and shows the playing entry's title as its own text. playAudio records the entry
 * in currentAudio before loading it, so both pathError and createNotification report that entry.
 * Loading failures from setDataSource and later player errors both reach every registered
 * listener. createNotification posts under a fixed id that kill cancels, and kill also releases
 * the player so that the next playAudio builds a new one.
 */
package com.pelmerio.betaplayer;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.pelmerio.betaplayer.JcPlayerExceptions.AudioListNullPointerException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The player: streams one playlist entry at a time and shows the title of the one that plays.
 */
public class JcPlayerView extends AppCompatTextView {

    /**
     * Receives the entry that was current when setting or playing its path failed.
     */
    public interface OnInvalidPathListener {
        void onPathError(JcAudio jcAudio);
    }

    private static final String CHANNEL_ID = "jcplayer";
    private static final int NOTIFICATION_ID = 1;

    /**
     * Called in registration order; a listener registered twice is called twice.
     */
    private final List<OnInvalidPathListener> invalidPathListeners = new ArrayList<>();
    /**
     * Null until initPlaylist succeeds; the caller's list object is kept as is, so later changes
     * to it show here.
     */
    private List<JcAudio> playlist;
    private JcAudio currentAudio;
    /**
     * Null before the first playAudio and after kill; otherwise one instance is reused for every
     * song.
     */
    private MediaPlayer mediaPlayer;

    public JcPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initPlaylist(List<JcAudio> playlist) {
        // A set playlist therefore always has at least one entry; a refused call leaves any
        // earlier playlist in place.
        if (playlist == null || playlist.isEmpty()) {
            throw new AudioListNullPointerException();
        }
        this.playlist = playlist;
    }

    public List<JcAudio> getMyPlaylist() {
        return playlist;
    }

    public void registerInvalidPathListener(OnInvalidPathListener listener) {
        invalidPathListeners.add(listener);
    }

    /**
     * Streams jcAudio from its start; the song that played before stops.
     */
    public void playAudio(JcAudio jcAudio) {
        // The first call, or the first after kill, builds the player and wires its callbacks;
        // later calls reuse it.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // prepareAsync returns before the stream is ready, so playback starts here
                    // once preparation finishes.
                    mp.start();
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    pathError();
                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // a completion listener.
                    return true;
                }
            });
        } else {
            // reset stops the previous song and returns the player to idle, the only state
            // setDataSource accepts.
            mediaPlayer.reset();
        }
        // Set before loading so that an error from setDataSource or from the player names this
        // entry.
        currentAudio = jcAudio;
        setText(jcAudio.getTitle());
        try {
            mediaPlayer.setDataSource(jcAudio.getPath());
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            pathError();
        }
    }

    private void pathError() {
        for (OnInvalidPathListener listener : invalidPathListeners) {
            listener.onPathError(currentAudio);
        }
    }

    /**
     * Posts, or replaces, a notification naming the chosen song; posts nothing before one is chosen.
     */
    public void createNotification() {
        // Before any playAudio there is no title to show.
        if (currentAudio == null) {
            return;
        }
        NotificationManager manager = notificationManager();
        // From Android O a notification needs a channel; creating it again with the same id does
        // not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "Player", NotificationManager.IMPORTANCE_LOW));
        }
        // The fixed id makes each call replace the earlier notification instead of adding another.
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(getContext(), CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_media_play)
                .setContentTitle(currentAudio.getTitle())
                .build());
    }

    /**
     * Stops and releases the player and removes the notification.
     */
    public void kill() {
        // Lets kill run before any song was played, or twice in a row.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Cleared so that the next playAudio creates a new player instead of using the
            // released one.
            mediaPlayer = null;
        }
        notificationManager().cancel(NOTIFICATION_ID);
    }

    private NotificationManager notificationManager() {
        return (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
