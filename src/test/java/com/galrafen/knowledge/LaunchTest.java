/*
 * Checks that launching the app against the stub server ends on MainActivity and that the home
 * page shows every subject label.
 */
package com.galrafen.knowledge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.galrafen.knowledge.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void splashWithoutAdOpensTheHomePage() {
        // the installed app is the server's latest: no update dialog covers the home page
        TestServer.start();
        Context app = RuntimeEnvironment.getApplication();
        // Set before launch, because MainActivity compares the server's version with this
        // installed version code in onCreate.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        assertEquals(MainActivity.class, Start.launch().getClass());
        List<String> texts = Start.screenTexts();
        for (String name : Arrays.asList("化学", "历史", "物理", "数学", "生物", "英语", "语文", "地理", "政治", "Excel看成绩", "更多")) {
            // The failure message lists every text found, so a missing label can be told apart
            // from a wrong screen.
            assertTrue(name + " in " + texts, texts.contains(name));
        }
    }
}
