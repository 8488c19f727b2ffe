/*
 * Animates a Towers of Hanoi solution for the disc count typed into the text field. Pressing Enter
 * rebuilds the three stacks in state and starts a worker thread. The worker runs the recursive
 * solver, moving one disc, repainting and sleeping 500 ms per step. The thread field serves as a
 * cancel token: a worker moves discs only while it is still the thread stored there. Moves and
 * painting both lock the panel, so a repaint never sees a half-finished move.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

// 入力欄に円盤の数を入れて Enter を押すと，ハノイの塔を解く様子をアニメーションで表示する．
public class HanoiAnimation extends JPanel implements Runnable,ActionListener {
    /**
     * unitW is the width each disc size adds on each side, and holeR is half the peg width.
     */
    int unitW = 10, unitH = 10, holeR = 5;
    JTextField input;
    /**
     * state[i] is peg i, with index 0 as the top level; each entry is a disc size from 1 to nDisc,
     * and 0 means empty.
     */
    int[][] state;
    Color cs[] = { Color.RED, Color.ORANGE, Color.GREEN, Color.BLUE };

    volatile Thread thread = null;
    int nDisc = 1;
    int topSpace = 60;

    public HanoiAnimation() {
        setPreferredSize(new Dimension(600, 200));
        input = new JTextField("0", 8);
        input.addActionListener(this);
        setLayout(new FlowLayout());
        add(input);
    }

    public void stopAnimation() {
        thread = null;
    }

    public void run() {
        repaint();
        try {
            // 開始前に 500 ミリ秒待つ
            Thread.sleep(500);
        } catch (InterruptedException e) {
            return;
        }
        hanoi(nDisc, 0, 1, 2);
    }

    void discMove(int a, int b) {
        // 円盤を移動する
        synchronized (this) {
            // This is checked under the lock so that a worker replaced by a newer input cannot
            // alter the freshly built state.
            if (Thread.currentThread() == thread)
                push(pop(state[a]), state[b]);
        }
        repaint();
        // 移動後に止まる時間
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            return;
        }
    }

    /**
     * Moves n discs from peg a to peg b via c; for n=2 from peg 0 to 1, the moves are 0→2, 0→1,
     * then 2→1.
     */
    void hanoi(int n, int a, int b, int c) {
        // 停止されたスレッドはそれ以上円盤を動かさない
        if (n > 0 && Thread.currentThread() == thread) {
            hanoi(n - 1, a, c, b);
            // Re-checked because the inner recursion can return after this worker was cancelled.
            if (Thread.currentThread() != thread)
                return;
            discMove(a, b);
            hanoi(n - 1, c, b, a);
        }
    }

    public synchronized void paintComponent(Graphics g) {
        // state を参照して描画する
        super.paintComponent(g);
        if (state == null)
            return;
        for (int i = 0; i < 3; i++) {
            // 穴
            g.setColor(Color.BLACK);
            {
                // towerR is half the widest disc's width, and peg i is centred at (2i+1)·towerR:
                // for three discs, 35, 105 and 175.
                int towerR = nDisc * unitW + holeR;
                int tmp_max = (topSpace - unitH);
                int a = ((i * 2 + 1) * towerR - holeR);// x
                int b = tmp_max; // y
                int c = 2 * holeR; // width
                int d = unitH; // height
                g.fillRect(a, b, c, d);
            }
            // 棒と円盤
            for (int j = 0; j < state[i].length; j++) {

                if (state[i][j] == 0)
                {
                    // 円盤がない段は棒を描く
                    {
                        int towerR = nDisc * unitW + holeR;
                        int a = ((i * 2 + 1) * towerR - holeR) ;// x
                        int b = (topSpace + unitH * j) ; // y
                        int c = 2 * holeR; // width
                        int d = unitH; // height
                        g.setColor(Color.BLACK);
                        g.fillRect(a, b, c, d);
                    }
                } else {
                    {
                        int towerR = nDisc * unitW + holeR;
                        // A disc of size s is 2·(s·unitW+holeR) wide and centred on its peg.
                        int a = ((i * 2 + 1) * towerR - (state[i][j] * unitW + holeR));
                        int b = (topSpace + unitH * j);
                        int c = 2 * (state[i][j] * unitW + holeR); // width
                        int d = unitH; // height
                        // Draw stacking_disk
                        g.setColor(cs[state[i][j] % cs.length]);
                        g.fillRect(a, b, c, d);
                    }
                }
            }  
        }
    }

    public synchronized void actionPerformed(ActionEvent e) {
        // 入力された円盤の数を設定
        nDisc = Integer.parseInt(input.getText());
        {
        // A non-numeric entry throws before this point and leaves the running animation untouched.
        // Clearing thread stops the old worker and makes the check below start a new one.
        stopAnimation();
        state = new int[3][];
        int i;
        // nDiscにより初期化
        for (i = 0; i < 3; i++) {
            state[i] = new int[nDisc];
        }
        for (i = 0; i < nDisc; i++) {
            state[0][i] = i + 1;
        }
        if (thread == null) {
            thread = new Thread(this);
            thread.start();
        }
    }
    }

    /**
     * Returns the topmost disc and clears its slot; an empty stack returns 0.
     */
    int pop(int[] stack) {
        int n = stack.length;
        for (int i = 0; i < n; i++) {
            if (stack[i] != 0) {
                int tmp = stack[i];
                stack[i] = 0;
                return tmp;
            }
        }
        return 0;
    }

    /**
     * Places x just above the highest occupied slot, or in the bottom slot if the stack is empty;
     * if the top slot is taken, x is dropped.
     */
    void push(int x, int[] stack) {
        int n = stack.length;
        if (stack[0] != 0) {
            return;
        }
        int i = 1;
        for (; i < n; i++) {
            if (stack[i] != 0) {
                stack[i - 1] = x;
                return;
            }
        }
        stack[i - 1] = x;
    }

    public static void main(String args[]) {
        // The frame is built on the event dispatch thread.
        SwingUtilities.invokeLater(() -> {
            JFrame frame = new JFrame("ハノイの塔");
            frame.add(new HanoiAnimation());
            frame.pack();
            frame.setVisible(true);
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        });
    }
}
