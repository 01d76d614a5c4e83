/*
 * Robolectric tests of the translator fragment and the key editor against TestServer. The key pair
 * lives in the SharedPreferences file KEY_STORE_Setting under keyfrom and key. One test saves the
 * pair through EditKeyActivity, another writes it directly before translating, and one leaves the
 * default pair, which the server refuses. translate opens the translator from the drawer on first
 * use, then types and taps; the error case points http.proxyPort at a closed port and leaves for
 * home before the answer returns.
 */
package com.galrafen.knowledge.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.galrafen.knowledge.R;
import com.galrafen.knowledge.TestServer;
import com.galrafen.knowledge.ui.activity.EditKeyActivity;
import com.galrafen.knowledge.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

/** The translator and its key, against the stub server, which accepts keyfrom knowledge-stub / key 1234567890. */
@RunWith(RobolectricTestRunner.class)
public class TranslatorTest {
    Activity main;

    @Before
    public void setUp() {
        TestServer.start();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void editKeySavesThePairAndCloses() {
        pick(R.id.nav_edit_key);
        // The drawer pick only records the intent, so the editor is built from it.
        Activity edit = Robolectric.buildActivity(EditKeyActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) edit.findViewById(R.id.edt_keyfrom)).setText("knowledge-stub");
        ((EditText) edit.findViewById(R.id.edt_key)).setText("1234567890");
        edit.findViewById(R.id.btn_confirm).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
        // Reading the file back shows the save reached storage, not just the toast.
        SharedPreferences keys = main.getSharedPreferences("KEY_STORE_Setting", Context.MODE_PRIVATE);
        assertEquals("knowledge-stub", keys.getString("keyfrom", null));
        assertEquals("1234567890", keys.getString("key", null));
    }

    @Test
    public void acceptedKeyTranslatesAndExplainsGoBackToTheInput() {
        // commit writes the pair before translate runs, so the fragment sends the accepted key.
        main.getSharedPreferences("KEY_STORE_Setting", Context.MODE_PRIVATE).edit()
                .putString("keyfrom", "knowledge-stub").putString("key", "1234567890").commit();
        translate("hello");
        TextView explains = main.findViewById(R.id.tv_explains);
        // The explains text is waited for, and then the result and phonetic are read as they
        // stand.
        TestServer.await(() -> explains.length() > 0);
        assertEquals("你好", text(R.id.tv_result));
        assertEquals("həˈləʊ", text(R.id.tv_phonetic));
        assertEquals("int. 喂；哈罗\nn. 表示问候\n", explains.getText().toString());
        // Tapping the explains copies their text into the input box.
        explains.performClick();
        assertEquals("int. 喂；哈罗\nn. 表示问候\n", text(R.id.editText));
    }

    @Test
    public void blankInputSendsNothingAndTheDefaultKeyFillsNothing() throws Exception {
        translate("   ");
        translate("hello");
        // The fragment logs every answer under "result"; the server refuses the default key.
        TestServer.await(() -> !ShadowLog.getLogsForTag("result").isEmpty());
        // The wait stops at the first answer; the sleep and idle let any second answer arrive, so
        // a count of 1 shows that the blank input sent nothing.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowLog.getLogsForTag("result").size());
        // A refused key fills none of the three views and raises no toast.
        assertEquals("", text(R.id.tv_result) + text(R.id.tv_phonetic) + text(R.id.tv_explains));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anErrorAfterTheUserLeftTheTranslatorShowsNothing() throws Exception {
        translate("   "); // opens the translator; a blank input sends nothing
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        translate("hello");
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_home, 0);
        ((FragmentActivity) main).getSupportFragmentManager().executePendingTransactions();
        // This gives the failing call time to return and the looper time to run it; no toast means
        // the answer was ignored after the translator was left.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    private void pick(int navItem) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(navItem, 0);
        // Running the main looper applies the drawer's fragment change, so its views can be found.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the text into the translator (opened from the drawer the first time) and taps the button. */
    private void translate(String text) {
        // editText is present only while the translator is shown.
        if (main.findViewById(R.id.editText) == null) {
            pick(R.id.nav_translator);
        }
        ((EditText) main.findViewById(R.id.editText)).setText(text);
        main.findViewById(R.id.button).performClick();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }
}
