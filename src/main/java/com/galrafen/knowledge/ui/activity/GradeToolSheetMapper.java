package com.galrafen.knowledge.ui.activity;

import org.apache.poi.ss.usermodel.Workbook;

import rx.functions.Func1;

final class GradeToolSheetMapper implements Func1 {
    private final GradeToolActivity activity;

    private GradeToolSheetMapper(GradeToolActivity activity) {
        this.activity = activity;
    }

    public static Func1 create(GradeToolActivity activity) {
        return new GradeToolSheetMapper(activity);
    }

    @Override
    public Object call(Object obj) {
        // The item must be a Workbook or the cast throws; readSheets' return value is the mapped
        // result.
        return this.activity.readSheets((Workbook) obj);
    }
}
