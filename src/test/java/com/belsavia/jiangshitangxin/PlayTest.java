/*
 * Tests the play screen by writing brick kinds straight into the engine grid, driving the game
 * with Host taps, drags, keys and frame steps, and checking static fields of GameEngine and
 * GameCanvas such as curState, score, gameStatus and the top tables. All tests but one reach play
 * through startGame and toPlay first.
 */
package com.belsavia.jiangshitangxin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.KeyEvent;

import org.junit.Test;

/** 游戏画面：棋盘、消除规则、按钮、时间到、过关和两种模式。 */
public class PlayTest extends Host {

    // 按行给棋盘定种类，一行一个字符串
    void board(String... rows) {
        // The grid is indexed [column][row] while each string is one row, so character c of
        // rows[r] sets g[c][r]; six strings of six digits are needed, "012340" giving kinds 0, 1,
        // 2, 3, 4, 0.
        Brick[][] g = engine.grid();
        for (int r = 0; r < 6; r++)
            for (int c = 0; c < 6; c++)
                g[c][r].kind = rows[r].charAt(c) - '0';
    }

    // 没有连线的底盘，第 5 行可换
    void base(String row5) {
        // In rows 0 to 4 no kind sits next to the same kind across or down, so any line must
        // involve row 5.
        board("012340", "234012", "401234", "123401", "340123", row5);
    }

    void cell(int c, int r) {
        // Columns step 80 pixels and rows 72 from y 386, the positions the settled bricks hold;
        // cell(2, 5) taps (200, 746).
        tap(40 + 80 * c, 386 + 72 * r);
    }

    /**
     * Steps at most 200 frames, stopping once nothing falls, and fails if bricks are still
     * falling.
     */
    void settle() {
        for (int i = 0; i < 200 && engine.falling(); i++)
            frames(1);
        assertFalse(engine.falling());
    }

    @Test
    public void modeZeroBannerHelpSwapClearFillAndCountdown() {
        startGame(0);
        assertEquals(0, GameEngine.curState);
        frames(20);
        assertEquals(6, GameEngine.curState);
        toPlay();
        assertEquals(1, GameEngine.curState);
        assertFalse(GameEngine.gameHelp);
        int time = engine.time;
        // Row 4 has a 0 in column 2, so swapping cells (2, 5) and (2, 4) turns row 5 into 000230,
        // and three bricks score 30.
        base("001230");
        cell(2, 5);
        assertEquals(6, engine.choose.act);
        cell(2, 4);
        assertEquals(30, GameEngine.score);
        assertTrue(engine.falling());
        settle();
        Brick[][] g = engine.grid();
        for (int c = 0; c < 6; c++)
            for (int r = 0; r < 6; r++)
                assertEquals(386 + 72 * r, g[c][r].y);
        assertTrue(engine.time < time);
        base("001230");
        // The same swap by dragging from cell (2, 5) one row up, 746 - 72 = 674; refilled bricks
        // may add lines, hence at least 60.
        drag(200, 746, 200, 674);
        assertTrue(GameEngine.score >= 60);
    }

    @Test
    public void swapWithoutLineIsUndoneAndShakes() {
        startGame(0);
        toPlay();
        base("012340");
        // Swapping columns 0 and 1 of row 5 makes no line: a moves to column 1, returns within
        // four frames, and both bricks shake with act 5.
        Brick a = engine.grid()[0][5], b = engine.grid()[1][5];
        cell(0, 5);
        cell(1, 5);
        assertEquals(1, a.col);
        frames(4);
        assertEquals(0, a.col);
        assertEquals(5, a.act);
        assertEquals(5, b.act);
        assertEquals(0, GameEngine.score);
    }

    @Test
    public void linesInRowsAndColumnsScoreTimesChain() {
        startGame(0);
        toPlay();
        // Row 0 starts with three 0s and column 5 ends with three 1s, six bricks at chain 2: 10 ×
        // 6 × 2 = 120; cleared places are filled again.
        board("000340", "234012", "401234", "123401", "340121", "012341");
        engine.chain = 2;
        assertTrue(engine.clearLines());
        assertEquals(10 * 6 * 2, GameEngine.score);
        Brick[][] g = engine.grid();
        for (int c = 0; c < 6; c++)
            for (int r = 0; r < 6; r++)
                assertNotNull(g[c][r]);
    }

    @Test
    public void fourBurnsColumnFiveClearsKindFirstTimeShowsHelp() {
        startGame(0);
        toPlay();
        // Four 0s open row 5; the expected 90 counts these 4 bricks plus 5 more, and this first
        // time opens help state 7 with shIndex 1 until the tap at (240, 427).
        base("000030");
        engine.chain = 1;
        engine.clearLines();
        assertEquals(10 * (4 + 5), GameEngine.score);
        assertEquals(7, GameEngine.curState);
        assertEquals(1, GameEngine.shIndex);
        frames(10);
        tap(240, 427);
        assertEquals(1, GameEngine.curState);
        assertFalse(GameEngine.specialHelp[1]);
        settle();
        GameEngine.score = 0;
        base("222224");
        engine.chain = 1;
        engine.clearLines();
        // 第 5 行五个 2，棋盘上另有六个 2
        assertEquals(10 * 11, GameEngine.score);
        assertEquals(2, GameEngine.shIndex);
        frames(12);
    }

    @Test
    public void bombArmsWithBombsAndClearsThreeByThreeAtEdge() {
        startGame(0);
        toPlay();
        tap(400, 300);
        assertFalse(GameEngine.is_zd);
        GameCanvas.ZD_NUM = 2;
        tap(400, 300);
        assertTrue(GameEngine.is_zd);
        assertEquals(1, GameCanvas.ZD_NUM);
        // Arming saved the reduced count: zeroing it and reloading brings back 1.
        GameCanvas.ZD_NUM = 0;
        GameCanvas.loadRMS();
        assertEquals(1, GameCanvas.ZD_NUM);
        engine.chain = 1;
        // With the bomb armed, corner cell (0, 0) leaves only 2 × 2 of the 3 × 3 area on the
        // board, so 4 bricks give 40.
        cell(0, 0);
        assertEquals(40, GameEngine.score);
        assertFalse(GameEngine.is_zd);
        assertEquals(3, GameEngine.shIndex);
        frames(6);
    }

    @Test
    public void playButtonsAndBackKey() {
        startGame(0);
        toPlay();
        tap(30, 30);
        assertFalse(GameCanvas.sound.music);
        assertFalse(GameCanvas.sound.player[1].isPlaying());
        tap(120, 30);
        assertFalse(GameCanvas.sound.effects);
        tap(20, 820);
        assertEquals(GameCanvas.ST_PAUSE, GameCanvas.gameStatus);
        tap(240, 427);
        assertEquals(GameCanvas.ST_PLAY, GameCanvas.gameStatus);
        // 重来：否接着玩，是重新开局
        tap(200, 30);
        frames(12);
        tap(340, 700);
        frames(2);
        assertEquals(GameCanvas.ST_PLAY, GameCanvas.gameStatus);
        tap(200, 30);
        frames(12);
        tap(140, 700);
        frames(2);
        assertEquals(GameCanvas.ST_LOAD, GameCanvas.gameStatus);
        frames(62);
        // The back key asks before leaving; (140, 700) confirms and goes through ST_SET_FREE to
        // ST_MENU within 42 frames.
        key(KeyEvent.KEYCODE_BACK);
        assertEquals(GameCanvas.ST_BACK_TO_MENU, GameCanvas.gameStatus);
        frames(12);
        tap(340, 700);
        frames(2);
        tap(450, 820);
        assertEquals(GameCanvas.ST_BACK_TO_MENU, GameCanvas.gameStatus);
        frames(12);
        tap(140, 700);
        frames(2);
        assertEquals(GameCanvas.ST_SET_FREE, GameCanvas.gameStatus);
        frames(42);
        assertEquals(GameCanvas.ST_MENU, GameCanvas.gameStatus);
    }

    @Test
    public void timeUpOffersReviveThenGameOverIsRecordedOnce() throws Exception {
        startGame(0);
        toPlay();
        GameEngine.score = 50;
        // With 70 left, one frame ends the time and opens the revive dialog; declining gives
        // game-over state 5.
        engine.time = 70;
        frames(1);
        assertEquals(4, GameEngine.curState);
        assertEquals("原地复活", shadowOf(dialog()).getTitle());
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(5, GameEngine.curState);
        frames(10);
        tap(300, 690);
        frames(3);
        assertEquals(GameCanvas.ST_LOAD, GameCanvas.gameStatus);
        // Score 50 fills the first entry of mode 0's table while the second stays empty, so the
        // game over was recorded once.
        assertArrayEquals(new int[] { 1, 50 }, GameCanvas.top[0][0]);
        assertArrayEquals(new int[] { 0, 0 }, GameCanvas.top[0][1]);
        frames(62);
        engine.time = 70;
        frames(1);
        press(DialogInterface.BUTTON_NEGATIVE);
        frames(10);
        tap(100, 690);
        frames(3);
        assertEquals(GameCanvas.ST_MENU, GameCanvas.gameStatus);
    }

    @Test
    public void levelTargetClearsLevelAndTrialEndsAtLevelThree() throws Exception {
        startGame(0);
        toPlay();
        GameEngine.levelScore = 300;
        frames(1);
        assertEquals(2, GameEngine.curState);
        engine.time = 1000;
        frames(20);
        assertEquals(0, GameEngine.curState);
        assertEquals(2, GameEngine.level);
        assertEquals(60000, engine.time);
        GameEngine.setState((byte) 1);
        // At level 2 a score of 599 does not end the level although 300 did at level 1; at level
        // 3, 900 ends it and the trial stops with a dialog.
        GameEngine.levelScore = 599;
        frames(1);
        assertEquals(1, GameEngine.curState);
        GameEngine.level = 3;
        GameEngine.levelScore = 900;
        frames(21);
        assertEquals(3, GameEngine.curState);
        assertEquals("开启正版", shadowOf(dialog()).getTitle());
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(GameCanvas.ST_MENU, GameCanvas.gameStatus);
    }

    @Test
    public void modeOneInFullVersionIsTimedAndRecordedOnPageTwo() throws Exception {
        GameEngine.is_ZhengBan = true;
        startGame(1);
        assertEquals(6, GameEngine.curState);
        assertEquals(120000, engine.time);
        toPlay();
        GameEngine.levelScore = GameEngine.score = 900;
        engine.time = 70;
        frames(1);
        assertEquals(4, GameEngine.curState);
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(900, GameCanvas.top[1][0][1]);
    }

    @Test
    public void newBoardHasNoLine() {
        startGame(0);
        // clearLines returning false means none of 50 new boards starts with a line.
        for (int i = 0; i < 50; i++) {
            engine.newBoard();
            assertFalse(engine.clearLines());
        }
    }
}
