/*
 * Runs as a JUnit test so Robolectric provides the Android runtime. start builds the first intent
 * from system properties and sets up each activity. While the current activity is finishing, it
 * follows the intent that activity started, for five hops at most. It then prints the texts of the
 * last screen and draws its decor view, plus any showing dialog, into one bitmap. The bitmap is
 * written as a PNG. The w360dp-h640dp-xhdpi qualifier at density 2 gives a 720x1280 px screen, and
 * native graphics mode makes the drawing produce real pixels.
 */
package com.norsalix.art;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start command, not a test: starts an activity (the launcher by default, or the one
 * named by -Dactivity, with -Dextras=key=value,...) by intent, follows the screens it opens, prints
 * the texts the last one shows and saves it as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartScreen {
    @Test
    public void start() throws Exception {
        String name = System.getProperty("activity", "com.norsalix.art.activity.SplashActivity");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(name));
        String extras = System.getProperty("extras", "");
        // Pairs are split on commas and then on the first = only, so a value may contain =. A pair
        // without =, like the empty default, adds nothing, and every extra is a string.
        for (String pair : extras.split(",")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                intent.putExtra(kv[0], kv[1]);
            }
        }
        Activity activity = null;
        // The hop limit stops a chain of redirecting screens. A screen that stays open ends the
        // chain.
        for (int hop = 0; intent != null && hop < 5; hop++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            activity = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("screen: " + type.getName());
            // A finishing activity with no started intent also ends the loop, since intent becomes
            // null.
            intent = activity.isFinishing() ? shadowOf(activity).getNextStartedActivity() : null;
        }
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // Math.max(…, 1) keeps createBitmap from getting a zero size when the decor view has no
        // layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        // a dialog the screen shows (a first start's daily guide) lies over it, centred
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View top = dialog.getWindow().getDecorView();
            printTexts(top);
            // Half the size difference on each axis centres the dialog. For example, a 600 px wide
            // dialog over 720 px is shifted right by 60 px.
            canvas.translate((bitmap.getWidth() - top.getWidth()) / 2f, (bitmap.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        // The path is relative to the working directory.
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + png.getAbsolutePath());
    }

    /**
     * Skips any view that is not VISIBLE together with its subtree. A TextView prints its text, or
     * its hint when the text is empty, and children are visited in index order.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) {
                System.out.println("text: " + text);
            } else if (hint != null && hint.length() > 0) {
                System.out.println("hint: " + hint);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
