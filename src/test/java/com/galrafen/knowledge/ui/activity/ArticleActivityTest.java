/*
 * Opens the first chemistry article from the list, checks its tags and rendered markdown, and
 * switches the theme after its own stub server is stopped. It then reopens the article with the
 * same intent and expects the theme to be kept. The proxy is pointed at the private server first
 * and back at the shared one both during the test and in @After, so later tests in the sandbox
 * reach the shared server.
 */
package com.galrafen.knowledge.ui.activity;

import static com.galrafen.knowledge.TestServer.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.galrafen.knowledge.R;
import com.galrafen.knowledge.TestServer;
import com.galrafen.knowledge.ui.view.MDView.MarkdownThemeEnum;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ArticleActivityTest {

    @After
    public void online() {
        TestServer.start();
    }

    @Test
    public void rowOpensTheRenderedArticleWhoseThemeChangesOfflineAndIsKept() {
        // a server of its own, to be stopped: then a theme change can't fetch the article again
        StubServer own = StubServer.start(0);
        ArticlesActivityTest.touchScreen();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(own.port()));
        ArticlesActivity articles = ArticlesActivityTest.openChemistry();
        ListView list = (ListView) articles.findViewById(R.id.list_articles);
        // Eight is one page, so the first page has fully arrived.
        await(() -> list.getChildCount() > 1 && articles.articles.size() == 8);
        list.performItemClick(list.getChildAt(0), 0, 0);
        ArticleActivity activity = ArticlesActivityTest.open(articles, ArticleActivity.class);
        await(() -> activity.article != null && activity.binding.tagGroup.getTags().length == 2);
        // The server stops only once the article and both tags are in.
        own.stop();
        assertArrayEquals(new String[]{"元素", "定律"}, activity.binding.tagGroup.getTags());
        String light = rendered(activity);
        assertTrue(light, light.contains("<h2>化合价</h2>") && light.contains("<strong>代数和为零</strong>"));

        activity.binding.spannerThemeMenu.setSelection(MarkdownThemeEnum.dark.value());
        // only the article already loaded can give this
        await(() -> !light.equals(rendered(activity)));
        assertTrue(rendered(activity).contains("<strong>代数和为零</strong>"));

        TestServer.start();
        // A fresh instance built from the same intent; its spinner and rendering must match the
        // dark theme chosen in the first one.
        ArticleActivity next = Robolectric.buildActivity(ArticleActivity.class, activity.getIntent()).setup().get();
        await(() -> next.article != null);
        assertEquals(MarkdownThemeEnum.dark.value(), next.binding.spannerThemeMenu.getSelectedItemPosition());
        assertEquals(rendered(activity), rendered(next));
        assertNotEquals(light, rendered(next));
    }

    private static String rendered(ArticleActivity activity) {
        // The rendered HTML is read from the WebView shadow's last loadDataWithBaseURL call.
        return shadowOf(activity.binding.mdContent).getLastLoadDataWithBaseURL().data;
    }
}
