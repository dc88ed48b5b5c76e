/*
 * Base class for Robolectric tests: before each test it takes the application, clears the shared
 * instances that the app's classes cache, and empties the log. Its helpers advance the paused main
 * looper, write a small PNG file, and read back the logged analytics events and the posted
 * notifications.
 */
package com.tuvi.congiap2016.phongthuy;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import app.shared.lib.core.tracking.ActivityTracker;
import app.upgrade.reminder.UpgradeManager;
import app.util.AnalyticsHelper;
import e.g.a.a.dialog.RequestManager;

import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric keeps static fields from test to test: each test starts with fresh singletons.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected Application app;

    @Before
    public void resetSingletons() {
        app = RuntimeEnvironment.getApplication();
        // With each instance field set to null, the next getInstance call builds a new object, so
        // no state carries over from an earlier test.
        UpgradeManager.instance = null;
        ActivityTracker.instance = null;
        AnalyticsHelper.instance = null;
        RequestManager.instance = null;
        androidx.work.WorkManager.instance = null;
        // events() reads the log, so clearing it here keeps only this test's events.
        ShadowLog.clear();
    }

    /**
     * idleFor moves the main looper clock forward by duration and runs every task due by then,
     * which is how the tests wait for delayed work.
     */
    protected static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Writes a small PNG to a temporary file and gives its file: URL. */
    protected static String pngUrl() throws IOException {
        // An 8 by 8 bitmap that has not been drawn on; quality 100 makes no difference, because
        // PNG is lossless.
        File png = File.createTempFile("image", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png.toURI().toString();
    }

    protected static List<String> events() {
        return ShadowLog.getLogsForTag(AnalyticsHelper.TAG).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    protected List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    protected Notification notification(int id) {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }
}
