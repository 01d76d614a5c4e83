/*
 * Binds one grade list row: two plain String variables, grade and score, are copied into two text
 * views. Setters mark a bit and request a rebind. executeBindings then writes only the text whose
 * own bit, or the full-refresh bit 0x4, is set. Nothing is observed, so new values reach the row
 * only through the setters or setVariable.
 */
package com.galrafen.knowledge.binding;

import android.view.View;

public class ItemGradeBinding extends android.databinding.ViewDataBinding {
    
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no view of this layout is placed through an id.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    // views
    private final android.widget.RelativeLayout root;
    private final android.widget.TextView gradeText;
    private final android.widget.TextView scoreText;
    // variables
    private String grade;
    private String score;
    private long mDirtyFlags = -1L;

    public ItemGradeBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero observable slots, because grade and score are plain strings.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.root = (android.widget.RelativeLayout) bindings[0];
        this.root.setTag(null);
        // Slot 1 is the score text and slot 2 the grade text. Mixing them up would swap the two
        // values on screen.
        this.scoreText = (android.widget.TextView) bindings[1];
        this.scoreText.setTag(null);
        this.gradeText = (android.widget.TextView) bindings[2];
        this.gradeText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit and is present in both masks of executeBindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            case 6 :
                setGrade((String) variable);
                return true;
            case 2 :
                setScore((String) variable);
                return true;
        }
        return false;
    }

    /**
     * Bit 0x1 refreshes only the grade text.
     */
    public void setGrade(String grade) {
        this.grade = grade;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    /**
     * Bit 0x2 refreshes only the score text.
     */
    public void setScore(String score) {
        this.score = score;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Example: calling setScore alone leaves 0x2. 0x2 & 0x6 is nonzero, so scoreText is
        // written, while 0x2 & 0x5 is 0 and gradeText is untouched.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String grade = this.grade;
        java.lang.String score = this.score;

        if ((dirtyFlags & 0x6L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.scoreText, score);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.gradeText, grade);
        }
    }
    /**
     * Throws RuntimeException unless the root carries this layout's tag.
     */
    public static ItemGradeBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/item_grade_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemGradeBinding(bindingComponent, view);
    }
}
