/*
 * Robolectric tests of the update check that runs when the main activity starts. Each test writes
 * a version record (appVersion, force, sometimes describe) into the fake Backend's static state,
 * starts the app, and finds the update dialog by its confirm button. The tests cover these cases:
 * no prompt for an equal or lower version, a download to Constants.APKPATH followed by an install
 * intent, a reported failure when the backend is gone, and a forced mode that hides cancel and
 * finishes the activity.
 */
package com.belderex.view.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.belderex.view.AppTestBase;
import com.belderex.view.MainActivity;
import com.belderex.view.R;
import com.belderex.view.constants.Constants;
import com.belderex.view.utils.versionutil.VersionUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VersionCheckTest extends AppTestBase {

    /** Starts the app with the server holding this version record, once the home tab has loaded. */
    private static MainActivity start(String version, String force) throws Exception {
        // Both keys must be written before the activity is built, because the check reads the
        // record during startup; force is the string "0" or "1".
        Backend.state().version.put("appVersion", version);
        Backend.state().version.put("force", force);
        return HomeTabTest.startMain();
    }

    /**
     * Shown dialogs pile up until ShadowDialog.reset(), so this returns the first one holding the
     * confirm button and skips any other dialog; it returns null when none has it.
     */
    private static Dialog updateDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.findViewById(R.id.update_app_true) != null)
                return d;
        return null;
    }

    @Test
    public void sameOrLowerVersionAsksNothing() throws Exception {
        // 1.3.0 matches the version the About screen shows and 1.2.9 is lower; a single null check
        // after both starts covers both, since shown dialogs accumulate.
        start("1.3.0", "0");
        start("1.2.9", "0");
        assertNull(updateDialog());
    }

    @Test
    public void higherVersionDownloadsTheFileAndReportsTheEnd() throws Exception {
        // Marks external storage as mounted so the download to Constants.APKPATH has somewhere to
        // go.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = start("1.3.1", "0");
        Dialog dialog = updateDialog();
        assertTrue(dialog.isShowing());
        String shown = texts(dialog.getWindow().getDecorView());
        assertTrue(shown, shown.contains("确定更新？"));
        // With force "0" the cancel button stays visible.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.update_app_false).getVisibility());
        dialog.findViewById(R.id.update_app_true).performClick();
        assertFalse(dialog.isShowing());
        // The download runs off the main thread, so the test polls for the finishing toast instead
        // of asserting at once.
        waitUntil(() -> "下载完成了!".equals(ShadowToast.getTextOfLatestToast()));
        Intent install = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file at APKPATH must hold exactly the bytes the fake backend serves for this
        // version.
        assertEquals("belderex 1.3.1", new String(Files.readAllBytes(new File(Constants.APKPATH).toPath()), "UTF-8"));
        assertFalse(main.isFinishing());
    }

    @Test
    public void failedDownloadIsReportedAndInstallsNothing() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = start("1.3.1", "1");
        // The backend is stopped only after startup, so the version check has already succeeded
        // and only the download request fails.
        Backend.stop();
        updateDialog().findViewById(R.id.update_app_true).performClick();
        waitUntil(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(main.getApplication()).getNextStartedActivity());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Force "1" makes the activity finish even though nothing was installed.
        assertTrue(main.isFinishing());
    }

    @Test
    public void recordWithoutVersionAsksNothing() {
        // Without an appVersion field, checkAndUp returns false and shows nothing.
        assertFalse(new VersionUtils().checkAndUp(RuntimeEnvironment.getApplication(), "{\"appName\":\"belderex\"}", null));
    }

    @Test
    public void forcedUpdateHidesCancelAndLeavesTheAppAfterTheDownload() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Backend.state().version.put("describe", "修复已知问题");
        MainActivity main = start("1.3.1", "1");
        Dialog dialog = updateDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.update_app_false).getVisibility());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("修复已知问题"));
        dialog.findViewById(R.id.update_app_true).performClick();
        waitUntil(main::isFinishing);

        // The earlier dialog is dropped so that updateDialog() can only find the one from the next
        // start.
        ShadowDialog.reset();
        // Force is "0" here, yet the test requires cancel to stay hidden after a forced update has
        // already happened.
        start("1.4.0", "0");
        assertEquals(View.GONE, updateDialog().findViewById(R.id.update_app_false).getVisibility());
    }
}
