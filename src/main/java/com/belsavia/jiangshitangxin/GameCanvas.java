/*
 * Runs the game's screens as a state machine drawn on a fixed 480×854 logical canvas. A render
 * thread locks the view's surface about every 70 ms, scales the canvas to the device size and
 * calls onDraw, which switches on the static gameStatus to a per-screen draw method or to
 * GameEngine. Touch input is mapped into the same 480×854 space: a press records buttonIndex, a
 * release on the same button sets a waitTime countdown, and the draw method runs the action a few
 * frames later through setST, which clears every shared counter on each transition. Two Handlers
 * build purchase dialogs that call GameActivity.pay. Scores, bomb count, full-version flag and
 * total play time are saved by saveRMS and read back by loadRMS.
 */
package com.belsavia.jiangshitangxin;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import cn.cmgame.billing.api.GameInterface;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public final class GameCanvas extends GameTools implements
        SurfaceHolder.Callback {

    /**
     * Logical design resolution. All image positions, hit rectangles and converted touch points
     * use this space, and the render thread scales the canvas by actWidth/480 and actHeight/854 to
     * fit the device.
     */
    public static final int SCREEN_WIDTH = 480;
    public static final int SCREEN_HEIGHT = 854;

    /**
     * Screen state codes stored in gameStatus. ST_PHONE is not handled by onDraw's switch; it is
     * drawn by a separate check after it.
     */
    protected static final byte ST_LOGO = -1, ST_OPEN = 0, ST_MENU = 1,
            ST_TOP = 2, ST_HELP = 3, ST_ABOUT = 4, ST_LOAD = 5, ST_PLAY = 6,
            ST_PAUSE = 7, ST_SET_FREE = 8, ST_BACK_TO_MENU = 9, ST_ISNEW = 10,
            ST_PHONE = 11;

    /**
     * Bomb count. It is persisted by saveRMS, read by loadRMS, and decreased by one each time the
     * in-game bomb button is tapped while it is above zero.
     */
    public static int ZD_NUM;

    /**
     * setST copies the current state into lastStatus before switching, so the back key and the
     * ST_PHONE overlay can return to the previous screen.
     */
    static byte gameStatus = ST_OPEN, lastStatus = ST_OPEN;

    /**
     * Shared per-screen counter with a different meaning on each screen: the chosen menu item, the
     * help page (0–3), the loading frame, or the snap-animation step on the ranking screen. setST
     * resets it to 0.
     */
    static int index = 0;

    /**
     * gif_index counts the 10 slide-in frames of a panel screen, and touches are only accepted
     * once it reaches 10. gif_index2 is the scrolling offset of the tiled background and grows by
     * 4 per frame.
     */
    static int gif_index = 0, gif_index2 = 0;

    /**
     * Frame countdowns that delay a button action. Only slots 0 and 1 are used here, and setST
     * clears all five.
     */
    static byte[] waitTime = new byte[5];

    /**
     * Read by the render thread each frame. When true, that thread shows the exit dialog and stops
     * looping.
     */
    static boolean isexit = false;

    public static Paint gamepaint = null;

    static TutorialThread gamethread = null;

    /**
     * Frame counter advanced by the render thread. The `% 4 == 0` checks use it to blink hint
     * images on one frame in four.
     */
    static int gameIndex = 0;

    static GameEngine engine;

    static GameCanvas me;

    static Sound sound = null;

    // 存档
    static int top[][][] = new int[3][5][2];

    /**
     * Pending snap target on the ranking screen: page[0] eases moveFinalDis back to 0, and page[1]
     * eases it to -480.
     */
    static boolean page[] = new boolean[2];

    /**
     * Vertical slide offset for panel content. setST starts it at -579, and the first 10 frames
     * each add 58, so it ends at -579 + 580 = 1.
     */
    static int rby = 0;

    static boolean isDemo = false;

    // 关于说明
    static String[] strAbout = { "公司名：示例工作室",
            "业务名称：僵尸糖心（疯狂版）", "客服电话：4000000000",
            "客服邮箱：support@mail.example" };

    /**
     * Set by setST from nextInt(3) whenever a loading state is entered.
     */
    static byte loadIndex = 0;

    /**
     * Frame counter for ST_LOGO. onDraw leaves that state on the 31st frame.
     */
    private int logo;

    /**
     * Target frame period in milliseconds, about 14 frames per second.
     */
    static final int sleepTime = 70;

    // 界面美工=======================================
    final static int draw_menu[] = { 127, 128, 129, 130, 131, 132, 157 };

    // 坐标矩阵=============================================================
    static short[][] posMenu = { { 84, 172, 312, 56 }, { 84, 272, 312, 56 },
            { 84, 372, 312, 56 }, { 84, 472, 312, 56 }, { 84, 572, 312, 56 },
            { 84, 672, 312, 56 }, { 0, 0, 75, 75 }, { 85, 0, 75, 75 },
            { 84, 772, 312, 56 } };

    /**
     * Single back button in the bottom-right corner.
     */
    static short[][] posTop = { { 425, 799, 55, 55 } };

    static short[][] posHelp = { { 425, 799, 55, 55 } };

    /**
     * Game-over buttons: entry 0 sets waitTime[0] and entry 1 sets waitTime[1].
     */
    static short[][] posGameover = { { 58, 667, 164, 63 },
            { 258, 667, 164, 63 } };

    /**
     * In-play buttons: 0 toggles music, 1 toggles effects, 2 opens ST_ISNEW, 3 pauses (bottom
     * left) and 4 asks to return to the menu (bottom right).
     */
    static short[][] posPlay = { { 0, 0, 75, 75 }, { 85, 0, 75, 75 },
            { 170, 0, 75, 75 }, { 0, 799, 55, 55 }, { 425, 799, 55, 55 } };

    static short[][] posBackToMenu = { { 58, 667, 164, 63 },
            { 258, 667, 164, 63 } };

    /**
     * Recomputed on every press during play. It is false while any brick on the board has isHD
     * set, which blocks engine.touch.
     */
    static boolean canTouch = true;

    /**
     * Converted touch points: touchX/touchY on press, touchX2/touchY2 on move, touchX3/touchY3 on
     * release.
     */
    static short touchX, touchY, touchX2, touchY2, touchX3, touchY3;

    /**
     * moveTempDis is the horizontal drag of the current gesture. moveFinalDis is the committed
     * page offset of the ranking screen, 0 or -480 once a snap ends.
     */
    static int moveTempDis, moveFinalDis;

    /**
     * The button a press landed on. A release only acts when it hits the same button.
     */
    static byte buttonIndex = 0;

    /**
     * Set when a drag on the ranking screen is released. drawTop then picks a snap page and clears
     * it.
     */
    static boolean isMove;
    
    /**
     * Builds purchase dialogs from message codes: 0 offers the full version, 1 offers an
     * on-the-spot revive, and 2 opens the bomb shop list. Every dialog is non-cancelable, so the
     * user must pick a button.
     */
    public static Handler handler = new android.os.Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            // Confirming calls product 1. Declining returns to the menu.
            case 0:
                AlertDialog.Builder buider;
                buider = new AlertDialog.Builder(GameActivity.instance);
                buider.setTitle("开启正版");
                buider.setMessage("正版激活全部关卡，全模式开启，仅需0.1元，即可拥有！");
                buider.setCancelable(false);
                buider.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        GameActivity.pay(1);
                    }

                });
                buider.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setST(ST_MENU);
                    }

                });
                AlertDialog ad = buider.create();
                ad.setOwnerActivity(GameActivity.instance);
                ad.show();

                super.handleMessage(msg);
                break;
            // Declining the revive puts the engine into state 5 and re-enters ST_PLAY, which
            // resets the shared counters, restarts the play music and resets playStart.
            case 1:
                buider = new AlertDialog.Builder(GameActivity.instance);
                buider.setTitle("原地复活");
                buider.setMessage(" 原地复活，仅需0.1元，即可拥有！");
                buider.setCancelable(false);
                buider.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        GameActivity.pay(7);
                    }

                });
                buider.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        GameEngine.setState((byte) 5);
                        setST(ST_PLAY);
                    }

                });
                ad = buider.create();
                ad.setOwnerActivity(GameActivity.instance);
                ad.show();

                super.handleMessage(msg);
                break;
            // Each list position sends the handler2 message with the same number. The sixth item,
            // "cancel", falls to the default case and only closes the list.
            case 2:
                String[] infoStr1 = { "超级炸弹1个", "超级炸弹5个", "超级炸弹10个",
                        "超级炸弹20个", "超级炸弹50个", "取消" };
                buider = new AlertDialog.Builder(GameActivity.instance);
                buider.setTitle("购买炸弹");
                buider.setCancelable(false);

                buider.setItems(infoStr1, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                        case 0:
                            handler2.sendEmptyMessage(0);
                            break;
                        case 1:
                            handler2.sendEmptyMessage(1);
                            break;
                        case 2:
                            handler2.sendEmptyMessage(2);
                            break;
                        case 3:
                            handler2.sendEmptyMessage(3);
                            break;
                        case 4:
                            handler2.sendEmptyMessage(4);
                            break;
                        default:
                            break;
                        }
                    }
                });
                ad = buider.create();
                ad.setOwnerActivity(GameActivity.instance);
                ad.show();
                super.handleMessage(msg);
                break;
            default:
                break;
            }
        }
    };

    /**
     * One confirmation dialog per bomb pack. Message n confirms product n + 2, so 0 maps to 2 and
     * 4 maps to 6. The negative buttons do nothing beyond closing the dialog.
     */
    public static Handler handler2 = new android.os.Handler() {

        @Override
        public void handleMessage(Message msg) {
            AlertDialog.Builder buider;
            AlertDialog ad;
            switch (msg.what) {
            case 0:
                buider = new AlertDialog.Builder(GameActivity.instance);
                buider.setTitle("超级炸弹1个");
                buider.setMessage("立即获得1个超级炸弹，仅需1元，即可拥有！");
                buider.setCancelable(false);
                buider.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        GameActivity.pay(2);
                    }

                });
                buider.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }

                });
                ad = buider.create();
                ad.setOwnerActivity(GameActivity.instance);
                ad.show();

                super.handleMessage(msg);
                break;
            case 1:
                buider = new AlertDialog.Builder(GameActivity.instance);
                buider.setMessage("立即获得5个超级炸弹，仅需2元，即可拥有！");
                buider.setTitle("超级炸弹5个");
                buider.setCancelable(false);
                buider.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        GameActivity.pay(3);
                    }

                });
                buider.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }

                });
                ad = buider.create();
                ad.setOwnerActivity(GameActivity.instance);
                ad.show();

                super.handleMessage(msg);
                break;
            case 2:
                buider = new AlertDialog.Builder(GameActivity.instance);
                buider.setMessage("立即获得10个超级炸弹，仅需4元，即可拥有！");
                buider.setTitle("超级炸弹10个");
                buider.setCancelable(false);
                buider.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        GameActivity.pay(4);
                    }

                });
                buider.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }

                });
                ad = buider.create();
                ad.setOwnerActivity(GameActivity.instance);
                ad.show();

                super.handleMessage(msg);
                break;
            case 3:
                buider = new AlertDialog.Builder(GameActivity.instance);
                buider.setMessage("立即获得20个超级炸弹，仅需6元，即可拥有！");
                buider.setTitle("超级炸弹20个");
                buider.setCancelable(false);
                buider.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        GameActivity.pay(5);
                    }

                });
                buider.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }

                });

                ad = buider.create();
                ad.setOwnerActivity(GameActivity.instance);
                ad.show();

                super.handleMessage(msg);
                break;
            case 4:
                buider = new AlertDialog.Builder(GameActivity.instance);
                buider.setMessage("立即获得50个超级炸弹，仅需8元，即可拥有！");
                buider.setTitle("超级炸弹50个");
                buider.setCancelable(false);
                buider.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        GameActivity.pay(6);
                    }

                });
                buider.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }

                });

                ad = buider.create();
                ad.setOwnerActivity(GameActivity.instance);
                ad.show();

                super.handleMessage(msg);
                break;
            default:
                break;
            }
        }
    };

    /**
     * Sets up the view. me and gamepaint are set before GameEngine is built, because the engine is
     * given this canvas. The sound object must exist before any setST to ST_MENU or ST_PLAY, since
     * those cases call sound methods; ST_LOGO does not.
     */
    public GameCanvas(Context context) {
        super(context);
        getHolder().addCallback(this);
        setFocusableInTouchMode(true);
        // This thread is created but never started here. surfaceCreated starts a fresh one through
        // startThread.
        gamethread = new TutorialThread(getHolder(), this);
        gamepaint = new Paint();
        gamepaint.setAntiAlias(true);
        gamepaint.setTextSize(FONT_SIZE);
        me = this;
        engine = new GameEngine(me);
        // Needs GameActivity.instance to already be set, because loadRMS opens the save file
        // through it.
        loadRMS();
        setST(ST_LOGO);
        logo = 0;
        sound = new Sound(context, 23, 9);
        // Registers 23 sound slots. Slot 0 gets the base id, and every later slot gets base + i +
        // 1, so slot 1 gets base + 2, slot 22 gets base + 23, and base + 1 is skipped.
        for (int i = 0; i < 23; i++) {
            int offset = i;
            if (offset > 0)
                offset += 1;
            sound.createSound(i, 2130968576 + offset);
        }
        // Starts track 0, the same track that setST starts on entering the menu.
        sound.start(0, sound.music, sound.effects);
    }

    /**
     * Draws the title image centred on the screen (anchor 3 at 240, 427). Its start area is the
     * rectangle 141, 720, 204×55 checked on release in onTouchEvent.
     */
    public void drawOpen(Canvas g, int xx, int yy) {
        GameTools.drawImage(g, gamepaint, 135, xx + 240, yy + 427, 0, 3);
    }

    /**
     * Inserts a score into a descending five-row table. A score that beats the last row replaces
     * it, then one backward pass of swaps lifts it into place. Example: [50,40,30,20,10] with 35
     * becomes [50,40,30,20,35], then 35 swaps past 20 and 30 and stops under 40, giving
     * [50,40,35,30,20]. A tie with the last row does not enter.
     */
    public static void sortTop(int[][] top, int level, int score) {
        if (score > top[4][1]) {
            top[4][0] = level;
            top[4][1] = score;
            for (int i = top.length - 1; i > 0; i--) {
                if (top[i][1] > top[i - 1][1]) {
                    int temp = top[i - 1][0];
                    int temp2 = top[i - 1][1];
                    top[i - 1][0] = top[i][0];
                    top[i - 1][1] = top[i][1];
                    top[i][0] = temp;
                    top[i][1] = temp2;
                }
            }
        }
        // Saves even when the score did not qualify.
        saveRMS();
    }

    /**
     * Draws two ranking pages side by side, 480 px apart, both shifted by moveFinalDis +
     * moveTempDis so a drag moves them together. Page 0 has a level column and page 1 shows only
     * rank and score. After the slide-in, it runs the back-button countdown and the page-snap
     * animation.
     */
    private void drawTop(Canvas g, int xx, int yy) {
        drawCleanScreen(g, xx, yy, 0);
        int i = 0;
        int ii = 0;
        for (i = 0; i < 2; i++) {
            GameTools.drawImage(g, gamepaint, 2, moveFinalDis + xx + i * 480
                    + moveTempDis, yy + 214, 0, 20);
            GameTools.drawImage(g, gamepaint, 6, moveFinalDis + xx + 240 + i
                    * 480 + moveTempDis, yy + 215 + rby, 0, 17);
            GameTools.drawImage(g, gamepaint, 127 + i, moveFinalDis + xx + 240
                    + i * 480 + moveTempDis, yy + 295 + rby, 0, 33);
            GameTools.drawImage(g, gamepaint, 143, moveFinalDis + xx + 80 + i
                    * 480 + moveTempDis, yy + 380 + rby, 0, 36);// 143
        }
        GameTools.drawImage(g, gamepaint, 144, moveFinalDis + xx + 200
                + moveTempDis, yy + 380 + rby, 0, 36);// 144

        for (i = 0; i < 2; i++) {
            GameTools.drawImage(g, gamepaint, 145, moveFinalDis + xx + 350 + i
                    * 480 + moveTempDis, yy + 380 + rby, 0, 36);// 145
            // Rows are 65 px apart starting at y 420. The rank number is ii + 1.
            for (ii = 0; ii < top[i].length; ii++) {
                GameEngine.drawNumber2(g, gamepaint, 76, engine.data.numPlay0,
                        ii + 1, moveFinalDis + xx + 115 + i * 480 + moveTempDis,
                        yy + 420 + ii * 65 + rby, 2, 40);
                // The level column and its icon are drawn only on page 0.
                if (i == 0) {
                    GameEngine.drawNumber2(g, gamepaint, 76,
                            engine.data.numPlay0, top[i][ii][0], moveFinalDis
                                    + xx + 210 + i * 480 + moveTempDis, yy + 420
                                    + ii * 65 + rby, 0, 40);
                    GameTools.drawImage(g, gamepaint, 146, moveFinalDis + xx + 215 + i
                            * 480 + moveTempDis, yy + 420 + ii * 65 + rby,
                            0, 36);
                }
                GameEngine.drawNumber2(g, gamepaint, 76, engine.data.numPlay0,
                        top[i][ii][1], moveFinalDis + xx + 412 + i * 480
                                + moveTempDis, yy + 420 + ii * 65 + rby, 0,
                        40);
            }

        }
        for (i = 0; i < 2; i++) {
            GameTools.drawImage(g, gamepaint, 1, moveFinalDis + xx + i * 480
                    + moveTempDis, yy, 0, 20);
            GameTools.drawImage(g, gamepaint, 129, moveFinalDis + xx + 240 + i
                    * 480 + moveTempDis, yy + 145, 0, 33);
            GameTools.drawImage(g, gamepaint, 3, moveFinalDis + xx + 240 + i
                    * 480 + moveTempDis, yy + SCREEN_HEIGHT, 0, 33);// 3
            GameTools.drawImage(g, gamepaint, 8, moveFinalDis + xx + 240 + i
                    * 480 + moveTempDis, yy + SCREEN_HEIGHT, 0, 33);// 8
        }
        // This corner image is anchored at the right edge and bottom, and it does not move with
        // the pages.
        GameTools.drawImage(g, gamepaint, 18, xx + 480, yy + SCREEN_HEIGHT, 0,
                40);

        if (gif_index < 10) {
            rby += 58;
            gif_index++;
        } else {
            // Blink hint shown on one frame in four.
            if (gameIndex % 4 == 0)
                GameTools.drawImage(g, gamepaint, 142, xx + 240, yy
                        + SCREEN_HEIGHT - 14, 0, 33);

            if (waitTime[0] > 0) {
                waitTime[0]--;
                if (waitTime[0] == 0) {
                    setST(ST_MENU);
                }
            }
            // 动画结算
            if (isMove) {
                if (moveFinalDis <= -240) {
                    page[1] = true;
                } else {
                    page[0] = true;
                }
                isMove = false;
            }
            if (!isMove && page[0] == true) {
                // setLocation moves moveFinalDis toward the target using step index 0–5. Once
                // index passes 5 it is held at 5 and the flag clears, which ends the animation.
                moveFinalDis = setLocation(moveFinalDis, 0, 5, index);
                if (++index > 5) {
                    index = 5;
                    page[0] = false;
                }
            } else if (!isMove && page[1] == true) {
                moveFinalDis = setLocation(moveFinalDis, -480, 5, index);
                if (++index > 5) {
                    index = 5;
                    page[1] = false;
                }
            }

        }
    }

    /**
     * Same panel frame as help, with the four strAbout lines drawn 60 px apart from y 415 and
     * sliding with rby. The back button returns to the menu through waitTime[0].
     */
    private void drawAbout(Canvas g, int xx, int yy) {
        GameTools.drawImage(g, gamepaint, 2, xx, yy + 214, 0, 20);
        GameTools.drawImage(g, gamepaint, 6, xx + 240, yy + 215 + rby, 0,
                17);
        GameTools.drawImage(g, gamepaint, 1, xx, yy, 0, 20);
        GameTools.drawImage(g, gamepaint, 131, xx + 240, yy + 145, 0, 33);// 131
        GameTools.drawImage(g, gamepaint, 3, xx + 240, yy + SCREEN_HEIGHT, 0,
                33);// 3
        GameTools.drawImage(g, gamepaint, 8, xx + 240, yy + SCREEN_HEIGHT, 0,
                33);// 8
        GameTools.drawImage(g, gamepaint, 18, xx + 480, yy + SCREEN_HEIGHT, 0,
                40);
        // 内容
        int i = 0;
        int s = 60;
        for (i = 0; i < strAbout.length; i++) {
            GameTools.drawString(g, gamepaint, strAbout[i], Color.WHITE, 98.0F,
                    i * s + 415 + rby, 20);
        }
        // 计算
        if (gif_index < 10) {
            rby += 58;
            gif_index++;
        } else {
            if (waitTime[0] > 0) {
                waitTime[0]--;
                if (waitTime[0] == 0) {
                    setST(ST_MENU);
                    return;
                }
            }
        }
    }

    /**
     * Shows help page image 122 + index, where index cycles 0–3 on taps, and a "n / 4" page
     * counter once the slide-in is done.
     */
    private void drawHelp(Canvas g, int xx, int yy) {
        GameTools.drawImage(g, gamepaint, 2, xx, yy + 214, 0, 20);
        GameTools.drawImage(g, gamepaint, 6, xx + 240, yy + 215 + rby, 0,
                17);
        GameTools.drawImage(g, gamepaint, 122 + index, xx + 240, yy + 520
                + rby, 0, 3);
        GameTools.drawImage(g, gamepaint, 1, xx, yy, 0, 20);
        GameTools.drawImage(g, gamepaint, 131, xx + 240, yy + 145, 0, 33);// 131
        GameTools.drawImage(g, gamepaint, 3, xx + 240, yy + SCREEN_HEIGHT, 0,
                33);// 3
        GameTools.drawImage(g, gamepaint, 8, xx + 240, yy + SCREEN_HEIGHT, 0,
                33);// 8
        GameTools.drawImage(g, gamepaint, 18, xx + 480, yy + SCREEN_HEIGHT, 0,
                40);

        // 计算
        if (gif_index < 10) {
            rby += 58;
            gif_index++;
        } else {
            // 当前页数
            GameTools.drawString(g, gamepaint, String.valueOf(index + 1)
                    + " / " + 4, 0xFFFFFF, xx + 405, yy + 757, 40);
            if (gameIndex % 4 == 0)
                GameTools.drawImage(g, gamepaint, 138, xx + 240, yy + 790, 0,
                        33);
            if (waitTime[0] > 0) {
                waitTime[0]--;
                if (waitTime[0] == 0) {
                    setST(ST_MENU);
                    return;
                }
            }
        }
    }

    /**
     * Draws the continue / new-game choice, using image 126 instead of 112 in ST_ISNEW. When
     * waitTime[0] runs out, i 0 goes to ST_LOAD and i 1 goes to ST_SET_FREE. When waitTime[1] runs
     * out, both go to ST_PLAY and the dialog's four images are freed.
     */
    public void drawContinue(Canvas g, int px, int py, int i) {
        GameTools.drawImage(g, gamepaint, 6, px + 240, py + 215 + rby, 0,
                17);
        GameTools.drawImage(g, gamepaint,
                gameStatus == ST_ISNEW ? 126 : 112, px + 240, py + 500 + rby,
                0, 33);

        GameTools.drawImage(g, gamepaint, 113, px + 140, py + 730 + rby,
                0, 33);// 113
        GameTools.drawImage(g, gamepaint, 114, px + SCREEN_WIDTH - 140, py + 730
                + rby, 0, 33);// 114

        if (gif_index < 10) {
            gif_index++;
            rby += 58;
        } else {
            if (waitTime[0] > 0) {
                waitTime[0]--;
                if (waitTime[0] == 0) {
                    switch (i) {
                    case 0:
                        setST(ST_LOAD);
                        break;
                    case 1:
                        setST(ST_SET_FREE);
                        break;
                    }
                }
            }
            if (waitTime[1] > 0) {
                waitTime[1]--;
                if (waitTime[1] == 0) {
                    switch (i) {
                    case 0:
                        setST(ST_PLAY);
                        break;
                    case 1:
                        setST(ST_PLAY);
                        break;
                    }
                    GameTools.removeBitmap(113);
                    GameTools.removeBitmap(114);
                    GameTools.removeBitmap(112);
                    GameTools.removeBitmap(126);
                }
            }
        }
    }

    /**
     * Called once per frame by the render thread. ST_PLAY runs one logic step and then draws.
     * ST_PAUSE only draws the frozen game with an overlay, so play stops while paused. The info
     * banner is drawn last, on top of every screen.
     */
    @Override
    public void onDraw(Canvas c) {
        switch (gameStatus) {
        case ST_LOGO:
            // Nothing is drawn during the logo. The counter passes 30 on the 31st frame, about 2.2
            // s at 70 ms per frame.
            logo++;
            if (logo > 30)
                setST(ST_OPEN);
            break;
        case ST_OPEN:
            drawOpen(c, 0, 0);
            break;
        case ST_MENU:
            drawMenu(c, 0, 0);
            break;
        case ST_TOP:
            drawTop(c, 0, 0);
            break;
        case ST_HELP:
            drawHelp(c, 0, 0);
            break;
        case ST_ABOUT:
            drawAbout(c, 0, 0);
            break;
        // Both loading states share drawLoad, which branches on gameStatus.
        case ST_LOAD:
        case ST_SET_FREE:
            drawLoad(c, 0, 0);
            break;
        case ST_PLAY:
            engine.runGame();
            engine.drawGame(c, gamepaint);
            break;
        case ST_PAUSE:
            engine.drawGame(c, gamepaint);
            GameTools.drawImage(c, gamepaint, 63, 240, 427, 0, 3);// 63
            GameTools.drawImage(c, gamepaint, 137, 240, 427, 0, 33);// 137
            GameTools.drawImage(c, gamepaint, 138, 240, 427, 0, 17);// 138
            break;
        case ST_BACK_TO_MENU:
            engine.drawGame(c, gamepaint);
            break;
        case ST_ISNEW:
            engine.drawGame(c, gamepaint);
            break;
        }

        if (gameStatus == ST_PHONE) {
            GameTools.drawImage(c, gamepaint, 63, 240, 427, 0, 3);// 63
            GameTools.drawImage(c, gamepaint, 137, 240, 427, 0, 33);// 137
            GameTools.drawImage(c, gamepaint, 138, 240, 427, 0, 17);// 138
        }

        if (isInfo) {
            drawInfo(c, 0, 0);
        }
    }

    public static void drawCleanScreen(Canvas g, int x, int y, int color) {
        GameTools.fillRect(g, gamepaint, color, x, y, SCREEN_WIDTH, SCREEN_HEIGHT);
    }

    /**
     * Changes screen and clears all shared per-screen counters, so every screen starts its
     * slide-in, countdowns and drag offsets from zero. Any code that reads these counters after
     * calling setST sees the reset values.
     */
    public static void setST(byte st) {
        lastStatus = gameStatus;
        gameStatus = st;
        index = 0;
        buttonIndex = 0;
        gif_index = 0;
        gif_index2 = 0;
        moveTempDis = 0;
        moveFinalDis = 0;
        for (int i = 0; i < waitTime.length; i++) {
            waitTime[i] = 0;
        }
        switch (gameStatus) {
        case ST_MENU:
            // Pauses gameplay tracks 1 and 2 and starts menu track 0.
            rby = -579;
            sound.paused(1);
            sound.paused(2);
            sound.start(0, sound.music, sound.effects);
            break;
        case ST_TOP:
            rby = -579;
            break;
        case ST_HELP:
            rby = -579;
            engine.curPage = 0;
            engine.MaxRowOfPage = 10;
            break;
        case ST_ABOUT:
            rby = -579;
            engine.curPage = 0;
            engine.MaxRowOfPage = 10;
            break;
        case ST_LOAD:
        case ST_SET_FREE:
            loadIndex = (byte) nextInt(3);
            break;
        case ST_PLAY:
            // Switches from menu track 0 to track 1 for modes 0 and 1, or track 2 for mode 2.
            // Re-entering from pause also resets playStart.
            sound.paused(0);
            switch (GameEngine.mode) {
            case 0:
            case 1:
                sound.start(1, sound.music, sound.effects);
                break;
            case 2:
                sound.start(2, sound.music, sound.effects);
                break;
            }
            GameEngine.playStart = System.currentTimeMillis();
            break;
        case ST_BACK_TO_MENU:
            rby = -579;
            break;
        case ST_ISNEW:
            rby = -579;
            break;
        }

        // Leaving ST_PLAY adds playTime to the stored totalPlayTime. saveRMS persists that total,
        // so play time builds up across sessions.
        if (lastStatus == ST_PLAY) {
            GameEngine.totalPlayTime += GameEngine.playTime;
        }
    }

    /**
     * Plays a 42-frame loading screen over the scrolling background, about 2.9 s. In ST_LOAD,
     * engine.initGame gets the frame number 0–41 on each frame. In ST_SET_FREE it is called once
     * with 0 at the end, before returning to the menu. Afterwards the loading image is freed and
     * images 122–125 are loaded ahead of time.
     */
    private void drawLoad(Canvas g, int xx, int yy) {
        drawRunBg(g, 0, gif_index2);
        gif_index2 += 4;
        // Text
        if (gameStatus == ST_LOAD) {
            GameTools.drawImage(g, gamepaint, 72, xx + 240, yy + SCREEN_HEIGHT
                    - 30, 0, 33);
            engine.initGame(index);
        } else {
            GameTools.drawImage(g, gamepaint, 72, xx + 240, yy + SCREEN_HEIGHT
                    - 30, 0, 33);
        }

        // Returns early for the first 41 frames. The transition happens on the frame where index
        // reaches 42.
        if (++index < 42)
            return;
        switch (gameStatus) {
        case ST_LOAD:
            setST(ST_PLAY);
            break;
        case ST_SET_FREE:
            engine.initGame(0);
            setST(ST_MENU);
            break;
        }
        // 移除Loading图
        GameTools.removeBitmap(0);
        // 加载动画图像
        for (int i = 122; i < 126; i++) {
            createImage(me, i);
        }
    }

    /**
     * Tiles image i over the whole screen with one spare tile on every side, shifted diagonally by
     * index mod width so it scrolls seamlessly. Example: a 100×100 tile gives 854/100 + 2 = 10
     * rows and 480/100 + 2 = 6 columns, each starting at (col - 1) * 100 + dic, so the edges stay
     * covered while dic runs 0–99.
     */
    public static void drawRunBg(Canvas g, int i, int index) {

        // Makes sure the bitmap is loaded before its size is read.
        createImage(me, i);
        int w = bitmap[i].getWidth();
        int h = bitmap[i].getHeight();
        int dic = index % w;
        int row = SCREEN_HEIGHT / h + 2;
        int col = SCREEN_WIDTH / w + 2;
        for (int row_i = 0; row_i < row; row_i++) {
            for (int col_i = 0; col_i < col; col_i++) {
                drawImage(g, gamepaint, i, (col_i - 1) * w + dic, (row_i - 1)
                        * h + dic, 0, 20);
            }
        }
    }

    /**
     * Draws the menu over the scrolling background: seven buttons slide down from above, and the
     * music and effects toggles show their current state. After the slide-in, when waitTime[0]
     * reaches zero, it runs the action whose number the release handler stored in index.
     */
    public void drawMenu(Canvas g, int xx, int yy) {
        drawRunBg(g, 0, gif_index2);
        gif_index2 += 4;
        // 菜单
        for (int i = 0; i < 7; i++) {
            GameTools.drawImage(g, gamepaint, 7, xx + 240, yy + 200 + i * 100
                    + rby, 0, 3);
            GameTools.drawImage(g, gamepaint, draw_menu[i], xx + 240, yy + 200
                    + i * 100 + rby, 0, 3);
        }
        // 按钮
        GameTools.drawImage(g, gamepaint, sound.music ? 19 : 20, xx, yy, 0, 20);
        GameTools.drawImage(g, gamepaint, sound.effects ? 21 : 22, xx + 85, yy, 0,
                20);

        // 计算
        if (gif_index < 10) {
            rby += 58;
            gif_index++;
        } else {
            // 响应
            if (waitTime[0] > 0) {
                waitTime[0]--;
                if (waitTime[0] == 0) {
                    switch (index) {
                    case 0:
                    // Mode 0 always starts. Mode 1 starts only with is_ZhengBan set; otherwise
                    // isDemo2 makes the render thread show DialogDemo.
                    case 1:
                        if(GameEngine.is_ZhengBan){
							GameEngine.mode = (byte) index;
							setST(ST_LOAD);
                        }else if (index == 0) {
                            GameEngine.mode = (byte) index;
                            setST(ST_LOAD);
                        } else {
                            isDemo2 = true;
                        }
                        break;
                    case 2:
                        setST(ST_TOP);
                        break;
                    case 3:
                        // 帮助
                        setST(ST_HELP);
                        break;
                    case 4:
                        setST(ST_ABOUT);
                        break;
                    case 5:
                        // The render thread sees this on its next loop and shows the exit dialog.
                        isexit = true;
                        break;
                    case 6:
                        // The menu music toggle starts or pauses only track 0.
                        sound.music = !sound.music;
                        if (sound.music)
                            sound.start(0, sound.music,
                                    sound.effects);
                        else
                            sound.paused(0);
                        break;
                    case 7:
                        sound.effects = !sound.effects;
                        break;
                    case 8:
                        GameInterface.viewMoreGames(GameActivity.instance);
                        break;
                    }
                    return;
                }
            }
        }
    }

    /**
     * Edges count as inside. Rectangle {84, 172, 312, 56} accepts x 84–396 and y 172–228.
     */
    public boolean judgeClick(int x, int y, int offx, int offy, int wid, int hei) {
        if (x >= offx && x <= offx + wid && y >= offy && y <= offy + hei) {
            return true;
        }
        return false;
    }

    /**
     * Converts each event from device pixels to the 480×854 space, for example x 540 on a
     * 1080-pixel-wide screen becomes 240. A press records which button was hit, a release acts on
     * it, and a move drives the ranking drag or the engine. The method always returns true except
     * during a move while a floating brick exists.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // The scaled value is truncated when cast to short.
            touchX = (short) (event.getX() * SCREEN_WIDTH / GameActivity.actWidth);
            touchY = (short) (event.getY() * SCREEN_HEIGHT / GameActivity.actHeight);
            switch (gameStatus) {
            case ST_MENU:
                for (int i = 0; i < posMenu.length; i++) {
                    if (judgeClick(touchX, touchY, posMenu[i][0],
                            posMenu[i][1], posMenu[i][2], posMenu[i][3])) {
                        buttonIndex = (byte) i;
                    }
                }
                break;
            case ST_HELP:
            case ST_ABOUT:
                for (int i = 0; i < posHelp.length; i++) {
                    if (judgeClick(touchX, touchY, posHelp[i][0],
                            posHelp[i][1], posHelp[i][2], posHelp[i][3])) {
                        buttonIndex = (byte) i;
                    }
                }
                break;
            case ST_TOP:
                for (int i = 0; i < posTop.length; i++) {
                    if (judgeClick(touchX, touchY, posTop[i][0], posTop[i][1],
                            posTop[i][2], posTop[i][3])) {
                        buttonIndex = 0;
                    }
                }
                break;
            case ST_BACK_TO_MENU:
            case ST_ISNEW:
                for (int i = 0; i < posBackToMenu.length; i++) {
                    if (judgeClick(touchX, touchY, posBackToMenu[i][0],
                            posBackToMenu[i][1], posBackToMenu[i][2],
                            posBackToMenu[i][3])) {
                        buttonIndex = (byte) i;
                    }
                }
                break;
            case ST_PLAY:
                // Engine state 5 uses the game-over buttons. State 1 uses the in-play buttons and
                // also forwards the press to the engine.
                switch (GameEngine.curState) {
                case 5:
                    for (int i = 0; i < posGameover.length; i++) {
                        if (judgeClick(touchX, touchY, posGameover[i][0],
                                posGameover[i][1], posGameover[i][2],
                                posGameover[i][3])) {
                            buttonIndex = (byte) i;
                        }
                    }
                    break;
                case 1:
                    for (int i = 0; i < posPlay.length; i++) {
                        if (judgeClick(touchX, touchY, posPlay[i][0],
                                posPlay[i][1], posPlay[i][2], posPlay[i][3])) {
                            buttonIndex = (byte) i;
                        }
                    }

                    // 无浮空块才可点击
                    canTouch = true;
                    Brick b;
                    for (int i = 0; i < GameEngine.board.size(); i++) {
                        b = GameEngine.board.elementAt(i);
                        if (b.isHD) {
                            canTouch = false;
                            break;
                        }
                    }
                    if (canTouch)
                        engine.touch(touchX, touchY);
                    break;
                }
                break;
            }
            break;
        case MotionEvent.ACTION_UP:
            touchX3 = (short) (event.getX() * SCREEN_WIDTH / GameActivity.actWidth);
            touchY3 = (short) (event.getY() * SCREEN_HEIGHT / GameActivity.actHeight);
            switch (gameStatus) {
            case ST_OPEN:
                // The start area needs no matching press and no slide-in; any release inside it
                // opens the menu.
                if (judgeClick(touchX3, touchY3, 141, 720, 204, 55)) {
                    setST(ST_MENU);
                    sound.start(11, sound.music, sound.effects);
                }
                break;
            case ST_MENU:
                if (gif_index == 10)
                    for (int i = 0; i < posMenu.length; i++) {
                        // A button fires on release only if the press also landed on it
                        // (buttonIndex == i). The action is not run here. waitTime[0] = 2 delays
                        // it by two frames (about 140 ms at 70 ms a frame), and drawMenu runs it
                        // when the counter reaches zero.
                        if (judgeClick(touchX3, touchY3, posMenu[i][0],
                                posMenu[i][1], posMenu[i][2], posMenu[i][3])
                                && buttonIndex == i) {
                            // 去UI特效
                            index = i;
                            waitTime[0] = 2;
                            sound.start(11, sound.music, sound.effects);
                        }
                    }

                break;
            case ST_TOP:
                // go To Menu
                if (gif_index == 10) {
                    if (judgeClick(touchX3, touchY3, posTop[0][0], posTop[0][1],
                            posTop[0][2], posTop[0][3]) && buttonIndex == 0) {
                        waitTime[0] = 2;
                        sound.start(11, sound.music, sound.effects);
                    } else {
                        moveFinalDis += moveTempDis;
                        moveTempDis = 0;
                        index = 0;
                        isMove = true;
                    }
                }
                break;
            case ST_HELP:
                if (gif_index == 10) {
                    if (judgeClick(touchX3, touchY3, posHelp[0][0],
                            posHelp[0][1], posHelp[0][2], posHelp[0][3])
                            && buttonIndex == 0) {
                        // 去UI特效
                        waitTime[0] = 2;
                    } else {
                        // 规则滚轴
                        if (++index > 3)
                            index = 0;
                    }

                    sound.start(11, sound.music, sound.effects);
                }
                break;
            case ST_ABOUT:
                if (gif_index == 10) {
                    if (judgeClick(touchX3, touchY3, posHelp[0][0],
                            posHelp[0][1], posHelp[0][2], posHelp[0][3])
                            && buttonIndex == 0) {
                        // 去UI特效
                        waitTime[0] = 2;
                        sound.start(11, sound.music, sound.effects);
                    }
                }
                break;
            case ST_PLAY:
                switch (GameEngine.curState) {
                case 1:

                    // The shop, bomb, toggle, new-game, pause and menu areas are tested against
                    // the press position (touchX, touchY). The shop area opens the bomb list
                    // dialog.
                    if (judgeClick(touchX, touchY, 407, 0, 73, 82)) {
                    	System.out.println("商城");
                    		 handler.sendEmptyMessage(2);
                    }
                    if (judgeClick(touchX, touchY, 380, 275, 69, 69)) {
                    	System.out.println("炸弹");
                    	// Uses a bomb only when one is left. It flags GameEngine.is_zd and saves
                    	// the lower count at once.
                    	if(ZD_NUM>0){
                    		GameEngine.is_zd = true;
                    		ZD_NUM --;
                    		saveRMS();
                    	}
                    }
                    // 点击切换音乐
                    if (judgeClick(touchX, touchY, posPlay[0][0],
                            posPlay[0][1], posPlay[0][2], posPlay[0][3])
                            && buttonIndex == 0) {
                        sound.music = !sound.music;
                        // Only the track for the current mode is started or paused; menu track 0
                        // is not touched.
                        switch (GameEngine.mode) {
                        case 0:
                        case 1:
                            if (sound.music)
                                sound.start(1, sound.music,
                                        sound.effects);
                            else
                                sound.paused(1);
                            break;
                        case 2:
                            if (sound.music)
                                sound.start(2, sound.music,
                                        sound.effects);
                            else
                                sound.paused(2);
                            break;
                        }
                    }
                    // 点击切换音效
                    if (judgeClick(touchX, touchY, posPlay[1][0],
                            posPlay[1][1], posPlay[1][2], posPlay[1][3])
                            && buttonIndex == 1) {
                        sound.effects = !sound.effects;
                        if (sound.effects)
                            sound.start(11, sound.music, sound.effects);
                    }
                    if (judgeClick(touchX, touchY, posPlay[2][0],
                            posPlay[2][1], posPlay[2][2], posPlay[2][3])
                            && buttonIndex == 2) {
                    	setST(ST_ISNEW);
                    	sound.start(11, sound.music, sound.effects);
                    }
                    // 暂停
                    if (judgeClick(touchX, touchY, posPlay[3][0],
                            posPlay[3][1], posPlay[3][2], posPlay[3][3])
                            && buttonIndex == 3) {
                        setST(ST_PAUSE);
                        sound.start(11, sound.music, sound.effects);
                    }
                    // 返回菜单
                    if (judgeClick(touchX, touchY, posPlay[4][0],
                            posPlay[4][1], posPlay[4][2], posPlay[4][3])
                            && buttonIndex == 4) {
                        setST(ST_BACK_TO_MENU);
                        sound.start(11, sound.music, sound.effects);
                    }

                    // The release point is passed to the engine after the button checks, whether
                    // or not a button was hit.
                    engine.released(touchX3, touchY3);
                    break;
                case 5:
                    // ok
                    if (judgeClick(touchX3, touchY3, posGameover[0][0],
                            posGameover[0][1], posGameover[0][2],
                            posGameover[0][3]) && buttonIndex == 0 && GameEngine.index == 10) {
                        waitTime[0] = 2;
                        sound.start(11, sound.music, sound.effects);
                    }
                    // new
                    if (judgeClick(touchX3, touchY3, posGameover[1][0],
                            posGameover[1][1], posGameover[1][2],
                            posGameover[1][3]) && buttonIndex == 1 && GameEngine.index == 10) {
                        waitTime[1] = 2;
                        sound.start(11, sound.music, sound.effects);
                    }
                    break;
                // States 6 and 7 are help overlays. Any release closes them once GameEngine.index
                // is 10 and returns the engine to state 1. State 7 also frees help image 122 +
                // shIndex.
                case 6:
                    if (GameEngine.index == 10) {
                        GameEngine.setState((byte) 1);
                        GameEngine.gameHelp = false;
                        sound.start(11, sound.music, sound.effects);
                    }
                    break;
                case 7:
                    if (GameEngine.index == 10) {
                        GameEngine.setState((byte) 1);
                        GameEngine.specialHelp[GameEngine.shIndex] = false;
                        sound.start(11, sound.music, sound.effects);
                        GameTools.removeBitmap(GameEngine.shIndex + 122);
                    }
                    break;
                }

                break;
            // Any release resumes play. setST(ST_PLAY) restarts the mode's music, and the three
            // pause-overlay images are freed until the next pause.
            case ST_PAUSE:
                setST(ST_PLAY);
                sound.start(11, sound.music, sound.effects);
                GameTools.removeBitmap(137);// 137
                GameTools.removeBitmap(138);// 138
                GameTools.removeBitmap(63);// 63
                break;
            case ST_BACK_TO_MENU:
            case ST_ISNEW:
                if (gif_index == 10) {
                    if (judgeClick(touchX3, touchY3, posBackToMenu[0][0],
                            posBackToMenu[0][1], posBackToMenu[0][2],
                            posBackToMenu[0][3]) && buttonIndex == 0) {
                        waitTime[0] = 2;
                        sound.start(11, sound.music, sound.effects);
                    }
                    if (judgeClick(touchX3, touchY3, posBackToMenu[1][0],
                            posBackToMenu[1][1], posBackToMenu[1][2],
                            posBackToMenu[1][3]) && buttonIndex == 1) {
                        waitTime[1] = 2;
                        sound.start(11, sound.music, sound.effects);
                    }

                }
                break;
            // Any release leaves the overlay and restores the screen saved in lastStatus.
            case ST_PHONE:
                setST(lastStatus);
                sound.start(11, sound.music, sound.effects);
                GameTools.removeBitmap(137);// 137
                GameTools.removeBitmap(138);// 138
                GameTools.removeBitmap(63);// 63
                break;
            }
            break;
        case MotionEvent.ACTION_MOVE:
            touchX2 = (short) (event.getX() * SCREEN_WIDTH / GameActivity.actWidth);
            touchY2 = (short) (event.getY() * SCREEN_HEIGHT / GameActivity.actHeight);
            switch (gameStatus) {
            case ST_TOP:
                if (gif_index == 10) {
                    // 拖动页面
                    moveTempDis = touchX2 - touchX;
                }
                break;

            case ST_PLAY:
                switch (GameEngine.curState) {
                case 1:
                    // 冻结浮空点击
                    for (int i = 0; i < GameEngine.board.size(); i++) {
                        Brick b = GameEngine.board.elementAt(i);
                        // Moves are ignored while any brick has isHD set, matching the press-time
                        // canTouch check.
                        if (b.isHD)
                            return false;
                    }
                    engine.move(touchX2, touchY2);
                    break;
                }

                break;
            }
            break;
        }
        return true;
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width,
            int height) {
    }

    /**
     * Routes the volume keys to the music stream. The render thread is started unless
     * GameActivity.isPause is set.
     */
    public void surfaceCreated(SurfaceHolder holder) {
        GameActivity.instance.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        if (!GameActivity.isPause) {
            startThread();
        }
        System.out.println("surfaceCreated");
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        System.out.println("surfaceDestroyed");

    }

    /**
     * Save file layout, in this order: the 3×5×2 top table row by row (30 ints), then ZD_NUM as an
     * int, then the full-version flag as a boolean, then totalPlayTime as a long. loadRMS reads the
     * same sequence, so any change to the table's size or the field order has to be made in both
     * methods. Errors are printed and then ignored.
     */
    public static void saveRMS() {
        FileOutputStream fos = null;
        try {
            fos = GameActivity.instance.openFileOutput(
                    "belsavia_zombie_candy_hearts_save", Context.MODE_PRIVATE);
        } catch (Exception e) {
            System.out.println("FileOutputStream 出错");
        }
        DataOutputStream dos = new DataOutputStream(fos);
        try {
            for (int i = 0; i < top.length; i++) {
                for (int j = 0; j < top[i].length; j++) {
                    for (int k = 0; k < top[i][j].length; k++) {
                        dos.writeInt(top[i][j][k]);
                    }
                }
            }
            dos.writeInt(ZD_NUM);
            dos.writeBoolean(GameEngine.is_ZhengBan);
            // 存储游戏时间
            dos.writeLong(GameEngine.totalPlayTime);

            dos.close();
            fos.close();
        } catch (Exception e) {
            System.out.println("writeInt 出错");
        }
    }

    /**
     * Reads back the fields in the order saveRMS writes them. If a read fails partway, the fields
     * already read keep their new values and the rest keep their current ones.
     */
    public static void loadRMS() {
        FileInputStream fis = null;
        try {
            fis = GameActivity.instance
                    .openFileInput("belsavia_zombie_candy_hearts_save");
        } catch (Exception e) {
            System.out.println("FileInputStream 出错");
        }
        DataInputStream dis = new DataInputStream(fis);
        try {
            for (int i = 0; i < top.length; i++) {
                for (int j = 0; j < top[i].length; j++) {
                    for (int k = 0; k < top[i][j].length; k++) {
                        top[i][j][k] = dis.readInt();
                    }
                }
            }
            ZD_NUM = dis.readInt();
            GameEngine.is_ZhengBan = dis.readBoolean();
            // 读取游戏时间
            GameEngine.totalPlayTime = dis.readLong();
        } catch (Exception e) {
            System.out.println("readInt 出错");
        } finally {
            try {
                dis.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * 监听是否点击返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key depends on the screen: on the menu it raises the exit dialog, during play
        // it opens the return-to-menu screen, during loading it is ignored, and on any other
        // screen it returns to lastStatus. The menu key is consumed and does nothing. Other keys,
        // including home, go to the superclass.
        boolean result = true;
        switch (keyCode) {
        case KeyEvent.KEYCODE_HOME:
            result = super.onKeyDown(keyCode, event);
            break;
        case KeyEvent.KEYCODE_BACK:
            switch (gameStatus) {
            case ST_MENU:
                isexit = true;
                break;
            case ST_PLAY:
                setST(ST_BACK_TO_MENU);
                break;
            default:
                if (gameStatus != ST_LOAD&&gameStatus != ST_SET_FREE)
					setST(lastStatus);
                break;
            }
            break;
        case KeyEvent.KEYCODE_MENU:
            break;
        default:
            result = super.onKeyDown(keyCode, event);
            break;
        }
        return result;
    }

    /**
     * Called from the render thread just before that thread leaves its loop. Confirming ends the
     * process. Cancelling clears isexit and starts a new render thread, because the old one has
     * already ended.
     */
    public void DialogExit() {
        GameInterface.exit(GameActivity.instance,
                new GameInterface.GameExitCallback() {
                    @Override
                    public void onConfirmExit() {
                        System.exit(0);
                    }

                    @Override
                    public void onCancelExit() {
                        isexit = false;
                        startThread();
                    }
                });
    }

    /**
     * Set by the menu when a locked mode is chosen. The render thread then calls DialogDemo, and
     * the dialog's button clears it.
     */
    static boolean isDemo2;

    /**
     * Runs on the render thread, which has no Looper. prepare() and loop() let the dialog be built
     * and shown from that thread. loop() blocks until the button quits it (after the dialog's own
     * dismiss message), so this thread never draws again and ends. The button starts a new render
     * thread through startThread. prepare() may be called only once per thread, which holds here
     * because the loop breaks right after.
     */
    public void DialogDemo() {
        Looper.prepare();
        AlertDialog.Builder buider = new AlertDialog.Builder(
                GameActivity.instance);
        buider.setMessage("别太心急哦~请先游玩第一个模式吧！");
        buider.setCancelable(false);
        buider.setPositiveButton("返回", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                isDemo2 = false;
                Looper.myLooper().quitSafely();
                startThread();
            }

        });
        AlertDialog ad = buider.create();
        ad.setOwnerActivity(GameActivity.instance);
        ad.show();
        Looper.loop();
    }

    /**
     * Creates a new thread each time, because a Java Thread object cannot be started twice.
     */
    public void startThread() {
        gamethread = new TutorialThread(getHolder(), this);
        threadrun = true;
        gamethread.start();
    }

    // 是否运行线程
    static boolean threadrun = true;

    /**
     * Render loop: checks the two dialog flags, draws one frame into the scaled canvas, then
     * sleeps for whatever is left of the 70 ms period.
     */
    class TutorialThread extends Thread {

        private SurfaceHolder surfaceHolder;
        private GameCanvas gameView;

        public TutorialThread(SurfaceHolder surfaceHolder, GameCanvas gameView) {
            this.surfaceHolder = surfaceHolder;
            this.gameView = gameView;
        }

        @Override
        public void run() {
            while (threadrun) {
                long starttime = System.currentTimeMillis();
                // Both dialog paths end this thread. DialogExit's cancel callback and DialogDemo's
                // button each start a new one through startThread.
                if (isexit) {
                    DialogExit();
                    break;
                }
                if (isDemo2) {
                    DialogDemo();
                    break;
                }
                // lockCanvas can return null, for example while the surface is not ready. That
                // frame is then skipped, but the loop still sleeps and counts it.
                Canvas c = surfaceHolder.lockCanvas(null);
                if (c != null) {
                    // Scales the 480×854 drawing to the real surface size.
                    c.scale(GameActivity.actWidth * 1.0f / SCREEN_WIDTH,
                            GameActivity.actHeight * 1.0f / SCREEN_HEIGHT); // 渲染
                    gameView.onDraw(c);
                    surfaceHolder.unlockCanvasAndPost(c);
                }
                // Example: a 25 ms frame sleeps 45 ms. A frame that takes 70 ms or more does not
                // sleep.
                int time = (int) (System.currentTimeMillis() - starttime);
                if (time < sleepTime) {
                    try {
                        Thread.sleep(sleepTime - time);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                gameIndex++;
                // Wraps the counter before it can overflow. The wrap lands on 0, which is
                // divisible by 4, so the blink pattern continues.
                if (gameIndex > 99999999) {
                    gameIndex = 0;
                }
            }
        }
    }

    /**
     * When true, the info banner stays up until replaced; otherwise it hides after 30 frames.
     */
    static boolean alwaysShow;

    static String strInfo[];

    static int infoY;

    static byte infoTime;

    static boolean isInfo;

    // 提示信息
    public static void setInfo(String str[], int y, boolean b) {
        infoTime = 0;
        strInfo = str;
        isInfo = true;
        infoY = y;
        alwaysShow = b;
    }

    /**
     * The box is (FONT_SIZE + 4) × rows tall and centred on infoY, with each line placed one row
     * height lower. Example: 2 rows give h = 2 × (FONT_SIZE + 4), so the box top is infoY -
     * (FONT_SIZE + 4). With strInfo null, nothing is drawn and the timer does not advance.
     */
    public void drawInfo(Canvas g, float x, int y) {
        if (strInfo == null) {
            return;
        }
        int row = strInfo.length;
        int h = (GameTools.FONT_SIZE + 4) * row;
        drawBar(g, x, y + infoY - h / 2, GameCanvas.SCREEN_WIDTH, h);
        for (int i = 0; i < row; i++) {
            GameTools.drawString(g, gamepaint, strInfo[i], 0xFFFFFF, x + 240,
                    y + infoY - h / 2 + (GameTools.FONT_SIZE + 4) * i
                            + FONT_SIZE + 1, 17);
        }
        if (!alwaysShow) {
            infoTime++;
            // isInfo clears on the 30th drawn frame, about 2.1 s at 70 ms per frame.
            if (infoTime >= 30) {
                isInfo = false;
            }
        }
    }

    // 画遮罩
    public void drawBar(Canvas g, float x, float y, int w, int h) {
        // Fills the box with colour 0, then draws a white outline over it.
        GameTools.fillRect(g, gamepaint, 0, x, y, w, h);
        GameTools.drawRect(g, gamepaint, 0xFFFFFF, x, y, w, h);
    }
}
