/*
 * Tests HanoiAnimation without a window, through its package-visible members. A run starts by
 * setting the input text and calling actionPerformed with a null event, which leaves a worker in
 * the thread field. Each test joins that worker before reading state, which has one row per peg
 * and one entry per level, with zero for an empty level.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class HanoiAnimationTest {

    // 円盤の数を入れて Enter を押すと，すべての円盤が真ん中の棒に移る
    @Test
    public void solvesOntoMiddlePeg() throws Exception {
        HanoiAnimation h = new HanoiAnimation();
        h.input.setText("3");
        h.actionPerformed(null);
        // Joining first keeps the assertion from racing the moves.
        h.thread.join();
        assertArrayEquals(new int[][] { { 0, 0, 0 }, { 1, 2, 3 }, { 0, 0, 0 } }, h.state);
    }

    // アニメーション中に新しい数を入れると，古いスレッドは円盤を動かさない
    @Test
    public void newCountStopsRunningAnimation() throws Exception {
        HanoiAnimation h = new HanoiAnimation();
        h.input.setText("3");
        h.actionPerformed(null);
        Thread old = h.thread;
        Thread.sleep(750);
        h.input.setText("2");
        h.actionPerformed(null);
        // Both threads are joined so that state is final before the comparison.
        old.join();
        h.thread.join();
        int[][] solved = { { 0, 0 }, { 1, 2 }, { 0, 0 } };
        assertArrayEquals(solved, h.state);
        // 検査の後に止められたスレッドも円盤を動かさない
        h.discMove(1, 0);
        assertArrayEquals(solved, h.state);
    }

    // 円盤はその棒の位置に cs[d % cs.length] の色で，円盤のない段は棒が黒で描かれる
    @Test
    public void paintsDiscsAndEmptyPegRows() {
        HanoiAnimation h = new HanoiAnimation();
        h.setSize(600, 200);
        h.nDisc = 3;
        // Peg 0 holds disc 3 at level 2, and peg 2 holds disc 1 at level 1 and disc 2 at level 2.
        h.state = new int[][] { { 0, 0, 3 }, { 0, 0, 0 }, { 0, 1, 2 } };
        BufferedImage img = new BufferedImage(600, 200, BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics();
        h.paintComponent(g);
        g.dispose();
        // 棒の中心 x は 35, 105, 175，段 j の y は 60 + 10j
        assertEquals(h.cs[3 % h.cs.length].getRGB(), img.getRGB(35 - 30, 85));
        assertEquals(h.cs[1].getRGB(), img.getRGB(175 - 10, 75));
        assertEquals(h.cs[2].getRGB(), img.getRGB(175 - 20, 85));
        assertEquals(Color.BLACK.getRGB(), img.getRGB(35, 65));
        assertEquals(Color.BLACK.getRGB(), img.getRGB(105, 85));
    }
}
