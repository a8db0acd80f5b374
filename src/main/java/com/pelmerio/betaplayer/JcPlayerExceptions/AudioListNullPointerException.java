/*
 * Unchecked NullPointerException subtype with a fixed message about an empty or null playlist.
 */
package com.pelmerio.betaplayer.JcPlayerExceptions;

public class AudioListNullPointerException extends NullPointerException {
    public AudioListNullPointerException() {
        super("The playlist is empty or null");
    }
}
