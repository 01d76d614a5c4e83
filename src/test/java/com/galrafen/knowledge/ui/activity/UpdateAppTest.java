/*
 * Checks the update flow: MainActivity's version check against the stub server starts
 * UpdateAppActivity, which downloads the file and shows a message for each way the download can
 * fail. A matching installed version leads to no prompt. Each test clicks the OK button and then
 * waits for it to be enabled again, which marks the end of the download. setUp points the proxy at
 * the shared server before each test.
 */
package com.galrafen.knowledge.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.galrafen.knowledge.R;
import com.galrafen.knowledge.TestServer;
import com.galrafen.knowledge.models.domain.AppInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class UpdateAppTest {
    @Before
    public void setUp() {
        TestServer.start();
    }

    /**
     * The stub's version 2 is newer than the manifest's 1: the dialog opens, downloads the file and,
     * as Robolectric reads no signer from it (it isn't a signed APK), deletes it instead of
     * installing it.
     */
    @Test
    public void newerVersionIsOfferedDownloadedAndRefusedWithoutTheAppsSigner() {
        ShadowActivity main = shadowOf(Robolectric.buildActivity(MainActivity.class).setup().get());
        // Peeking leaves the intent in place for getNextStartedActivity to take next.
        TestServer.await(() -> main.peekNextStartedActivity() != null);
        Intent intent = main.getNextStartedActivity();
        assertEquals(UpdateAppActivity.class.getName(), intent.getComponent().getClassName());
        AppInfo appInfo = (AppInfo) intent.getSerializableExtra("appinfo");
        assertEquals(2, appInfo.getVersionCode());

        UpdateAppActivity update = Robolectric.buildActivity(UpdateAppActivity.class, intent).setup().get();
        assertEquals(appInfo.getDescription(), text(update, R.id.description));
        // The file the download is expected to write: Download/<name>.apk under external storage.
        File apk = new File(Environment.getExternalStorageDirectory(), "Download/" + appInfo.getName() + ".apk");
        update.findViewById(R.id.ok_button).performClick();
        TestServer.await(() -> update.binding.okButton.isEnabled());

        assertEquals(errorMessage(update, R.string.download_error_un), text(update, R.id.description));
        assertFalse(apk.exists());
        // The Download folder stays even though the file was deleted.
        assertTrue(apk.getParentFile().isDirectory());
        // Nothing is started after the download, so no install is attempted.
        assertNull(shadowOf(update).getNextStartedActivity());
    }

    /** A file the host lacks (404) is a server error; an unreachable host a network error. */
    @Test
    public void downloadErrorsShowTheirOwnMessage() throws Exception {
        AppInfo appInfo = new AppInfo();
        appInfo.setName("知识库");
        // A path the stub has no file for, so the server answers 404.
        appInfo.setUrl("apps/missing.apk");
        UpdateAppActivity update = Robolectric.buildActivity(UpdateAppActivity.class,
                new Intent().putExtra("appinfo", appInfo)).setup().get();
        update.findViewById(R.id.ok_button).performClick();
        TestServer.await(() -> update.binding.okButton.isEnabled());
        assertEquals(errorMessage(update, R.string.download_error_server), text(update, R.id.description));
        // After a failure the button offers to download again.
        assertEquals(update.getString(R.string.download_status_again_download), text(update, R.id.ok_button));

        int closedPort;
        // A port the OS handed out and then freed, so nothing listens on it and connecting through
        // it as the proxy is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("http.proxyPort", String.valueOf(closedPort));
        try {
            update.findViewById(R.id.ok_button).performClick();
            TestServer.await(() -> update.binding.okButton.isEnabled());
        } finally {
            // The finally block points the proxy back at the server even if the await fails, so
            // later tests in the sandbox can still reach it.
            TestServer.start();
        }
        assertEquals(errorMessage(update, R.string.download_error_network), text(update, R.id.description));
    }

    /** The same version as the installed one is no update. */
    @Test
    public void noDialogWhenTheServersVersionIsNotNewer() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The installed versionCode is set to 2, the same as the stub's version.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        ShadowActivity main = shadowOf(Robolectric.buildActivity(MainActivity.class).setup().get());
        // the local stub answers well within this time
        for (long end = System.currentTimeMillis() + 2000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(main.getNextStartedActivity());
    }

    private static String text(UpdateAppActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String errorMessage(UpdateAppActivity activity, int reason) {
        // The common download_error text is filled in with the text of the given reason.
        return activity.getString(R.string.download_error, activity.getString(reason));
    }
}
