/*
 * Holds one board block's kind, cell and drawn centre, and steps its animation once per frame.
 * place snaps the centre to the cell at once, while fallTo only changes the target row and lets
 * run slide the block down to it.
 */
package com.belsavia.jiangshitangxin;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 方块：种类 kind 0..4，所在列 col、行 row，画的中心 x、y，动作 act（Data.f_brick 的行）和帧 frame。
 * 动作：0 静止，5 抖动（放完回到静止），6 选中，7 下落。
 */
public class Brick {

    // 浮空：正在下落
    boolean isHD;

    int kind, col, row, x, y, act, frame;

    public Brick(int kind, int col, int row) {
        this.kind = kind;
        place(col, row);
    }

    void place(int col, int row) {
        this.col = col;
        this.row = row;
        // Centres sit in the middle of their cell: column 2 gives x = 40 + 160 = 200, inside the
        // 80-pixel cell from 160 to 240.
        x = 40 + 80 * col;
        y = 386 + 72 * row;
    }

    void setAct(int a) {
        frame = 0;
        act = a;
    }

    // 落到第 r 行；已在该处的不动
    void fallTo(int r) {
        row = r;
        isHD = y < 386 + 72 * r;
        if (isHD)
            setAct(7);
    }

    // 每帧一次
    void run() {
        if (isHD) {
            // At 24 pixels per frame, a fall of one 72-pixel row takes three frames.
            y += 24;
            if (y >= 386 + 72 * row) {
                y = 386 + 72 * row;
                isHD = false;
                setAct(0);
            }
        }
        if (++frame >= Data.f_brick[act].length) {
            frame = 0;
            if (act == 5)
                act = 0;
        }
    }

    void draw(Canvas g, Paint p) {
        short[][] f = Data.f_brick[act];
        GameEngine.drawFrames(g, p, 25 + 5 * kind, Data.c_brick,
                f[frame % f.length], x, y);
    }
}
