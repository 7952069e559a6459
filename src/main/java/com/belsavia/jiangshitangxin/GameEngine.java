/*
 * Runs the match-three board. A loading pass builds images and a board with no ready-made lines.
 * Then runGame advances effects and the state machine once per frame, while touch, move and
 * released turn input into selection, swaps or bombs. Swaps and bombs go through clearLines and
 * clear, which mark cells, score them, and reuse the removed blocks as new ones dropping from
 * above. playing waits for every fall to end before it looks for cascades. Board, level, score and
 * state are static and shared with the canvas and billing callbacks, and the synchronized methods
 * keep UI-thread input from interleaving with the game thread.
 */
package com.belsavia.jiangshitangxin;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Vector;

/**
 * 游戏画面：6 x 6 的棋盘，格子 80 x 72，从 (0, 350) 起，五种方块，交换相邻两块凑成三个以上一线即消除。
 * 状态 curState：0 关卡开始，1 游戏中，2 过关，3 等正版答复，4 时间到（等复活答复），5 游戏结束，
 * 6 玩法帮助，7 特殊消除帮助（shIndex 1 四连，2 五连，3 炸弹）。
 */
public class GameEngine {

    GameCanvas me;

    Data data = new Data();

    int curPage, MaxRowOfPage;

    static byte mode;

    static long playTime, playStart, totalPlayTime;

    static boolean is_ZhengBan, is_zd, gameHelp = true;

    /**
     * Entry 0 is never used as a help index. Entries 1..3 match shIndex, and each help screen
     * shows only while its entry is true.
     */
    static boolean[] specialHelp = { false, true, true, true };

    /**
     * index counts frames since the last setState, up to 10, and drives the slide-in of state
     * screens.
     */
    static int shIndex, index;

    static byte curState;

    static Vector<Brick> board = new Vector<Brick>();

    // 关卡、总分、本关得分、本状态已过帧数
    static int level, score, levelScore, wait;

    // 剩余时间（毫秒）、连消倍数、撤销交换前的等待帧数
    int time, chain, undo;

    Brick choose, swapA, swapB;

    // 特效：{种类, x, y, 帧}，种类 0 羽毛（消除）1 爆破 2 火焰（烧整列）3 黑洞（同种全消）
    Vector<int[]> effect = new Vector<int[]>();

    /**
     * Picture base for each effect kind. It is paired with the effectC and effectF rows of the
     * same kind.
     */
    static final int[] EFFECT_IMG = { 77, 82, 88, 94 };

    short[][][] effectC, effectF;

    // 载入第 27..41 帧预载的图片（第 2..26 帧是方块 25..49）
    static final int[] PRELOAD = { 4, 5, 9, 10, 11, 12, 13, 14, 15, 16, 17,
            18, 23, 24, 76 };

    public GameEngine(GameCanvas me) {
        this.me = me;
        effectC = new short[][][] { data.c_羽毛特效, data.c_爆破特效, data.c_火焰特效,
                data.c_黑洞 };
        effectF = new short[][][] { data.f_羽毛特效, data.f_爆破特效, data.f_火焰特效,
                data.f_黑洞 };
    }

    /**
     * Every state change restarts the slide-in and the wait counter. Entering game over (5) also
     * ranks the level and score in the current mode's top list.
     */
    public static void setState(byte s) {
        curState = s;
        index = 0;
        wait = 0;
        if (s == 5)
            GameCanvas.sortTop(GameCanvas.top[mode], level, score);
    }

    static void play(int i) {
        GameCanvas.sound.start(i, GameCanvas.sound.music, GameCanvas.sound.effects);
    }

    int fullTime() {
        // Mode 0 gives 60 s per level; any other mode gives 120 s.
        return mode == 0 ? 60000 : 120000;
    }

    /** 载入画面每帧调一次（i = 0..41）；离开游戏时再调 initGame(0) */
    public synchronized void initGame(int i) {
        switch (i) {
        case 0:
            level = 1;
            score = 0;
            levelScore = 0;
            time = fullTime();
            undo = 0;
            choose = null;
            is_zd = false;
            effect.removeAllElements();
            board.removeAllElements();
            // Frees pictures 4..51 and 76..105 and keeps 0..3 and 52..75 loaded.
            for (int k = 4; k < 106; k++)
                if (k < 52 || k > 75)
                    GameTools.removeBitmap(k);
            break;
        case 1:
            newBoard();
            // Mode 0 opens on the level-start screen. Other modes go straight to help or to play.
            setState((byte) (mode == 0 ? 0 : gameHelp ? 6 : 1));
            break;
        default:
            // i 2..26 loads pictures 25..49, and i 27..41 loads PRELOAD[0..14].
            GameTools.createImage(me, i < 27 ? 23 + i : PRELOAD[i - 27]);
            break;
        }
    }

    // 新棋盘：没有三个连成一线的
    void newBoard() {
        board.removeAllElements();
        Brick[][] g = new Brick[6][6];
        for (int r = 0; r < 6; r++) {
            for (int c = 0; c < 6; c++) {
                int k;
                // A kind is redrawn while it would complete three in a row to the left or three in
                // a column above. Checking only those two directions is enough because cells fill
                // left to right and top to bottom. At most two of the five kinds are ever
                // excluded, so the loop ends.
                do {
                    k = GameTools.nextInt(5);
                } while (c > 1 && g[c - 1][r].kind == k && g[c - 2][r].kind == k
                        || r > 1 && g[c][r - 1].kind == k && g[c][r - 2].kind == k);
                g[c][r] = new Brick(k, c, r);
                board.addElement(g[c][r]);
            }
        }
    }

    /**
     * Rebuilds the column-by-row lookup from board on every call. After newBoard, board holds 36
     * blocks, one per cell.
     */
    Brick[][] grid() {
        Brick[][] g = new Brick[6][6];
        for (int i = 0; i < board.size(); i++) {
            Brick b = board.elementAt(i);
            g[b.col][b.row] = b;
        }
        return g;
    }

    boolean falling() {
        for (int i = 0; i < board.size(); i++)
            if (board.elementAt(i).isHD)
                return true;
        return false;
    }

    public synchronized void nextLevel() {
        level++;
        levelScore = 0;
        time = fullTime();
        setState((byte) 0);
    }

    public synchronized void revive() {
        time = fullTime();
        setState((byte) 1);
    }

    public synchronized void runGame() {
        playTime = System.currentTimeMillis() - playStart;
        if (index < 10)
            index++;
        // Walks backwards so that removing a finished effect does not skip the next one. An effect
        // is removed as soon as its frame index reaches its frame count, so drawGame never indexes
        // past the end.
        for (int i = effect.size() - 1; i >= 0; i--) {
            int[] e = effect.elementAt(i);
            if (++e[3] >= effectF[e[0]].length)
                effect.removeElementAt(i);
        }
        switch (curState) {
        case 0:
            // The level-start screen lasts 20 frames, then shows help if gameHelp is set and play
            // otherwise.
            if (++wait >= 20)
                setState((byte) (gameHelp ? 6 : 1));
            break;
        case 1:
            playing();
            break;
        case 2:
            if (++wait >= 20) {
                // From level 3 without the full version, state 3 waits while handler message 0
                // asks for payment. pay(1) then delivers either the next level or the menu.
                if (level == 3 && !is_ZhengBan) {
                    setState((byte) 3);
                    GameCanvas.handler.sendEmptyMessage(0);
                } else {
                    nextLevel();
                }
            }
            break;
        case 5:
            for (int k = 0; k < 2; k++) {
                // Each non-zero countdown acts on the frame it reaches zero: countdown 0 goes to
                // the menu and countdown 1 to the loading screen.
                if (GameCanvas.waitTime[k] > 0 && --GameCanvas.waitTime[k] == 0)
                    GameCanvas.setST(k == 0 ? GameCanvas.ST_MENU : GameCanvas.ST_LOAD);
            }
            break;
        }
    }

    void playing() {
        // The clock keeps running while blocks fall, and it stops at 0.
        if (time > 0)
            time = Math.max(0, time - GameCanvas.sleepTime);
        // Sampled before the blocks move, so the frame in which the last block lands still sees
        // wasFalling and checks for cascades.
        boolean wasFalling = falling();
        for (int i = 0; i < board.size(); i++)
            board.elementAt(i).run();
        if (wasFalling) {
            // 全部落定后再找连线，连消倍数加一
            if (!falling()) {
                // Each cascade raises the multiplier. Three blocks score 30 on the swap itself
                // (chain 1) and 60 on the first cascade (chain 2).
                chain++;
                clearLines();
            }
            // The win and timeout checks wait until the board has settled.
            return;
        }
        if (undo > 0) {
            // 没凑成一线的交换换回去，两块抖动
            if (--undo == 0) {
                swap(swapA, swapB);
                swapA.setAct(5);
                swapB.setAct(5);
                play(14);
            }
            return;
        }
        // Mode 0 ends a level at 300 points per level, for example 900 on level 3. The timeout is
        // checked only when that target is not met.
        if (mode == 0 && levelScore >= 300 * level) {
            setState((byte) 2);
            play(16);
        } else if (time <= 0) {
            // State 4 waits for the revive answer, which pay(7) delivers as revive or as game
            // over.
            setState((byte) 4);
            play(17);
            GameCanvas.handler.sendEmptyMessage(1);
        }
    }

    void swap(Brick a, Brick b) {
        // Exchanges the two cells and snaps both centres, with no sliding animation.
        int c = a.col, r = a.row;
        a.place(b.col, b.row);
        b.place(c, r);
    }

    // 触点下的方块；不在棋盘上、有块下落或正在撤销时为 null
    Brick cellAt(int x, int y) {
        if (curState != 1 || undo > 0 || x < 0 || x >= 480 || y < 350
                || y >= 782 || falling())
            return null;
        // The 480 by 432 board maps to 6 by 6 cells. A touch at (200, 500) falls in column 200 /
        // 80 = 2 and row (500 - 350) / 72 = 2.
        return grid()[x / 80][(y - 350) / 72];
    }

    boolean trySwap(Brick b) {
        // Neighbours differ by exactly one in column or row. A diagonal gives a distance of 2 and
        // the same block gives 0, so neither swaps.
        if (choose == null || b == null
                || Math.abs(choose.col - b.col) + Math.abs(choose.row - b.row) != 1)
            return false;
        Brick a = choose;
        choose = null;
        a.setAct(0);
        swap(a, b);
        play(12);
        // A player's swap always starts the multiplier at 1.
        chain = 1;
        if (!clearLines()) {
            swapA = a;
            swapB = b;
            // If no line formed, playing swaps the pair back four frames later and shakes both
            // blocks.
            undo = 4;
        }
        return true;
    }

    public synchronized void touch(int x, int y) {
        Brick b = cellAt(x, y);
        if (b == null)
            return;
        // In bomb mode the touched cell is blown up instead of selected.
        if (is_zd) {
            bomb(b);
            return;
        }
        if (trySwap(b))
            return;
        // A tap that is not a valid swap moves the selection to this block.
        if (choose != null)
            choose.setAct(0);
        choose = b;
        b.setAct(6);
    }

    public synchronized void move(int x, int y) {
        // Dragging onto a neighbour of the selected block swaps without lifting the finger. Cells
        // that are not adjacent are ignored.
        trySwap(cellAt(x, y));
    }

    public void released(int x, int y) {
        move(x, y);
    }

    // 超级炸弹：炸掉所点方块和周围八格
    void bomb(Brick b) {
        boolean[][] mark = new boolean[6][6];
        // The area is clamped at the edges, so a corner bomb removes 4 cells and an edge bomb
        // removes 6.
        for (int c = Math.max(0, b.col - 1); c <= Math.min(5, b.col + 1); c++)
            for (int r = Math.max(0, b.row - 1); r <= Math.min(5, b.row + 1); r++)
                mark[c][r] = true;
        is_zd = false;
        chain = 1;
        effect.addElement(new int[] { 1, b.x, b.y, 0 });
        play(15);
        clear(mark);
        // The bomb help shows only while specialHelp[3] holds.
        special(3);
    }

    void special(int i) {
        if (specialHelp[i]) {
            shIndex = i;
            setState((byte) 7);
        }
    }

    static Brick cellOf(Brick[][] g, int d, int a, int b) {
        // With d 0, a is the row and b the column, so the scan is horizontal. With d 1, a is the
        // column and b the row.
        return d == 0 ? g[b][a] : g[a][b];
    }

    /**
     * 横竖找三个以上同种一线的，一起消除。恰好四个：再烧掉第一块所在整列；五个以上：再消掉所有同种。
     */
    boolean clearLines() {
        Brick[][] g = grid();
        boolean[][] mark = new boolean[6][6];
        boolean found = false;
        for (int d = 0; d < 2; d++) {
            for (int a = 0; a < 6; a++) {
                int start = 0;
                // b runs to 6 so the last run of each line is flushed. For example, kinds
                // 2,2,2,2,1,0 give a run of 4 ending at b 4, then runs of 1 at b 5 and b 6.
                for (int b = 1; b <= 6; b++) {
                    if (b < 6 && cellOf(g, d, a, b).kind == cellOf(g, d, a, start).kind)
                        continue;
                    int len = b - start;
                    Brick first = cellOf(g, d, a, start);
                    // A cell in both a horizontal and a vertical run is marked once, so it scores
                    // once.
                    if (len >= 3) {
                        found = true;
                        for (int k = start; k < b; k++) {
                            Brick o = cellOf(g, d, a, k);
                            mark[o.col][o.row] = true;
                        }
                    }
                    // The whole column of the run's first block burns; for a vertical run that is
                    // the run's own column. The flame's y of 566 is the board's middle, 350 + 3 *
                    // 72.
                    if (len == 4) {
                        for (int r = 0; r < 6; r++)
                            mark[first.col][r] = true;
                        effect.addElement(new int[] { 2, first.x, 566, 0 });
                        special(1);
                    }
                    if (len >= 5) {
                        for (int i = 0; i < board.size(); i++) {
                            Brick o = board.elementAt(i);
                            if (o.kind == first.kind)
                                mark[o.col][o.row] = true;
                        }
                        // The black-hole effect sits on the run's middle block, start + 2 for a
                        // run of 5.
                        Brick m = cellOf(g, d, a, start + len / 2);
                        effect.addElement(new int[] { 3, m.x, m.y, 0 });
                        special(2);
                    }
                    start = b;
                }
            }
        }
        if (found) {
            play(13);
            clear(mark);
        }
        return found;
    }

    /** 消掉标记的格子并计分；上面的方块落下，空出的格子由新方块从棋盘上方落入 */
    void clear(boolean[][] mark) {
        Brick[][] g = grid();
        int n = 0;
        for (int c = 0; c < 6; c++) {
            int row = 5;
            // Unmarked blocks are packed to the bottom in their order. A block already at its row
            // does not fall, because fallTo compares its y with the target.
            for (int r = 5; r >= 0; r--)
                if (!mark[c][r])
                    g[c][r].fallTo(row--);
            // empty is the number of marked cells in this column.
            int empty = row + 1;
            for (int r = 5; r >= 0; r--) {
                if (mark[c][r]) {
                    Brick b = g[c][r];
                    effect.addElement(new int[] { 0, b.x, b.y, 0 });
                    n++;
                    b.kind = GameTools.nextInt(5);
                    // Removed blocks are reused with a new kind and restacked above the board. For
                    // example, with rows 2 and 4 marked, packing leaves row at 1 and empty at 2.
                    // The first reused block then starts at y 314 and heads for row 1, and the
                    // next starts at 242 and heads for row 0.
                    b.y = 386 + 72 * (row - empty);
                    b.fallTo(row--);
                }
            }
        }
        // Ten points per removed cell, times the multiplier.
        score += 10 * n * chain;
        levelScore += 10 * n * chain;
    }

    /** 按 f 行里的每组（c 行, dx, dy）从图 img + c[0] 切出 {x, y, w, h[, trans]} 居中画在 (x + dx, y + dy) */
    static void drawFrames(Canvas g, Paint p, int img, short[][] c, short[] f,
            int x, int y) {
        // Each piece uses three shorts, and a trailing partial group is ignored. Pieces are
        // centred (anchor 3), and r[5], when present, is the transform.
        for (int j = 0; j + 2 < f.length; j += 3) {
            short[] r = c[f[j]];
            GameTools.drawRegion(g, p, img + r[0], r[1], r[2], r[3], r[4], x
                    + f[j + 1], y + f[j + 2], r.length > 5 ? r[5] : 0, 3);
        }
    }

    /** 数字从图 img 切出，table[数字] = {x, y, w, h}；至少 len 位，不足补零；整串按锚点放 */
    public static void drawNumber2(Canvas g, Paint p, int img, short[][] table,
            int num, int x, int y, int len, int anchor) {
        String s = String.valueOf(num);
        // Numbers are zero-padded to len digits, so 7 with len 2 draws "07".
        while (s.length() < len)
            s = "0" + s;
        int w = 0, h = 0;
        for (int i = 0; i < s.length(); i++) {
            w += table[s.charAt(i) - '0'][2];
            h = Math.max(h, table[s.charAt(i) - '0'][3]);
        }
        // The total width and the tallest digit place the whole string once. The digits are then
        // drawn left to right from the top-left (anchor 20).
        x = GameTools.anchorX(x, w, anchor);
        y = GameTools.anchorY(y, h, anchor);
        for (int i = 0; i < s.length(); i++) {
            short[] t = table[s.charAt(i) - '0'];
            GameTools.drawRegion(g, p, img, t[0], t[1], t[2], t[3], x, y, 0, 20);
            x += t[2];
        }
    }

    public synchronized void drawGame(Canvas g, Paint p) {
        short[][] num = data.numPlay0;
        GameTools.drawImage(g, p, 4, 0, 0, 0, 20);
        GameTools.drawImage(g, p, 5, 0, 85, 0, 20);
        // Anchor 36 is bottom and left (32 + 4). Anchor 40 is bottom and right, and anchor 33 is
        // bottom and centre.
        drawNumber2(g, p, 76, num, level, 100, 127, 1, 36);
        drawNumber2(g, p, 76, num, score, 100, 173, 1, 36);
        if (mode == 0)
            drawNumber2(g, p, 76, num, 300 * level, 100, 219, 1, 36);
        // Seconds are rounded up: 59001 ms shows 60, 1 ms shows 1, and 0 shows 0.
        drawNumber2(g, p, 76, num, (time + 999) / 1000, 100, 265, 2, 36);
        // 按钮
        GameTools.drawImage(g, p, GameCanvas.sound.music ? 19 : 20, 0, 0, 0, 20);
        GameTools.drawImage(g, p, GameCanvas.sound.effects ? 21 : 22, 85, 0, 0, 20);
        GameTools.drawImage(g, p, 9, 170, 0, 0, 20);
        GameTools.drawImage(g, p, 11, 407, 0, 0, 20);
        // The bomb button switches pictures while bomb mode is on.
        GameTools.drawImage(g, p, is_zd ? 13 : 12, 380, 275, 0, 20);
        drawNumber2(g, p, 76, num, GameCanvas.ZD_NUM, 449, 344, 1, 40);
        GameTools.drawImage(g, p, 10, 0, 799, 0, 20);
        GameTools.drawImage(g, p, 18, 425, 799, 0, 20);
        // 棋盘和特效
        g.save();
        // Clips to the board so that blocks restacked above it stay hidden while they fall in.
        g.clipRect(0, 350, 480, 782);
        for (int i = 0; i < board.size(); i++)
            board.elementAt(i).draw(g, p);
        if (choose != null) {
            for (int k = 0; k < 2; k++)
                drawFrames(g, p, 50, Data.c_choose,
                        Data.f_choose[k][GameCanvas.gameIndex % 6], choose.x, choose.y);
        }
        for (int i = 0; i < effect.size(); i++) {
            int[] e = effect.elementAt(i);
            drawFrames(g, p, EFFECT_IMG[e[0]], effectC[e[0]], effectF[e[0]][e[3]],
                    e[1], e[2]);
        }
        g.restore();
        // 状态画面，随 index 从下方滑入
        int dy = (10 - index) * 60;
        // dy is 600 pixels at index 0 and 0 at index 10. The pass-level, payment and timeout
        // screens ignore it and appear at once.
        switch (curState) {
        case 0:
            GameTools.drawImage(g, p, 24, 240, 427 + dy, 0, 3);
            drawNumber2(g, p, 76, num, level, 240, 415 + dy, 1, 33);
            drawNumber2(g, p, 76, num, 300 * level, 190, 485 + dy, 1, 36);
            break;
        case 2:
        case 3:
            GameTools.drawImage(g, p, 15, 240, 427, 0, 3);
            break;
        case 4:
            GameTools.drawImage(g, p, 14, 240, 427, 0, 3);
            break;
        case 5:
            GameTools.drawImage(g, p, 16, 240, 427 + dy, 0, 3);
            drawNumber2(g, p, 76, num, level, 240, 300 + dy, 1, 3);
            drawNumber2(g, p, 76, num, score, 240, 560 + dy, 1, 3);
            GameTools.drawImage(g, p, 17, GameCanvas.posGameover[0][0],
                    GameCanvas.posGameover[0][1], 0, 20);
            GameTools.drawImage(g, p, 23, GameCanvas.posGameover[1][0],
                    GameCanvas.posGameover[1][1], 0, 20);
            break;
        case 6:
        case 7:
            GameTools.drawImage(g, p, 63, 240, 427, 0, 3);
            GameTools.drawImage(g, p, curState == 6 ? 122 : 122 + shIndex, 240,
                    427 + dy, 0, 3);
            break;
        }
        // The continue prompt is drawn over the game for the back-to-menu and new-game
        // confirmations.
        if (GameCanvas.gameStatus == GameCanvas.ST_BACK_TO_MENU
                || GameCanvas.gameStatus == GameCanvas.ST_ISNEW) {
            GameTools.drawImage(g, p, 63, 240, 427, 0, 3);
            me.drawContinue(g, 0, 0, GameCanvas.gameStatus == GameCanvas.ST_ISNEW ? 0 : 1);
        }
    }
}
