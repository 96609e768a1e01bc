/*
 * Accepts a file name ending with any suffix passed to the constructor, such as FX1 or FX2.
 * Matching is case-sensitive, the directory is ignored, and an empty suffix array rejects every
 * name.
 */
package com.altalio.demo;

import java.io.File;
import java.io.FilenameFilter;

public class LibFileNameFilter implements FilenameFilter {
    public static final String FX1 = ".fx1";
    public static final String FX2 = ".fx2";
    String[]                   mType;

    public LibFileNameFilter(String[] type) {
        mType = type;
    }

    @Override
    public boolean accept(File dir, String filename) {
        int i = 0;
        for (i = 0; i < mType.length; i++) {
            if (filename.endsWith(mType[i])) {
                return true;
            }
        }

        return false;
    }
}
