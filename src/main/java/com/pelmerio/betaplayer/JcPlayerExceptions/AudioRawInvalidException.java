/*
 * Checked exception whose message appends the given raw file id to a fixed prefix.
 */
package com.pelmerio.betaplayer.JcPlayerExceptions;

public class AudioRawInvalidException extends Exception {
    public AudioRawInvalidException(String rawId) {
        super("Not a valid raw file id: " + rawId);
    }
}
