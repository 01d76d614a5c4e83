/*
 * Drives the grade lookup screen. A workbook is written with Apache POI into a temporary folder
 * and handed back through the shadow activity as the file picker's result. A name is then typed
 * into the dialog, and the test waits until the progress dialog has closed. Both .xlsx (XSSF) and
 * .xls (HSSF) files are searched, and a plain text file is used to reach the read error. setUp
 * gives each test a new activity.
 */
package com.galrafen.knowledge.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrafen.knowledge.TestServer;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class GradeToolActivityTest {
    /**
     * TemporaryFolder deletes the files it made after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private GradeToolActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(GradeToolActivity.class);
    }

    /** A sheet with a title row and two students; numbers as numeric cells. */
    private File excel(Workbook workbook, String fileName) throws Exception {
        Sheet sheet = workbook.createSheet("期中");
        // The first row holds the column titles; each later row holds one student's name and
        // scores.
        Object[][] rows = {{"姓名", "语文", "数学"}, {"张三", 88, 95.5}, {"李四", 70, 61}};
        for (int r = 0; r < rows.length; r++) {
            Row row = sheet.createRow(r);
            for (int c = 0; c < rows[r].length; c++) {
                if (rows[r][c] instanceof String) {
                    row.createCell(c).setCellValue((String) rows[r][c]);
                } else {
                    // Every Number is written as a double, so 88 is stored as 88.0; the test still
                    // expects the screen to show 88, and 95.5 as it is.
                    row.createCell(c).setCellValue(((Number) rows[r][c]).doubleValue());
                }
            }
        }
        File file = folder.newFile(fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            workbook.write(out);
        }
        return file;
    }

    /** Picks the file through the picker, enters the name and waits for the search to end. */
    private void search(File file, String name) {
        activity.binding.chooseFileButton.performClick();
        // The chooser is started for a result; the test takes the recorded intent and replies with
        // RESULT_OK and a file URI, as a picker would.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertEquals(file.getName(), activity.state.fileName.get());

        // Once the result has been handled, the name dialog is the latest dialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        activity.nameInput.setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitSearch();
    }

    /** The dialog's click arrives through the main looper; the search shows its progress till it ends. */
    private void awaitSearch() {
        // The null check keeps the condition from throwing before a search has created the
        // progress dialog.
        TestServer.await(() -> activity.progressDialog != null && !activity.progressDialog.isShowing());
        // The progress dialog must still be the latest one, so no other dialog was opened after
        // it.
        assertEquals(activity.progressDialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void findsTheStudentsRowBesideTheColumnTitles() throws Exception {
        search(excel(new XSSFWorkbook(), "grades.xlsx"), "张三");

        assertEquals("张三", activity.binding.toolbar.getTitle().toString());
        // Idling lets the list lay out its rows before they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        // every row shows inside the scrolling page: column title, then the student's cell
        String[][] rows = {{"姓名", "张三"}, {"语文", "88"}, {"数学", "95.5"}};
        // One row per column in the title row: three columns give three rows.
        assertEquals(rows.length, activity.binding.lvGrade.getChildCount());
        for (int i = 0; i < rows.length; i++) {
            ViewGroup row = (ViewGroup) activity.binding.lvGrade.getChildAt(i);
            assertEquals(rows[i][0], ((TextView) row.getChildAt(0)).getText().toString());
            assertEquals(rows[i][1], ((TextView) row.getChildAt(1)).getText().toString());
        }
    }

    @Test
    public void aNameNotInTheFileGivesAnEmptyList() throws Exception {
        search(excel(new HSSFWorkbook(), "grades.xls"), "张三");
        assertEquals(3, activity.binding.lvGrade.getAdapter().getCount());

        // the edit button asks for the name again and searches with it
        activity.binding.coordinator.getChildAt(2).performClick();
        activity.nameInput.setText("王五");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitSearch();
        // A name with no matching row leaves the adapter empty.
        assertEquals(0, activity.binding.lvGrade.getAdapter().getCount());
    }

    @Test
    public void aFileThatIsNotExcelShowsTheError() throws Exception {
        File text = folder.newFile("grades.txt");
        // The text is written as UTF-8 bytes, so the file is no workbook and reading it fails.
        Files.write(text.toPath(), "张三 88 95".getBytes("UTF-8"));
        search(text, "张三");

        assertEquals("无法读取该文件，请选择Excel文件", ShadowToast.getTextOfLatestToast());
    }
}
