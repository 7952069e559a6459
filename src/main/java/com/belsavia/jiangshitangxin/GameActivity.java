/*
 * Activity that records the screen size, shows the game view, and connects lifecycle events and
 * billing to the game's static state. Pausing stops the drawing loop and moves live play to the
 * phone-interrupt screen. pay sends a billing request; its callback runs on the UI thread, updates
 * bombs, the full-version flag, the level or the revive state, and then shows a success or failure
 * line.
 */
package com.belsavia.jiangshitangxin;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;

import cn.cmgame.billing.api.GameInterface;

public class GameActivity extends Activity {

    static GameActivity instance;

    static int actWidth, actHeight;

    static boolean isPause;

    // 计费点 2..6 的炸弹数
    static final int[] ZD_PACK = { 0, 0, 1, 5, 10, 20, 50 };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        actWidth = dm.widthPixels;
        actHeight = dm.heightPixels;
        GameCanvas view = new GameCanvas(this);
        setContentView(view);
        view.requestFocus();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
        // Clearing this flag lets the game thread end. onResume does not set it back.
        GameCanvas.threadrun = false;
        if (GameCanvas.gameStatus == GameCanvas.ST_PLAY)
            GameCanvas.setST(GameCanvas.ST_PHONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
    }

    /**
     * 1 正版，2..6 炸弹包，7 原地复活。回调在界面线程上。
     */
    static void pay(final int index) {
        // The billing code is "00" followed by the point, for example "003" for point 3.
        GameInterface.doBilling(instance, true, true, "00" + index, null,
                new GameInterface.IPayCallback() {
                    public void onResult(int resultCode, String billingIndex,
                            Object obj) {
                        boolean paid = resultCode == 1;
                        if (paid) {
                            switch (index) {
                            case 1:
                                GameEngine.is_ZhengBan = true;
                                GameCanvas.saveRMS();
                                GameCanvas.engine.nextLevel();
                                break;
                            case 7:
                                GameCanvas.engine.revive();
                                break;
                            default:
                                // ZD_PACK is indexed by the billing point itself, so its first two
                                // entries are padding; point 4 adds 5 bombs.
                                GameCanvas.ZD_NUM += ZD_PACK[index];
                                GameCanvas.saveRMS();
                                break;
                            }
                        } else if (index == 1) {
                            // An unpaid full-version request returns to the menu. An unpaid revive
                            // ends the game in state 5. An unpaid bomb pack changes nothing except
                            // the message.
                            GameCanvas.setST(GameCanvas.ST_MENU);
                        } else if (index == 7) {
                            GameEngine.setState((byte) 5);
                            GameCanvas.setST(GameCanvas.ST_PLAY);
                        }
                        GameCanvas.setInfo(new String[] { paid ? "购买成功"
                                : "购买失败" }, 427, false);
                    }
                });
    }
}
