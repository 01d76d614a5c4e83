/*
 * Robolectric tests of the drawer's chemistry and history lists against TestServer. Each test
 * builds MainActivity, and open picks a drawer item and waits until the first page is in and the
 * pull header has closed. Start.drag then moves the PtrFrameLayout: a negative distance loads the
 * next page at the bottom, and a positive one pulls to refresh. Network failures come from
 * pointing http.proxyPort at a port that was opened and then closed, so nothing answers there.
 * Rows are counted without the load-more footer.
 */
package com.galrafen.knowledge.ui.fragment;

import static com.galrafen.knowledge.TestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galrafen.knowledge.R;
import com.galrafen.knowledge.Start;
import com.galrafen.knowledge.TestServer;
import com.galrafen.knowledge.models.domain.History;
import com.galrafen.knowledge.ui.activity.ChemistryActivity;
import com.galrafen.knowledge.ui.activity.HistoryActivity;
import com.galrafen.knowledge.ui.activity.MainActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import in.srain.cube.views.ptr.PtrFrameLayout;

/** The chemistry and history lists from the drawer; the stub server has 13 of each, 10 a page. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    Activity main;

    @Before
    public void setUp() {
        TestServer.start();
        // as after the user's first touch; else the list keeps a selection and scrolls to it
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void chemistryRowOpensItsDetail() {
        assertDetail(open(R.id.nav_chemistry, R.id.list_chemistries), ChemistryActivity.class,
                "第 1 号元素：氢", "2017-03-13 08:00", "氢的原子序数是 1。");
    }

    @Test
    public void historyRowOpensItsDetail() {
        assertDetail(open(R.id.nav_history, R.id.list_histories), HistoryActivity.class,
                "夏朝", "2017-02-13 08:00", "夏朝约公元前 2070 年建立，是史书记载的第一个王朝。");
    }

    @Test
    public void pagingStopsAtTheCountAndAPullMergesWithoutDuplicates() {
        ListView list = open(R.id.nav_history, R.id.list_histories);
        PtrFrameLayout frame = main.findViewById(R.id.load_more_list_view_ptr_frame);
        // Pulling up past the end asks for page two, which holds the last 3 of the 13, so 10 rows
        // become 13 and the footer then reads that there is no more.
        Start.drag(frame, -2000);
        await(() -> rows(list) == 13);
        assertEquals(main.getString(in.srain.cube.R.string.cube_views_load_more_loaded_no_more), footer().getText().toString());

        // The pull down reloads page one while 13 rows are shown; the uids below must still be 13,
        // in order, so the reloaded ten were not added a second time.
        Start.drag(frame, 3000);
        assertTrue(frame.isRefreshing());
        await(() -> closed(frame));
        List<String> uids = new ArrayList<>();
        for (int i = 0; i < rows(list); i++) {
            uids.add(((History) list.getItemAtPosition(i)).getUID());
        }
        assertEquals("[hi01, hi02, hi03, hi04, hi05, hi06, hi07, hi08, hi09, hi10, hi11, hi12, hi13]", uids.toString());
    }

    @Test
    public void networkErrorShowsMessageAndEndsTheLoading() throws Exception {
        ListView list = open(R.id.nav_chemistry, R.id.list_chemistries);
        PtrFrameLayout frame = main.findViewById(R.id.load_more_list_view_ptr_frame);
        // Port 0 binds any free port; once the socket closes nothing listens there, so requests
        // sent through that proxy port fail to connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        Start.drag(frame, -2000);
        // The footer shows while the load is pending and must be hidden again once the error is
        // reported.
        assertTrue(footer().isShown());
        await(() -> "网络错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(footer().isShown());

        // Reset so that the wait below needs a fresh toast from the refresh, not the one left by
        // the failed load.
        ShadowToast.reset();
        Start.drag(frame, 3000);
        assertTrue(frame.isRefreshing());
        await(() -> "网络错误".equals(ShadowToast.getTextOfLatestToast()) && closed(frame));

        // the page that failed is asked for again
        TestServer.start();
        Start.drag(frame, -2000);
        // Page two failed earlier, so asking again adds its 3 rows to the 10.
        await(() -> rows(list) == 13);
    }

    @Test
    public void anErrorAfterTheUserLeftTheListShowsNothing() throws Exception {
        open(R.id.nav_chemistry, R.id.list_chemistries);
        PtrFrameLayout frame = main.findViewById(R.id.load_more_list_view_ptr_frame);
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        Start.drag(frame, -2000);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_home, 0);
        ((FragmentActivity) main).getSupportFragmentManager().executePendingTransactions();
        // The sleep gives the failing request time to return off the main thread, and idle then
        // runs what it posted; no toast means the result was dropped once the list fragment had
        // been replaced by home.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** Picks the drawer item and waits for the list's own first refresh. */
    private ListView open(int navItem, int listId) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(navItem, 0);
        // The list fragment may appear only after its transaction runs, so its view is waited for
        // before the rows are counted.
        await(() -> main.findViewById(listId) != null);
        ListView list = main.findViewById(listId);
        await(() -> rows(list) == 10 && closed(main.findViewById(R.id.load_more_list_view_ptr_frame)));
        return list;
    }

    private void assertDetail(ListView list, Class<? extends Activity> type, String title, String date, String content) {
        // Child 0 is the top row, here the first item of page one.
        View row = list.getChildAt(0);
        assertEquals(title, ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        list.performItemClick(row, 0, 0);
        // Robolectric only records the started intent, so the detail activity is built from it to
        // read its fields.
        Activity detail = Robolectric.buildActivity(type, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(title, ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(date, ((TextView) detail.findViewById(R.id.tv_datetime)).getText().toString());
        assertEquals(content, ((TextView) detail.findViewById(R.id.tv_content)).getText().toString());
    }

    private TextView footer() {
        return main.findViewById(in.srain.cube.R.id.cube_views_load_more_default_footer_text_view);
    }

    /** The header is done and out of sight. */
    private static boolean closed(PtrFrameLayout frame) {
        return !frame.isRefreshing() && frame.getContentView().getTop() == 0;
    }

    private static int rows(ListView list) {
        // getCount includes the load-more footer view, which is not a data row.
        return list.getCount() - list.getFooterViewsCount();
    }


}
