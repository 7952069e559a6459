/*
 * Tests the screens around play: logo, open screen, menu, rankings, help, about, the exit and
 * trial dialogs, the switches and the save file, plus the helpers sortTop, judgeClick and setST.
 * Most tests step frames from the test thread through toMenu and menu; the two that need a dialog
 * run the game's own drawing thread with startLoop and poll with waitFor instead.
 */
package com.belsavia.jiangshitangxin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.KeyEvent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

/** 游戏外的各个画面：开场、菜单、排行榜、帮助、关于、退出，以及存档。 */
public class ScreensTest extends Host {

    // 开场：点开始框进菜单，再等菜单滑入
    void toMenu() {
        // The logo turns into the open screen after 31 frames; (240, 747) lies in the start box
        // and 10 more frames let the menu slide in.
        frames(31);
        tap(240, 747);
        frames(10);
    }

    // 点菜单第 i 行，两帧后生效，第三帧画出结果
    void menu(int i) {
        // Taps 20 pixels right of and below item i's point in posMenu.
        tap(GameCanvas.posMenu[i][0] + 20, GameCanvas.posMenu[i][1] + 20);
        frames(3);
    }

    // 游戏自己的绘制线程在菜单上跑，点第 y 行
    void loopMenuTap(int y) throws InterruptedException {
        GameCanvas.setST(GameCanvas.ST_MENU);
        startLoop();
        // Waits until the loop has advanced gif_index to 10 before tapping, then until a dialog is
        // open.
        waitFor(() -> GameCanvas.gif_index == 10);
        tap(240, y);
        waitFor(() -> dialog() != null);
    }

    @Test
    public void launchShowsLogoThenOpenScreenWithMenuMusic() {
        assertEquals(GameCanvas.ST_LOGO, GameCanvas.gameStatus);
        assertTrue(GameCanvas.sound.player[0].isPlaying());
        frames(30);
        assertEquals(GameCanvas.ST_LOGO, GameCanvas.gameStatus);
        frames(1);
        assertEquals(GameCanvas.ST_OPEN, GameCanvas.gameStatus);
        frames(1);
        // Pixel (10, 10) checks that the open screen is drawn one frame after the switch.
        assertEquals(0xFF5B3F7A, screen.getPixel(10, 10));
    }

    @Test
    public void openScreenOpensMenuOnlyFromTheStartBox() {
        frames(31);
        tap(100, 700);
        assertEquals(GameCanvas.ST_OPEN, GameCanvas.gameStatus);
        // (100, 700) misses the start box, while (345, 775) still opens the menu.
        tap(141 + 204, 720 + 55);
        assertEquals(GameCanvas.ST_MENU, GameCanvas.gameStatus);
    }

    @Test
    public void modeZeroGoesThroughLoadingIntoPlay() {
        toMenu();
        menu(0);
        // Loading lasts 41 frames, then play starts with a full 6 × 6 board of 36 bricks.
        assertEquals(GameCanvas.ST_LOAD, GameCanvas.gameStatus);
        frames(40);
        assertEquals(GameCanvas.ST_LOAD, GameCanvas.gameStatus);
        frames(1);
        assertEquals(GameCanvas.ST_PLAY, GameCanvas.gameStatus);
        assertEquals(36, GameEngine.board.size());
    }

    @Test
    public void modeOneInTrialShowsDialogWhoseButtonReturnsToMenu() throws Exception {
        loopMenuTap(300);
        assertEquals("别太心急哦~请先游玩第一个模式吧！", shadowOf(dialog()).getMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        assertNull(dialog());
        // gameIndex still rising after the button shows the drawing loop kept running.
        int before = GameCanvas.gameIndex;
        waitMs(300);
        assertTrue(GameCanvas.gameIndex > before);
        assertEquals(GameCanvas.ST_MENU, GameCanvas.gameStatus);
    }

    @Test
    public void topPagesSwitchByDragAndBackButtonReturns() {
        toMenu();
        menu(2);
        frames(10);
        // A leftward drag moves one page, -480, one screen width; a rightward drag goes back to 0.
        drag(400, 500, 100, 500);
        frames(7);
        assertEquals(-480, GameCanvas.moveFinalDis);
        drag(100, 500, 400, 500);
        frames(7);
        assertEquals(0, GameCanvas.moveFinalDis);
        tap(450, 820);
        frames(2);
        assertEquals(GameCanvas.ST_MENU, GameCanvas.gameStatus);
    }

    @Test
    public void helpTurnsFourPagesByTapAndBackButtonReturns() {
        toMenu();
        menu(3);
        frames(10);
        int[] pages = new int[5];
        // Five taps record pages 0 to 3 and then a wrap back to 0.
        for (int i = 0; i < 5; i++) {
            pages[i] = GameCanvas.index;
            tap(240, 500);
        }
        assertArrayEquals(new int[] { 0, 1, 2, 3, 0 }, pages);
        tap(450, 820);
        frames(2);
        assertEquals(GameCanvas.ST_MENU, GameCanvas.gameStatus);
    }

    @Test
    public void aboutShowsItsFourLines() {
        toMenu();
        menu(4);
        frames(11);
        // Line i counts as drawn when any pixel in x 98 to 299, y 400 + 60i to 415 + 60i is white.
        for (int i = 0; i < 4; i++) {
            boolean white = false;
            for (int x = 98; x < 300 && !white; x++)
                for (int y = 400 + i * 60; y < 416 + i * 60; y++)
                    white |= screen.getPixel(x, y) == 0xFFFFFFFF;
            assertTrue("line " + i, white);
        }
    }

    @Test
    public void backKeyReturnsFromTopHelpAndAbout() {
        toMenu();
        for (int i = 2; i <= 4; i++) {
            menu(i);
            assertNotEquals(GameCanvas.ST_MENU, GameCanvas.gameStatus);
            key(KeyEvent.KEYCODE_BACK);
            assertEquals(GameCanvas.ST_MENU, GameCanvas.gameStatus);
            frames(10);
        }
    }

    @Test
    public void exitAndBackKeyOpenExitDialogCancelGoesOnConfirmEnds() throws Exception {
        loopMenuTap(700);
        assertEquals("退出游戏？", shadowOf(dialog()).getMessage());
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(GameCanvas.isexit);
        int before = GameCanvas.gameIndex;
        waitMs(300);
        assertTrue(GameCanvas.gameIndex > before);
        key(KeyEvent.KEYCODE_BACK);
        waitFor(() -> dialog() != null);
        // Turning System.exit into a SecurityException lets the confirm button's exit be seen
        // without ending the test JVM; the empty checkPermission lets every other action through,
        // including removing the manager in finally.
        System.setSecurityManager(new SecurityManager() {
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            public void checkPermission(Permission perm) {
            }
        });
        try {
            assertThrows(SecurityException.class, () -> press(DialogInterface.BUTTON_POSITIVE));
        } finally {
            System.setSecurityManager(null);
        }
    }

    @Test
    public void musicAndSoundSwitchesChangeImagesAndMusic() {
        toMenu();
        menu(6);
        assertFalse(GameCanvas.sound.music);
        assertFalse(GameCanvas.sound.player[0].isPlaying());
        // Pixels (2, 2) and (87, 2) tell the on and off images of the music and sound switches
        // apart.
        assertEquals(0xFF7F8C8D, screen.getPixel(2, 2));
        menu(7);
        assertFalse(GameCanvas.sound.effects);
        assertEquals(0xFF7F8C8D, screen.getPixel(87, 2));
        menu(6);
        assertTrue(GameCanvas.sound.player[0].isPlaying());
        assertEquals(0xFF2ECC71, screen.getPixel(2, 2));
    }

    @Test
    public void moreGamesShowsToast() {
        toMenu();
        menu(8);
        assertEquals("更多游戏：此处不可用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveFileSurvivesRestartAndMissingFileKeepsValues() {
        GameCanvas.top[0][0] = new int[] { 4, 900 };
        GameCanvas.ZD_NUM = 7;
        GameEngine.is_ZhengBan = true;
        GameEngine.totalPlayTime = 12345;
        GameCanvas.saveRMS();
        // Clearing the values after saveRMS and setting up a new activity shows they come back
        // from the save file; after deleting it, loadRMS leaves ZD_NUM at 7.
        GameCanvas.top = new int[3][5][2];
        GameCanvas.ZD_NUM = 0;
        GameEngine.is_ZhengBan = false;
        GameEngine.totalPlayTime = 0;
        Robolectric.buildActivity(GameActivity.class).setup();
        assertArrayEquals(new int[] { 4, 900 }, GameCanvas.top[0][0]);
        assertEquals(7, GameCanvas.ZD_NUM);
        assertTrue(GameEngine.is_ZhengBan);
        assertEquals(12345, GameEngine.totalPlayTime);
        GameActivity.instance.deleteFile("belsavia_zombie_candy_hearts_save");
        GameCanvas.loadRMS();
        assertEquals(7, GameCanvas.ZD_NUM);
    }

    @Test
    public void sortTopKeepsOrderAndTieDoesNotEnter() {
        int[][] t = { { 1, 90 }, { 1, 70 }, { 1, 50 }, { 1, 30 }, { 1, 10 } };
        // 60 goes below 70 and above 50 as {3, 60}, shifting the rest down and dropping {1, 10};
        // then 30 ties the last entry and does not replace it.
        GameCanvas.sortTop(t, 3, 60);
        assertArrayEquals(new int[][] { { 1, 90 }, { 1, 70 }, { 3, 60 }, { 1, 50 }, { 1, 30 } }, t);
        GameCanvas.sortTop(t, 9, 30);
        assertArrayEquals(new int[] { 1, 30 }, t[4]);
    }

    @Test
    public void judgeClickEdgesAreInclusive() {
        // The box spans x 84 to 84 + 312 = 396 and y 172 to 172 + 56 = 228, both ends inside; 83
        // and 229 fall outside.
        assertTrue(view.judgeClick(84, 172, 84, 172, 312, 56));
        assertTrue(view.judgeClick(396, 228, 84, 172, 312, 56));
        assertFalse(view.judgeClick(83, 200, 84, 172, 312, 56));
        assertFalse(view.judgeClick(200, 229, 84, 172, 312, 56));
    }

    @Test
    public void setSTResetsCountersAndAddsPlayTime() {
        GameCanvas.setST(GameCanvas.ST_PLAY);
        GameCanvas.index = GameCanvas.gif_index = 5;
        GameCanvas.waitTime[0] = 2;
        GameCanvas.moveFinalDis = -480;
        GameEngine.playTime = 1000;
        // Leaving play through setST stores ST_PLAY in lastStatus, zeroes the counters, sets rby
        // to -579 and adds playTime 1000 to totalPlayTime.
        GameCanvas.setST(GameCanvas.ST_TOP);
        assertEquals(GameCanvas.ST_PLAY, GameCanvas.lastStatus);
        assertEquals(0, GameCanvas.index + GameCanvas.gif_index + GameCanvas.waitTime[0]
                + GameCanvas.moveFinalDis);
        assertEquals(-579, GameCanvas.rby);
        assertEquals(1000, GameEngine.totalPlayTime);
    }
}
