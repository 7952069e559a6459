/*
 * Runs the game under Robolectric as a console program: main runs the single session test through
 * JUnit and exits 0 only on success. Files kept in target/play-files are copied into the app's
 * files directory before launch and copied back after each command, so saves carry over between
 * runs. session maps each input line to a Host action, while the overridden idle prints each newly
 * shown alert dialog and toast once.
 */
package com.belsavia.jiangshitangxin;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * 启动命令 mvn -q test-compile exec:java：在 Robolectric 里运行游戏，从标准输入逐行读命令
 * （见 README），对话框和 Toast 一出现就打印。
 */
public class Play extends Host {

    public static void main(String[] args) {
        Result r = JUnitCore.runClasses(Play.class);
        for (Failure f : r.getFailures())
            System.out.println(f.getTrace());
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    /**
     * How many shown dialogs and toasts have already been handled; idle compares them with
     * Robolectric's totals so nothing is printed twice.
     */
    int dialogs, toasts;

    // 设备存储：应用的文件在两次启动之间留在 target/play-files
    static final File SAVED = new File("target", "play-files");

    /**
     * Copies only the files directly inside from, replacing same names; on the first run from does
     * not exist, listFiles gives null and nothing is copied.
     */
    static void copyFiles(File from, File to) throws IOException {
        to.mkdirs();
        File[] files = from.listFiles();
        if (files != null)
            for (File f : files)
                Files.copy(f.toPath(), new File(to, f.getName()).toPath(),
                        StandardCopyOption.REPLACE_EXISTING);
    }

    @Before
    @Override
    public void launch() {
        try {
            // Done before super.launch so the game starts on the previous session's files.
            copyFiles(SAVED, RuntimeEnvironment.getApplication().getFilesDir());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        super.launch();
    }

    @Override
    void idle() {
        super.idle();
        // 对话框显示完（按钮已建好）才打印
        while (dialogs < ShadowDialog.getShownDialogs().size()
                && ShadowDialog.getShownDialogs().get(dialogs).isShowing()) {
            Dialog d = ShadowDialog.getShownDialogs().get(dialogs++);
            if (d instanceof AlertDialog)
                print((AlertDialog) d);
        }
        // Only the latest toast text is printed, so when several appear between two idles the
        // earlier ones are skipped.
        if (toasts < ShadowToast.shownToastCount()) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * Prints one line such as "dialog: title | message [OK] [Cancel] <a> <b>"; a missing or empty
     * button is left out, and items appear only when the list view has an adapter.
     */
    static void print(AlertDialog d) {
        ShadowAlertDialog s = shadowOf(d);
        StringBuilder b = new StringBuilder("dialog: ").append(s.getTitle())
                .append(" | ").append(s.getMessage());
        for (int w : new int[] { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE }) {
            Button btn = d.getButton(w);
            if (btn != null && btn.getText().length() > 0)
                b.append(" [").append(btn.getText()).append(']');
        }
        if (d.getListView() != null && d.getListView().getAdapter() != null)
            for (CharSequence item : s.getItems())
                b.append(" <").append(item).append('>');
        System.out.println(b);
    }

    @Test
    public void session() throws Exception {
        startLoop();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null;) {
            // Splits on runs of whitespace, so "drag 10 20 30 40" gives five words; an empty line
            // gives the single word "" and does nothing.
            String[] a = line.trim().split("\\s+");
            // With no dialog open, button and item fall back to the dialog command, which prints
            // "no dialog".
            if ((a[0].equals("button") || a[0].equals("item")) && dialog() == null)
                a[0] = "dialog";
            // n[i] holds a[i] as a number, anything not an integer becomes 0 and n[0] is unused:
            // "tap 5 x" gives {0, 5, 0}.
            int[] n = new int[a.length];
            for (int i = 1; i < a.length; i++)
                n[i] = a[i].matches("-?\\d+") ? Integer.parseInt(a[i]) : 0;
            switch (a[0]) {
            case "tap":
                tap(n[1], n[2]);
                break;
            case "drag":
                drag(n[1], n[2], n[3], n[4]);
                break;
            case "key":
                key(a[1].equals("back") ? KeyEvent.KEYCODE_BACK : KeyEvent.KEYCODE_MENU);
                break;
            case "wait":
                waitMs(n[1]);
                break;
            case "shot":
                Bitmap f = ShadowGameSurface.lastFrame();
                try (FileOutputStream out = new FileOutputStream(a[1])) {
                    f.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("shot: " + a[1]);
                break;
            case "dialog":
                if (dialog() == null)
                    System.out.println("no dialog");
                else
                    print(dialog());
                break;
            case "button":
                press(a[1].equals("positive") ? DialogInterface.BUTTON_POSITIVE
                        : DialogInterface.BUTTON_NEGATIVE);
                break;
            case "item":
                shadowOf(dialog()).clickOnItem(n[1]);
                idle();
                break;
            case "pause":
                controller.pause();
                GameCanvas.gamethread.join(1000); // 画面已没有，绘制线程结束
                break;
            case "resume":
                controller.resume();
                startLoop();
                break;
            case "quit":
                copyFiles(GameActivity.instance.getFilesDir(), SAVED);
                return;
            case "":
                break;
            default:
                System.out.println("unknown command: " + line);
            }
            // Saving after every command keeps the files even if the process is stopped without
            // quit.
            copyFiles(GameActivity.instance.getFilesDir(), SAVED);
        }
    }
}
