/*
 * Lets the user pick a spreadsheet and type a name, then lists that person's row cell by cell
 * beside its column title. The steps run in order: chooseFile, onActivityResult storing fileUri
 * and the display name, editName, onNameConfirmed, then find, which opens the workbook on a
 * background thread with Apache POI. fileUri, nameInput and progressDialog are shared between
 * these steps, and reFind reuses the last fileUri, so a file must have been picked first.
 */
package com.galrafen.knowledge.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.galrafen.knowledge.R;
import com.galrafen.knowledge.binding.ActivityToolGradeBinding;
import com.galrafen.knowledge.ui.adapters.GradeAdapter;
import com.galrafen.knowledge.ui.states.GradeToolState;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.FormulaEvaluator;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Finds a student's row in an Excel file and lists its cells beside their column titles.
 */
public class GradeToolActivity extends AppCompatActivity {

    static final int REQUEST_FILE = 1;

    ActivityToolGradeBinding binding;
    GradeToolState state = new GradeToolState();
    GradeAdapter adapter;
    Uri fileUri;
    EditText nameInput;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_tool_grade);
        binding.setActivity(this);
        binding.setState(state);
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        binding.toolbar.setNavigationOnClickListener(GradeToolClickListener.create(this));
        // The adapter starts on state.data; showResults later swaps in each new list.
        adapter = new GradeAdapter(this, state.data);
        binding.lvGrade.setAdapter(adapter);
    }

    static void goBack(Activity activity, View view) {
        activity.finish();
    }

    public void chooseFile(View view) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Excel files come under several MIME types, so any openable file may be picked.
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, REQUEST_FILE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request or a missing reply leaves the previous file and name
        // in place.
        if (requestCode != REQUEST_FILE || resultCode != RESULT_OK || data == null) {
            return;
        }
        fileUri = data.getData();
        // Falls back to the URI's last path segment when the provider offers no display name.
        String fileName = fileUri.getLastPathSegment();
        Cursor cursor = getContentResolver().query(fileUri, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                fileName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
            }
            cursor.close();
        }
        state.fileName.set(fileName);
        // Asks for the name right after each pick, so the search runs on the new file.
        editName(null);
    }

    public void editName(View view) {
        // A fresh EditText per dialog, kept in the field so onNameConfirmed can read it; it starts
        // with the last name used.
        nameInput = new EditText(this);
        nameInput.setText(state.name.get());
        new AlertDialog.Builder(this)
                .setTitle(R.string.grade_name)
                .setView(nameInput)
                .setPositiveButton("确定", GradeToolDialogClickListener.create(this))
                .setNegativeButton("取消", GradeToolDialogDismissListener.getInstance())
                .show();
    }

    void onNameConfirmed(DialogInterface dialog, int which) {
        state.name.set(nameInput.getText().toString().trim());
        find();
    }

    static void onNameCancelled(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public void showHelp(View view) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.grade_help)
                .setMessage(R.string.grade_help_text)
                .setPositiveButton("知道了", GradeToolDialogConfirmListener.getInstance())
                .show();
    }

    static void onHelpDismissed(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public void reFind(View view) {
        find();
    }

    private void find() {
        // Copied so the background read keeps this file even if another is picked meanwhile.
        final Uri uri = fileUri;
        // The map step also runs on the io thread, as it comes before observeOn; doOnSubscribe
        // sits below subscribeOn, so its action runs on the calling thread before the read begins.
        Observable.fromCallable(new Callable<Workbook>() {
            @Override
            public Workbook call() throws Exception {
                // The stream closes even when WorkbookFactory throws on a non-Excel file; that
                // exception reaches the error action.
                try (InputStream in = getContentResolver().openInputStream(uri)) {
                    return WorkbookFactory.create(in);
                }
            }
        })
                .subscribeOn(Schedulers.io()) // 后台线程读取文件
                .map(GradeToolSheetMapper.create(this))
                .observeOn(AndroidSchedulers.mainThread()) // 主线程显示结果
                .doOnSubscribe(GradeToolResetAction.create(this))
                .subscribe(GradeToolListAction.create(this), GradeToolErrorAction.create(this),
                        GradeToolLoadAction.create(this));
    }

    /**
     * Every row holding the name, in every sheet whose first row holds the column titles, as
     * {cell, title} pairs.
     */
    List<String[]> readSheets(Workbook workbook) {
        String name = state.name.get();
        DataFormatter formatter = new DataFormatter();
        FormulaEvaluator evaluator = workbook.getCreationHelper().createFormulaEvaluator();
        List<String[]> results = new ArrayList<>();
        for (Sheet sheet : workbook) {
            // The first physical row of each sheet is taken as the title row; an empty sheet has
            // no rows to scan.
            Row titles = sheet.getRow(sheet.getFirstRowNum());
            for (Row row : sheet) {
                List<String[]> cells = new ArrayList<>();
                boolean found = false;
                for (Cell cell : row) {
                    // Formulas are evaluated and numbers formatted as Excel displays them, so the
                    // text matches what the sheet shows.
                    String text = formatter.formatCellValue(cell, evaluator).trim();
                    // Exact, case-sensitive match on any cell, skipping the title row; an empty
                    // name matches a defined cell that trims to empty.
                    found |= row != titles && text.equals(name);
                    // Each cell is paired with the title in its column; a column with no title
                    // cell gets an empty title. Example: titles Name, Math and row Li, 90 searched
                    // for Li give {Li, Name} and {90, Math}.
                    cells.add(new String[]{text, formatter.formatCellValue(titles.getCell(cell.getColumnIndex()), evaluator)});
                }
                if (found) {
                    // Every matching row is added in sheet order, with no separator between rows.
                    results.addAll(cells);
                }
            }
        }
        return results;
    }

    /**
     * Shows a fresh progress dialog when a search starts.
     */
    void resetProgress() {
        progressDialog = ProgressDialog.show(this, null, "正在查找…");
    }

    void finishLoading() {
        progressDialog.dismiss();
    }

    void showResults(List results) {
        state.data = results;
        adapter.setItems(results);
    }

    void showError(Throwable throwable) {
        // Dismissed here too, because Rx calls either onError or onCompleted, never both.
        progressDialog.dismiss();
        Toast.makeText(this, "无法读取该文件，请选择Excel文件", Toast.LENGTH_LONG).show();
    }
}
