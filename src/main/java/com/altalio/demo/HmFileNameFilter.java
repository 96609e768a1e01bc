package com.altalio.demo;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts scene export files (.hm), ignoring case.
 */
public class HmFileNameFilter implements FilenameFilter {

    @Override
    public boolean accept(File dir, String name) {
        return name.toLowerCase().endsWith(".hm");
    }
}
