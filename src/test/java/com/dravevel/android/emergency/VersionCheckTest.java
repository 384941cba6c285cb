/*
 * Tests the update check on launch, with version data served by the stub server through AppTest's
 * proxy. If installs from unknown sources are not allowed, the activity first opens the settings
 * screen with request code 1001, and the check runs after the result comes back. If installs are
 * allowed, the check runs at once. With no server at all, the failure is only logged.
 */
package com.dravevel.android.emergency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.provider.Settings;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.net.ServerSocket;

public class VersionCheckTest extends AppTest {

    /**
     * This makes PackageManager.canRequestPackageInstalls() return true in Robolectric.
     */
    private static void allowInstalls() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
    }

    @Test
    public void updateOfferedOnceInstallsAreAllowed() throws Exception {
        TabMainActivity activity = start();
        ShadowActivity.IntentForResult asked = startedForResult(activity, Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        assertEquals(1001, asked.requestCode);
        assertEquals("package:com.dravevel.android.emergency", asked.intent.getDataString());

        // Installs stay disallowed in this test, yet an OK result with null data must still lead
        // to the update dialog.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, null);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // StubServer picks the versions.csv row with the highest versionCode for the app id, so
        // the title carries that row's versionName.
        assertEquals("发现新版本1.0.2", shadowOf(dialog).getTitle());
        tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        // The positive button must open the row's downloadUrl with ACTION_VIEW.
        assertEquals("http://app.example/download/emergency-1.0.2.apk", download.getDataString());
    }

    @Test
    public void checkRunsAtOnceWhenInstallsAllowed() throws Exception {
        allowInstalls();
        start();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
    }

    @Test
    public void noDialogWithNoServer() throws Exception {
        allowInstalls();
        // Binding port 0 takes a free port, and closing that port leaves one that refuses
        // connections, so every proxied request fails.
        try (ServerSocket closed = new ServerSocket(0)) {
            proxy(closed.getLocalPort());
        }
        TabMainActivity activity = start();
        // The test waits until the failed version request has been logged, by its Services.aspx
        // path, before it checks that no dialog appeared.
        waitFor(() -> ShadowLog.getLogsForTag("LogUtils").stream().anyMatch(log -> log.msg.contains("Services.aspx")));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(activity.isFinishing());
    }
}
