/*
 * Seeds the default effect libraries in the background and waits for the callback, then checks the
 * shared static DefData.mEffectorLibList by type. It saves one type-1 library, drops two malformed
 * files into the same folder, and rereads the folder. Then it deletes the saved library and
 * rereads again.
 */
package com.altalio.struct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.altalio.demo.bean.EffectorLibBean;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 效果库：首次启动从 assets 复制 17 个默认库；存/删库文件；长度或扩展名不对的文件不列出 */
@RunWith(RobolectricTestRunner.class)
public class EffectLibTest {
    /**
     * Counts entries of one type in the shared static list, so it reflects only the last read.
     */
    private static int count(int type) {
        int n = 0;
        for (EffectorLibBean b : DefData.mEffectorLibList)
            if (b.mType == type) n++;
        return n;
    }

    @Test
    public void defaultLibrariesSeededThenSavedDeletedAndJunkSkipped() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        CountDownLatch done = new CountDownLatch(1);
        // The callback counts the latch down, so await returns true only if seeding finished
        // within 20 s.
        DefData.initEffectorLibFile(context, done::countDown);
        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertEquals(context.getFilesDir() + "/EffectLib", DefData.libFolderPath);
        assertEquals(11, count(0));
        assertEquals(6, count(1));

        EffectorLibBean mine = new EffectorLibBean();
        mine.setName("Mine");
        mine.mType = 1;
        DefData.writeLibFile(mine);
        File dir = new File(DefData.libFolderPath);
        // A type-1 library named Mine is stored as Mine.fx2, at 150 bytes.
        assertEquals(150, new File(dir, "Mine.fx2").length());
        try (FileOutputStream out = new FileOutputStream(new File(dir, "short.fx1"))) {
            // 149 bytes is one short of the 150 a saved library has.
            out.write(new byte[149]);
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, "other.txt"))) {
            out.write(new byte[150]);
        }
        DefData.readEffectorLib(null);
        // 17 seeded plus Mine gives 18; short.fx1 and other.txt add nothing.
        assertEquals(18, DefData.mEffectorLibList.size());
        assertEquals(7, count(1));

        DefData.deleteLibFile(mine);
        DefData.readEffectorLib(null);
        assertEquals(17, DefData.mEffectorLibList.size());
        assertEquals(6, count(1));
    }
}
