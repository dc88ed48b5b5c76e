/*
 * A manual launcher rather than an assertion test. It starts MainActivity under Robolectric with
 * native graphics, optionally switching the language from the lang system property. It then walks
 * the window's view tree and each showing dialog's tree, printing visible texts, and finally
 * renders the decor view into a PNG.
 */
package com.tuvi.congiap2016.phongthuy;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host, Robolectric: `mvn -B test -Dtest=LaunchApp`, in Vietnamese with
 * `-Dlang=vi`. Prints the texts on the screen and in any dialog showing, and saves
 * target/launch.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        String lang = System.getProperty("lang");
        // An unset or empty property keeps the default configuration. Both the resource qualifiers
        // and the JVM default Locale are set, so resources and locale-dependent formatting agree.
        if (lang != null && !lang.isEmpty()) {
            RuntimeEnvironment.setQualifiers(lang);
            Locale.setDefault(new Locale(lang));
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("== screen");
        View decor = activity.getWindow().getDecorView();
        printTexts(decor);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // getShownDialogs also lists dialogs that were shown and later dismissed, hence the
            // isShowing check.
            if (dialog.isShowing()) {
                System.out.println("== dialog " + dialog.getClass().getSimpleName());
                printTexts(dialog.getWindow().getDecorView());
            }
        }

        // The bitmap takes the decor view's laid-out size; a width or height of zero makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist
        // or FileOutputStream throws.
        File png = new File("target/launch.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== saved " + png.getAbsolutePath());
    }

    /**
     * Walks the tree depth first, printing every shown TextView with non-empty text, buttons
     * included.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
