/*
 * Four constants naming where an audio source comes from: a URL, a raw resource, assets or a file
 * path.
 */
package com.pelmerio.betaplayer;

public enum Origin {
    URL,
    RAW,
    ASSETS,
    FILE_PATH
}
