/*
 * Accepts a file name when it ends, case-insensitively, in .mp3, .wav, .flac, .ape or .aac; the
 * directory argument is ignored.
 */
package com.altalio.demo;

import java.io.File;
import java.io.FilenameFilter;

public class WavFileNameFilter implements FilenameFilter {

    @Override
    public boolean accept(File dir, String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".mp3") || n.endsWith(".wav") || n.endsWith(".flac") ||
                n.endsWith(".ape")  || n.endsWith(".aac")  ) {
            return true;
        }
        return false;
    }
}
