/*
 * Robolectric tests of the home fragment inside a fully set-up MainActivity: taps on the tool grid
 * start GradeToolActivity or show a coming-soon toast, and detaching and reattaching the fragment
 * rebuilds both grids with the same counts.
 */
package com.galrafen.knowledge.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.GridView;

import com.galrafen.knowledge.R;
import com.galrafen.knowledge.ui.activity.GradeToolActivity;
import com.galrafen.knowledge.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    @Test
    public void toolsOpenTheGradeToolAndTellOfMoreToCome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView tools = (GridView) main.findViewById(R.id.gv_tool);
        // performItemClick calls the grid's item listener as a tap would, with the first child
        // view at position 0.
        tools.performItemClick(tools.getChildAt(0), 0, 0);
        Intent started;
        do { // the update check may have started its dialog first
            started = shadowOf(main).getNextStartedActivity();
        } while (started.getComponent().getClassName().endsWith("UpdateAppActivity"));
        assertEquals(GradeToolActivity.class.getName(), started.getComponent().getClassName());

        // The second tool is checked by its toast alone.
        tools.performItemClick(tools.getChildAt(1), 1, 1);
        assertEquals("更多小工具正在筹备中，敬请期待!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRecreatedViewShowsEachSubjectAndToolOnce() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentManager fragments = main.getSupportFragmentManager();
        Fragment home = fragments.findFragmentById(R.id.content);
        // Detach then attach destroys the fragment's view and builds it again on the same
        // instance, and commitNow runs each change at once, so the grids found below are the new
        // ones; counts of 9 and 2 show their data was not added a second time.
        fragments.beginTransaction().detach(home).commitNow();
        fragments.beginTransaction().attach(home).commitNow();
        assertEquals(9, ((GridView) main.findViewById(R.id.gv_cate)).getAdapter().getCount());
        assertEquals(2, ((GridView) main.findViewById(R.id.gv_tool)).getAdapter().getCount());
    }
}
