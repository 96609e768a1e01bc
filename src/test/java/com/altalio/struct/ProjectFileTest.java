/*
 * Robolectric tests on the project file data.prj and the static DefData state. One temp folder and
 * one project file are shared by all tests in the process. Several tests change InCh[3] in memory
 * and save scenes. Their checks lean on scene 0 in the file keeping its default gain 0. The offset
 * tests compute positions from Config_Length plus fixed record sizes.
 */
package com.altalio.struct;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.altalio.comunicate.Pty;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 工程文件 data.prj：建默认文件，场景保存/载入，场景导出/导入 */
@RunWith(RobolectricTestRunner.class)
public class ProjectFileTest {
    /**
     * Static so it outlives each test instance; setUp uses null to mean the project is not yet
     * built.
     */
    static File dir;

    /** 与 ComAssistantActivity.onCreate 一样，每个进程只建一次 */
    @Before
    public void setUp() throws Exception {
        if (dir != null) return;
        dir = Files.createTempDirectory("prj").toFile();
        Pty.project(dir);
    }

    @Test
    public void initFileWritesDefaultProject() throws Exception {
        File prj = new File(DefData.strConfigPath);
        // 24 + 25 + 720 + 4300 + 210 + 51 * 3226 = 169805 bytes, including 50 records of 86 B and
        // 51 scene blocks of 3226 B.
        assertEquals(24 + 25 + 20 * 36 + 50 * 86 + 210 + 51 * 3226, prj.length());
        // The first 6 bytes hold the version as ASCII.
        assertEquals("V1.0.7", new String(Files.readAllBytes(prj.toPath()), 0, 6, "US-ASCII"));
        // 现场(场景 0)为默认值：输入静音，增益 0
        assertTrue(DefData.LoadScene(0));
        assertEquals(0, DefData.InCh[3].getGain());
        assertEquals(1, DefData.InCh[3].getMute());
    }

    @Test
    public void savedSceneComesBackAndLiveSceneStays() {
        DefData.InCh[3].setGain((short) 800);
        // Gain 800 is stored in scene 7, then the live value becomes 300. Loading 7 gives 800
        // back, and loading 0 gives 0, so saving 7 did not touch scene 0.
        DefData.SaveScene(7);
        DefData.InCh[3].setGain((short) 300);
        assertTrue(DefData.LoadScene(7));
        assertEquals(800, DefData.InCh[3].getGain());
        assertTrue(DefData.LoadScene(0));
        assertEquals(0, DefData.InCh[3].getGain());
    }

    @Test
    public void recalledSceneKeepsEqBypassAndOutputPan() {
        // 调用场景后的数据检查：输入 EQ 旁通（位 1）不被清掉也不变成联动；输出声像 0..100 都合法
        DefData.InCh[3].eq_reset = 0;
        // EQ bypass is set after eq_reset is cleared, then saved to scene 8 and loaded back.
        DefData.InCh[3].setEqByPass(1);
        DefData.OutCh[2].setPan_lr((byte) 95);
        DefData.SaveScene(8);
        assertTrue(DefData.LoadScene(8));
        // CheckData runs on the loaded values; the asserts show it kept bypass 1, link 0 and pan
        // 95.
        DefData.CheckData();
        assertEquals(1, DefData.InCh[3].getEqBypass());
        assertEquals(0, DefData.InCh[3].getLink());
        assertEquals(95, DefData.OutCh[2].getPan_lr());
        // 旁通能再关掉
        DefData.InCh[3].setEqByPass(0);
        assertEquals(0, DefData.InCh[3].getEqBypass());
    }

    @Test
    public void importOverwritesSceneOfSameNameElseTakesFirstFreeId() throws Exception {
        // Scene id 5 named "A" is registered in arrScene; import matches on that name.
        SceneData a = new SceneData((byte) 5, false, "A".getBytes(), new byte[0]);
        DefData.arrScene.add(a);
        DefData.InCh[3].setGain((short) 800);
        DefData.SaveScene(5);
        File hmA = new File(dir, "A.hm"), hmB = new File(dir, "B.hm");
        assertTrue(DefData.ExportScene(hmA, a));
        // 86 + 3226 = 3312: one scene record plus one scene block.
        assertEquals(86 + 3226, hmA.length());
        DefData.InCh[3].setGain((short) 100);
        DefData.SaveScene(5);
        // Scenes 5 and 9 now both hold gain 100, so file B carries 100 while file A still carries
        // 800.
        DefData.SaveScene(9);
        assertTrue(DefData.ExportScene(hmB, new SceneData((byte) 9, false, "B".getBytes(), new byte[0])));

        // 同名 A：覆盖场景 5，不新增
        assertTrue(DefData.ImportScene(hmA.getPath()));
        // The list still has one entry because "A" matched the existing scene.
        assertEquals(1, DefData.arrScene.size());
        DefData.LoadScene(5);
        assertEquals(800, DefData.InCh[3].getGain());
        // 新名 B：取第一个空闲 id 1，并存进配置区
        assertTrue(DefData.ImportScene(hmB.getPath()));
        // Reloading the list from the file shows that the import wrote B's record to the config
        // area.
        DefData.LoadConfigData();
        assertEquals(2, DefData.arrScene.size());
        assertEquals(1, DefData.arrScene.get(1).getId());
        assertEquals("B", DefData.arrScene.get(1).getStrName());
        DefData.LoadScene(1);
        assertEquals(100, DefData.InCh[3].getGain());
    }

    @Test
    public void effectBlockSentWholeIsSavedInTheEffectArea() throws Exception {
        // 发往 DSP 的 A3/02（效果器整块）存到现场的效果器区：18 路输入与 9 路输出之后
        byte[] eff = new byte[48];
        Arrays.fill(eff, (byte) 7);
        DefData.WriteFileData((byte) 0xA3, (byte) 2, (byte) 0, (byte) 0, (byte) 0, eff);
        byte[] prj = Files.readAllBytes(new File(DefData.strConfigPath).toPath());
        // 18 * 110 + 9 * 94 = 3036 bytes of input and output channels, after the 210-byte area
        // past Config_Length.
        int at = DefData.Config_Length + 210 + 18 * 110 + 9 * 94;
        assertArrayEquals(eff, Arrays.copyOfRange(prj, at, at + 48));
    }

    @Test
    public void nameWriteLandsInTheNameRecordAndLeavesTheBlocks() throws Exception {
        // A1/01 id 0 是 22 B 的名称记录，在通道的开头；块 1（静音、增益）在 22 + 8 之后
        int at = DefData.Config_Length + 210 + 4 * 110;
        byte[] before = Files.readAllBytes(new File(DefData.strConfigPath).toPath());
        DefData.InChColor[4].setStrName("Vocal");
        DefData.WriteFileData((byte) 0xA1, (byte) 1, (byte) 0, (byte) 4, (byte) 0, DefData.InChColor[4].getByteData());
        byte[] prj = Files.readAllBytes(new File(DefData.strConfigPath).toPath());
        assertArrayEquals(DefData.InChColor[4].getByteData(), Arrays.copyOfRange(prj, at, at + 22));
        // The rest of the 110-byte channel is compared with the copy taken before, so only the
        // first 22 bytes may change.
        assertArrayEquals(Arrays.copyOfRange(before, at + 22, at + 110), Arrays.copyOfRange(prj, at + 22, at + 110));
    }
}
