/*
 * Unchecked IllegalStateException subtype whose message appends the given url to a fixed prefix.
 */
package com.pelmerio.betaplayer.JcPlayerExceptions;

public class AudioUrlInvalidException extends IllegalStateException {
    public AudioUrlInvalidException(String url) {
        super("The url does not appear valid: " + url);
    }
}
