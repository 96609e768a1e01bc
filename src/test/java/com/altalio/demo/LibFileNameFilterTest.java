/*
 * Creates five empty files in a temp dir and checks that LibFileNameFilter keeps only names ending
 * in the given extensions: c.FX1 fails on case and e.fx1.bak on its last suffix. An empty
 * extension list keeps nothing.
 */
package com.altalio.demo;

import static org.junit.Assert.assertArrayEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

/** 效果库目录只列出 .fx1/.fx2 文件（大小写敏感） */
public class LibFileNameFilterTest {
    @Test
    public void libraryFolderListsOnlyEffectFiles() throws Exception {
        File dir = Files.createTempDirectory("EffectLib").toFile();
        for (String n : new String[]{"a.fx1", "b.fx2", "c.FX1", "d.hm", "e.fx1.bak"}) {
            new File(dir, n).createNewFile();
        }
        String[] names = dir.list(new LibFileNameFilter(new String[]{LibFileNameFilter.FX1, LibFileNameFilter.FX2}));
        // File.list gives no fixed order, so names are sorted before comparing.
        Arrays.sort(names);
        assertArrayEquals(new String[]{"a.fx1", "b.fx2"}, names);
        assertArrayEquals(new String[0], dir.list(new LibFileNameFilter(new String[0])));
    }
}
