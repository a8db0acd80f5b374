package com.pelmerio.betaplayer;

import android.util.Patterns;

import com.pelmerio.betaplayer.JcPlayerExceptions.AudioUrlInvalidException;

/**
 * One playlist entry: a title and the path it plays from.
 */
public class JcAudio {
    private final String title;
    private final String path;
    private final Origin origin;

    private JcAudio(String title, String path, Origin origin) {
        this.title = title;
        this.path = path;
        this.origin = origin;
    }

    /**
     * Throws AudioUrlInvalidException when url does not look like a web URL.
     */
    public static JcAudio createFromURL(String title, String url) {
        if (url == null || !Patterns.WEB_URL.matcher(url).matches()) {
            throw new AudioUrlInvalidException(url);
        }
        return new JcAudio(title, url, Origin.URL);
    }

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }
}
