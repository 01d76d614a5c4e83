package com.galrafen.knowledge.ui.activity;

import static com.galrafen.knowledge.TestServer.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.galrafen.knowledge.R;
import com.galrafen.knowledge.Start;
import com.galrafen.knowledge.TestServer;
import com.galrafen.knowledge.models.domain.Article;
import com.galrafen.knowledge.ui.adapters.ArticleAdapter;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import in.srain.cube.views.ptr.PtrFrameLayout;
import me.gujun.android.taggroup.TagGroup;
import stubserver.StubServer;

/** A subject's articles against the stub server (10 化学 articles, c01 oldest .. c10 newest; 8 a page). */
@RunWith(RobolectricTestRunner.class)
public class ArticlesActivityTest {

    @Before
    public void setUp() {
        TestServer.start();
        touchScreen();
    }

    @After
    public void online() {
        TestServer.start();
    }

    /** As on a phone: without touch mode the list would select and scroll to a row by itself. */
    static void touchScreen() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
    }

    @Test
    public void subjectOnTheHomePageListsItsNewestArticlesWithTags() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView subjects = (GridView) main.findViewById(R.id.gv_cate);
        subjects.performItemClick(subjects.getChildAt(0), 0, 0);
        ArticlesActivity articles = open(main, ArticlesActivity.class);
        frame(articles);
        ListView list = (ListView) articles.findViewById(R.id.list_articles);
        await(() -> list.getChildCount() > 1 && tags(list.getChildAt(0)).length > 0);
        assertEquals(8, articles.articles.size());
        View row = list.getChildAt(0);
        assertEquals("化合价", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("2017-05-10 09:00", ((TextView) row.findViewById(R.id.tv_datetime)).getText().toString());
        assertArrayEquals(new String[]{"元素", "定律"}, tags(row));
    }

    @Test
    public void loadMoreStopsAtTheCountAndAPullMergesWithoutDuplicates() {
        ArticlesActivity activity = openChemistry();
        PtrFrameLayout frame = frame(activity);
        await(() -> activity.articles.size() == 8 && !frame.isRefreshing());
        Start.drag(frame, -2000);
        await(() -> activity.articles.size() == 10);
        Start.drag(frame, -2000);
        // the server counts 10: no request for a third page
        assertEquals(8, activity.offset);

        List<Article> before = activity.articles;
        Start.drag(frame, 3000);
        assertTrue(frame.isRefreshing());
        await(() -> activity.articles != before && !frame.isRefreshing());
        assertEquals("[c10, c09, c08, c07, c06, c05, c04, c03, c02, c01]", uids(activity.articles));
    }

    @Test
    public void aFailedPageIsAskedForAgainAndLoadMoreAfterAPullGoesOnAfterTheMergedArticles() {
        // a server of its own, to be stopped: the client would keep its connection to the shared one
        StubServer own = StubServer.start(0);
        System.setProperty("http.proxyPort", String.valueOf(own.port()));
        ArticlesActivity activity = openChemistry();
        PtrFrameLayout frame = frame(activity);
        await(() -> activity.articles.size() == 8 && !frame.isRefreshing());
        // one article a page from here on, so that more remain after a pull; the header closes by
        // itself again, as no next activity is opened here
        activity.pageSize = 1;
        frame.setDurationToCloseHeader(200);
        own.stop();
        Start.drag(frame, -2000);
        await(() -> "网络错误".equals(ShadowToast.getTextOfLatestToast()));
        TestServer.start();
        Start.drag(frame, -2000);
        await(() -> activity.articles.size() == 9);

        List<Article> before = activity.articles;
        Start.drag(frame, 3000);
        await(() -> activity.articles != before && !frame.isRefreshing() && frame.getContentView().getTop() == 0);
        Start.drag(frame, -2000);
        await(() -> activity.articles.size() == 10);
        assertEquals("[c10, c09, c08, c07, c06, c05, c04, c03, c02, c01]", uids(activity.articles));
    }

    @Test
    public void aRowRecycledBeforeItsTagsComeKeepsTheTagsOfItsNewArticle() {
        ArticlesActivity activity = openChemistry();
        ListView list = (ListView) activity.findViewById(R.id.list_articles);
        // c10's tags (元素, 定律) are kept on it once shown
        await(() -> list.getChildCount() > 1 && tags(list.getChildAt(0)).length > 0);
        Article untagged = new Article();
        untagged.setUID("c01");
        untagged.setCreateTime(new Date());
        ArticleAdapter adapter = new ArticleAdapter(activity, Arrays.asList(untagged, activity.articles.get(0)));
        // the row asks for c01's tags (元素, 实验), then shows c10 before they come
        View row = adapter.getView(0, null, list);
        adapter.getView(1, row, list);
        await(() -> untagged.getArticleTags() != null);
        assertArrayEquals(new String[]{"元素", "定律"}, tags(row));
    }

    @Test
    public void unreachableServerShowsTheErrorAndClosesTheHeader() throws Exception {
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        ArticlesActivity activity = openChemistry();
        PtrFrameLayout frame = frame(activity);
        await(() -> "网络错误".equals(ShadowToast.getTextOfLatestToast()));
        await(() -> !frame.isRefreshing());
        assertTrue(activity.articles.isEmpty());
    }

    static ArticlesActivity openChemistry() {
        ArticlesActivity activity = Robolectric.buildActivity(ArticlesActivity.class, new Intent().putExtra("cate", "化学")).setup().get();
        frame(activity);
        return activity;
    }

    /** The header's scroll posts itself again at once, so setup()'s idling of a next activity would never end: no animation here. */
    private static PtrFrameLayout frame(ArticlesActivity activity) {
        PtrFrameLayout frame = (PtrFrameLayout) activity.findViewById(R.id.load_more_list_view_ptr_frame);
        frame.setDurationToClose(0);
        frame.setDurationToCloseHeader(0);
        return frame;
    }

    /** The next activity of this type that the given one started (the update check may start one too). */
    static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivity();
        } while (!type.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String uids(List<Article> articles) {
        List<String> uids = new ArrayList<>();
        for (Article article : articles) {
            uids.add(article.getUID());
        }
        return uids.toString();
    }

    private static String[] tags(View row) {
        return ((TagGroup) row.findViewById(R.id.tag_group)).getTags();
    }


}
