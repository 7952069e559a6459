/*
 * Keeps one lazily decoded bitmap per picture number and draws whole pictures, sub-rectangles,
 * text and rectangles with J2ME-style anchors. drawImage and drawRegion decode on first use, so
 * callers need not preload. After removeBitmap recycles a picture, the next draw decodes it again.
 * Also wraps a shared Random and a halving easing step.
 */
package com.belsavia.jiangshitangxin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.SurfaceView;

import java.util.Random;

/**
 * 绘图工具：图片按编号 i 取资源 2130837504 + i（res/drawable-nodpi/pNNN.png），用时才解码。
 * 锚点同 J2ME：1 水平居中，2 垂直居中，4 左，8 右，16 上，32 下。
 * 界面线程也会释放图片，所以取图、画图和释放都在同一把锁下。
 */
public class GameTools extends SurfaceView {

    static int FONT_SIZE = 20;

    static Bitmap[] bitmap = new Bitmap[158];

    static Random random = new Random();

    public GameTools(Context context) {
        super(context);
    }

    public static synchronized void createImage(GameTools v, int i) {
        if (bitmap[i] == null) {
            bitmap[i] = BitmapFactory.decodeResource(v.getResources(),
                    2130837504 + i);
        }
    }

    public static synchronized void removeBitmap(int i) {
        if (bitmap[i] != null) {
            bitmap[i].recycle();
            bitmap[i] = null;
        }
    }

    // 按锚点求左上角
    static int anchorX(int x, int w, int anchor) {
        // Horizontal centre wins over right. For x 240 and w 100, anchor 1 gives 190, anchor 8
        // gives 140, and any other anchor keeps 240.
        return (anchor & 1) != 0 ? x - w / 2 : (anchor & 8) != 0 ? x - w : x;
    }

    static int anchorY(int y, int h, int anchor) {
        return (anchor & 2) != 0 ? y - h / 2 : (anchor & 32) != 0 ? y - h : y;
    }

    public static synchronized void drawImage(Canvas g, Paint p, int i, int x, int y,
            int trans, int anchor) {
        createImage(GameCanvas.me, i);
        drawRegion(g, p, i, 0, 0, bitmap[i].getWidth(), bitmap[i].getHeight(),
                x, y, trans, anchor);
    }

    /** trans：0 原样，2 左右镜像 */
    public static synchronized void drawRegion(Canvas g, Paint p, int i, int sx, int sy,
            int w, int h, int x, int y, int trans, int anchor) {
        createImage(GameCanvas.me, i);
        Bitmap b = bitmap[i];
        x = anchorX(x, w, anchor);
        y = anchorY(y, h, anchor);
        g.save();
        // Mirrors about the destination's vertical centre line, so the flipped picture stays in
        // place.
        if (trans == 2) {
            g.scale(-1, 1, x + w / 2f, 0);
        }
        g.drawBitmap(b, new Rect(sx, sy, sx + w, sy + h), new Rect(x, y, x
                + w, y + h), p);
        g.restore();
    }

    /** y 为基线，锚点只决定左右对齐 */
    public static void drawString(Canvas g, Paint p, String str, int color,
            float x, float y, int anchor) {
        // Colours are given as 0xRRGGBB and forced fully opaque.
        p.setColor(0xFF000000 | color);
        p.setTextAlign((anchor & 1) != 0 ? Paint.Align.CENTER
                : (anchor & 8) != 0 ? Paint.Align.RIGHT : Paint.Align.LEFT);
        g.drawText(str, x, y, p);
        // Align is set back to LEFT, so later users of the same Paint start left-aligned.
        p.setTextAlign(Paint.Align.LEFT);
    }

    public static void fillRect(Canvas g, Paint p, int color, float x, float y,
            int w, int h) {
        p.setColor(0xFF000000 | color);
        g.drawRect(x, y, x + w, y + h, p);
    }

    public static void drawRect(Canvas g, Paint p, int color, float x, float y,
            int w, int h) {
        // Style returns to FILL afterwards, so the Paint stays set for solid fills.
        p.setStyle(Paint.Style.STROKE);
        fillRect(g, p, color, x, y, w, h);
        p.setStyle(Paint.Style.FILL);
    }

    public static int nextInt(int n) {
        return random.nextInt(n);
    }

    /** 每步走剩余距离的一半，第 steps - 1 步起到位 */
    public static int setLocation(int from, int to, int steps, int i) {
        if (i >= steps - 1) {
            return to;
        }
        // With the last result fed back as from, going from 0 to 100 in 4 steps gives 50, 75, 87,
        // and then 100 at i 3.
        return from + (to - from) / 2;
    }
}
