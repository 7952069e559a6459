/*
 * Robolectric base class for end-to-end tests. Each test resets the game's static state, starts
 * GameActivity, and drives it with real touch and key events, advancing frames either by hand or
 * with the game's own thread. frames and waitMs both drain the main looper, so handler messages,
 * dialogs and billing callbacks run between steps. Helpers walk the opening, menu and loading
 * screens into play at fixed frame counts.
 */
package com.belsavia.jiangshitangxin;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.widget.Button;

import cn.cmgame.billing.api.GameInterface;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * 宿主：480x854 竖屏，GameActivity 走完生命周期；输入是真的 MotionEvent 和 KeyEvent。
 * 帧：测试直接调 GameCanvas.onDraw（frames），或由游戏自己的绘制线程画（startLoop 之后 waitMs）。
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h854dp-port-mdpi", shadows = ShadowGameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class Host {

    ActivityController<GameActivity> controller;

    GameCanvas view;

    Bitmap screen = Bitmap.createBitmap(480, 854, Bitmap.Config.ARGB_8888);

    Canvas canvas = new Canvas(screen);

    @Before
    public void launch() {
        // Every media source reports 1000 ms, so MediaPlayer.create can prepare the music.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // 每个测试如同新进程：清掉上一个测试留下的静态值
        GameCanvas.top = new int[3][5][2];
        GameCanvas.ZD_NUM = 0;
        GameCanvas.isexit = GameCanvas.isDemo2 = GameCanvas.isInfo = false;
        GameCanvas.threadrun = true;
        GameEngine.is_ZhengBan = GameEngine.is_zd = false;
        GameEngine.gameHelp = true;
        GameEngine.specialHelp = new boolean[] { false, true, true, true };
        GameEngine.totalPlayTime = 0;
        GameEngine.mode = 0;
        GameTools.bitmap = new Bitmap[158];
        GameInterface.paidForTests = false;
        ShadowGameSurface.frame = null;
        // setup runs create, start and resume, so GameCanvas.me then refers to the new view.
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        view = GameCanvas.me;
    }

    @After
    public void stopLoop() throws InterruptedException {
        GameCanvas.threadrun = false;
        // Waits up to one second for the drawing thread to notice the cleared flag.
        GameCanvas.gamethread.join(1000);
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    void frames(int n) {
        for (int i = 0; i < n; i++) {
            view.onDraw(canvas);
            // Runs what the frame posted to the main looper, such as handler messages that open
            // dialogs.
            idle();
        }
    }

    /** 宿主调 surfaceCreated，游戏自己的绘制线程开始画 */
    void startLoop() {
        ShadowGameSurface s = Shadow.extract(view);
        for (SurfaceHolder.Callback cb : s.getFakeSurfaceHolder().getCallbacks())
            cb.surfaceCreated(s.getFakeSurfaceHolder());
    }

    void waitMs(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        do {
            Thread.sleep(10);
            idle();
        } while (System.currentTimeMillis() < end);
    }

    void touch(int action, int x, int y) {
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
        idle();
    }

    void tap(int x, int y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    void drag(int x1, int y1, int x2, int y2) {
        touch(MotionEvent.ACTION_DOWN, x1, y1);
        // Five evenly spaced moves: a drag from (40, 386) to (120, 386) visits x 56, 72, 88, 104
        // and 120.
        for (int i = 1; i <= 5; i++)
            touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 5, y1 + (y2 - y1) * i / 5);
        touch(MotionEvent.ACTION_UP, x2, y2);
    }

    void key(int code) {
        controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        idle();
    }

    static AlertDialog dialog() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // A dismissed dialog counts as none.
        return d != null && d.isShowing() ? d : null;
    }

    // 等到条件成立，最多 10 秒
    void waitFor(BooleanSupplier done) throws InterruptedException {
        // 500 tries of 20 ms give the 10-second limit. The condition is not asserted here, so
        // callers check the outcome themselves.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++)
            waitMs(20);
    }

    /** 在对话框自己的线程上点按钮 */
    void press(int which) throws InterruptedException {
        AlertDialog d = dialog();
        Button b = d.getButton(which);
        // 按钮挂上窗口之前，post 进的队列可能被对话框线程漏掉
        waitFor(b::isAttachedToWindow);
        b.post(b::performClick);
        // Returns once the click has dismissed the dialog.
        waitFor(() -> !d.isShowing());
    }

    GameEngine engine;

    // 从开场经菜单和载入画面进入游戏（mode 0 先是关卡开始，再是玩法帮助）
    void startGame(int menuRow) {
        frames(31);
        // 31 frames let the opening screen pass before the tap at (240, 747). After the menu tap,
        // 44 frames cover the 42 loading steps.
        tap(240, 747);
        frames(10);
        tap(240, GameCanvas.posMenu[menuRow][1] + 28);
        frames(44);
        engine = GameCanvas.engine;
    }

    // 关掉玩法帮助，进入状态 1
    void toPlay() {
        // 30 frames outlast the 20-frame level-start screen of mode 0.
        frames(30);
        tap(240, 427);
    }
}
