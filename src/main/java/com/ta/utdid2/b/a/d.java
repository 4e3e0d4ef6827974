package com.ta.utdid2.b.a;

import java.io.File;

/**
 * Opens the preference files kept in one folder. Each call reads the file anew.
 */
public class d {
    private String dirPath;

    public d(final String dirPath) {
        this.dirPath = dirPath;
    }

    /** The mode is not used. */
    public b a(final String prefsName, final int mode) {
        // A new b each call, and b reads the file as it is built.
        return new b(new File(this.dirPath, prefsName));
    }
}
