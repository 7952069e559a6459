/*
 * Shadows SurfaceView so every holder hands out one shared 480x854 bitmap. lockCanvas takes a
 * static lock that unlockCanvasAndPost releases, and lastFrame copies the bitmap under the same
 * lock, so it never copies a frame half drawn.
 */
package com.belsavia.jiangshitangxin;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.concurrent.locks.ReentrantLock;

/** 宿主的一部分：给 SurfaceView 一块 480x854 的画布，游戏自己的绘制线程画在上面。 */
@Implements(SurfaceView.class)
public class ShadowGameSurface extends ShadowSurfaceView {

    static Bitmap frame;

    static final ReentrantLock lock = new ReentrantLock();

    private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
        @Override
        public Canvas lockCanvas(Rect dirty) {
            lock.lock();
            // Created on the first lock and reused after, so each frame draws over the last one.
            if (frame == null)
                frame = Bitmap.createBitmap(480, 854, Bitmap.Config.ARGB_8888);
            return new Canvas(frame);
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
            lock.unlock();
        }
    };

    @Implementation
    @Override
    protected SurfaceHolder getHolder() {
        return holder;
    }

    @Override
    public FakeSurfaceHolder getFakeSurfaceHolder() {
        return holder;
    }

    /** 最后画好的一帧 */
    static Bitmap lastFrame() {
        lock.lock();
        try {
            return frame == null ? null : frame.copy(Bitmap.Config.ARGB_8888, false);
        } finally {
            lock.unlock();
        }
    }
}
