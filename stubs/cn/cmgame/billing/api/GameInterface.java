/*
 * 替身（stand-in）：运营商计费 SDK 在这里拿不到，这个类只让游戏自己的代码能跑起来。
 * 退出时弹确认框，更多游戏只提示不可用，计费一律回答失败（未付费）；
 * 只有测试自己可以把 paidForTests 设为 true，让计费回答成功。
 */
package cn.cmgame.billing.api;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class GameInterface {

    public interface GameExitCallback {
        void onConfirmExit();

        void onCancelExit();
    }

    public interface IPayCallback {
        void onResult(int resultCode, String billingIndex, Object obj);
    }

    /** 只由测试设置 */
    public static boolean paidForTests;

    private static void onUiThread(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static void exit(final Context context, final GameExitCallback callback) {
        onUiThread(new Runnable() {
            public void run() {
                new AlertDialog.Builder(context).setMessage("退出游戏？")
                        .setCancelable(false)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface d, int w) {
                                callback.onConfirmExit();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface d, int w) {
                                callback.onCancelExit();
                            }
                        }).show();
            }
        });
    }

    public static void viewMoreGames(final Context context) {
        onUiThread(new Runnable() {
            public void run() {
                Toast.makeText(context, "更多游戏：此处不可用", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** 结果码：1 成功，2 失败 */
    public static void doBilling(Context context, boolean isShowUI, boolean isRepeated,
            final String billingIndex, String cpparam, final IPayCallback callback) {
        onUiThread(new Runnable() {
            public void run() {
                callback.onResult(paidForTests ? 1 : 2, billingIndex, null);
            }
        });
    }
}
