/*
 * Billing and interruption tests built on Host. The billing stub reports failure unless
 * paidForTests is set, so each path runs unpaid and then paid and checks bombs, level, state,
 * saved data and the info line. Purchases go through the shop dialog, through payment prompts
 * raised by the game, or straight through GameActivity.pay. The last test pauses and resumes the
 * activity around the game's own thread.
 */
package com.belsavia.jiangshitangxin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.KeyEvent;

import cn.cmgame.billing.api.GameInterface;

import org.junit.Test;
import org.robolectric.Robolectric;

/** 购买（计费替身答未付，测试自己可让它答已付）和游戏被打断。 */
public class PayTest extends Host {

    void info(String s) {
        // Only the first info line is compared.
        assertEquals(s, GameCanvas.strInfo[0]);
    }

    // 商城：选第 item 个炸弹包，再按确定或取消
    void shop(int item, int button) throws InterruptedException {
        tap(440, 40);
        // The shop is a list dialog with six entries.
        assertEquals(6, shadowOf(dialog()).getItems().length);
        shadowOf(dialog()).clickOnItem(item);
        idle();
        press(button);
    }

    @Test
    public void shopPacksUnpaidFailPaidAddBombsCancelOnlyCloses() throws Exception {
        startGame(0);
        toPlay();
        shop(1, DialogInterface.BUTTON_NEGATIVE);
        // Cancelling shows no message at all.
        assertFalse(GameCanvas.isInfo);
        shop(1, DialogInterface.BUTTON_POSITIVE);
        info("购买失败");
        assertEquals(0, GameCanvas.ZD_NUM);
        GameInterface.paidForTests = true;
        shop(4, DialogInterface.BUTTON_POSITIVE);
        info("购买成功");
        // Entry 4 adds 50 bombs.
        assertEquals(50, GameCanvas.ZD_NUM);
        GameCanvas.ZD_NUM = 0;
        // Reloading after zeroing shows the purchase was saved, not just counted.
        GameCanvas.loadRMS();
        assertEquals(50, GameCanvas.ZD_NUM);
    }

    @Test
    public void reviveUnpaidEndsGamePaidGivesFullTime() throws Exception {
        startGame(0);
        toPlay();
        for (boolean paid : new boolean[] { false, true }) {
            GameInterface.paidForTests = paid;
            GameEngine.setState((byte) 1);
            // With 70 ms left, the next frame runs the clock out, enters state 4 and raises the
            // revive prompt.
            engine.time = 70;
            frames(1);
            press(DialogInterface.BUTTON_POSITIVE);
            // An unpaid revive ends the game (5); a paid one returns to play (1).
            assertEquals(paid ? 1 : 5, GameEngine.curState);
        }
        // A paid revive restores the full 60 s of mode 0.
        assertEquals(60000, engine.time);
    }

    @Test
    public void fullVersionUnpaidReturnsToMenuPaidIsSavedAndOpensModeOne() throws Exception {
        startGame(0);
        toPlay();
        for (boolean paid : new boolean[] { false, true }) {
            GameInterface.paidForTests = paid;
            GameCanvas.setST(GameCanvas.ST_PLAY);
            GameEngine.setState((byte) 1);
            GameEngine.level = 3;
            // 900 meets the level 3 target of 300 * 3. One frame enters state 2, and 20 more reach
            // the payment prompt.
            GameEngine.levelScore = 900;
            frames(21);
            assertEquals("开启正版", shadowOf(dialog()).getTitle());
            press(DialogInterface.BUTTON_POSITIVE);
        }
        assertEquals(4, GameEngine.level);
        assertEquals(0, GameEngine.curState);
        // Clearing the flag and building a new activity checks that the flag comes back from saved
        // data.
        GameEngine.is_ZhengBan = false;
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        view = GameCanvas.me;
        assertTrue(GameEngine.is_ZhengBan);
        // Menu row 1 starts mode 1, which is open now that the full version is saved.
        startGame(1);
        assertEquals(1, GameEngine.mode);
        assertEquals(GameCanvas.ST_PLAY, GameCanvas.gameStatus);
    }

    @Test
    public void eachPayIndexPaidAndUnpaid() {
        // The same amounts as ZD_PACK for points 2..6. ZD_NUM accumulates across points and across
        // both rounds.
        int[] packs = { 1, 5, 10, 20, 50 };
        for (boolean paid : new boolean[] { false, true }) {
            GameInterface.paidForTests = paid;
            for (int i = 2; i <= 6; i++) {
                int before = GameCanvas.ZD_NUM;
                GameActivity.pay(i);
                idle();
                assertEquals(before + (paid ? packs[i - 2] : 0), GameCanvas.ZD_NUM);
                info(paid ? "购买成功" : "购买失败");
            }
            // Revive is tested from the timeout state 4.
            GameEngine.setState((byte) 4);
            GameActivity.pay(7);
            idle();
            assertEquals(paid ? 1 : 5, GameEngine.curState);
            GameCanvas.setST(GameCanvas.ST_PLAY);
            GameEngine.level = 3;
            GameActivity.pay(1);
            idle();
            assertEquals(paid, GameEngine.is_ZhengBan);
            assertEquals(paid ? 4 : 3, GameEngine.level);
            assertEquals(paid ? GameCanvas.ST_PLAY : GameCanvas.ST_MENU, GameCanvas.gameStatus);
        }
    }

    @Test
    public void pausedPlayStopsLoopShowsOverlayAndOtherScreensComeBack() throws Exception {
        startGame(0);
        toPlay();
        startLoop();
        for (int screen = 0; screen < 2; screen++) {
            waitMs(200);
            controller.pause();
            GameCanvas.gamethread.join(1000);
            assertFalse(GameCanvas.gamethread.isAlive());
            // Pausing during play shows the phone screen. Pausing on the back-to-menu confirmation
            // leaves that screen as it is.
            assertEquals(screen == 0 ? GameCanvas.ST_PHONE : GameCanvas.ST_BACK_TO_MENU,
                    GameCanvas.gameStatus);
            controller.resume();
            // Resume does not restart drawing, so the surface callback is replayed. A growing
            // gameIndex shows that frames are drawn again.
            startLoop();
            int before = GameCanvas.gameIndex;
            waitMs(300);
            assertTrue(GameCanvas.gameIndex > before);
            if (screen == 0) {
                tap(240, 427);
                assertEquals(GameCanvas.ST_PLAY, GameCanvas.gameStatus);
                // Back from play opens the back-to-menu confirmation that the second round pauses
                // on.
                key(KeyEvent.KEYCODE_BACK);
            }
        }
        assertEquals(GameCanvas.ST_BACK_TO_MENU, GameCanvas.gameStatus);
    }
}
