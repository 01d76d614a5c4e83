/*
 * Wraps one inflated update-dialog layout: bind checks the root's tag, and the constructor pulls
 * the root and five views by id into fields for the activity to fill. mDirtyFlags only tracks
 * whether a binding pass is owed.
 */
package com.galrafen.knowledge.binding;

import android.view.View;

import com.galrafen.knowledge.R;

/**
 * Holds the update dialog's views. The layout has no variables; UpdateAppActivity sets the texts
 * and listeners itself.
 */
public class ActivityDialogUpdateBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // only the root in slot 0 is tagged; the others are found by id
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.description, 2);
        sViewsWithIds.put(R.id.progress_downloading, 3);
        sViewsWithIds.put(R.id.cancel_button, 4);
        sViewsWithIds.put(R.id.ok_button, 5);
    }
    // views
    private final android.widget.LinearLayout root;
    public final android.widget.TextView title;
    public final android.widget.TextView description;
    public final android.widget.ProgressBar progressDownloading;
    public final android.widget.Button cancelButton;
    public final android.widget.Button okButton;
    private long mDirtyFlags = -1L;

    public ActivityDialogUpdateBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: the tagged root in slot 0 and the five ids of sViewsWithIds in slots 1 to 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.root = (android.widget.LinearLayout) bindings[0];
        // Clearing the checked tag means a second bind on the same view throws.
        this.root.setTag(null);
        this.title = (android.widget.TextView) bindings[1];
        this.description = (android.widget.TextView) bindings[2];
        this.progressDownloading = (android.widget.ProgressBar) bindings[3];
        this.cancelButton = (android.widget.Button) bindings[4];
        this.okButton = (android.widget.Button) bindings[5];
        // Passes the constructor's root parameter, not the field of the same name, to setRootTag;
        // both hold the same view, as slot 0 is the root.
        setRootTag(root);
        // Schedules the first executeBindings, which here just clears the flag.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings true until executeBindings sets it
                // back to 0.
                mDirtyFlags = 0x1L;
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    public static ActivityDialogUpdateBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // This is the tag string DataBinderMapper.getLayoutId maps to this layout; any other tag,
        // null included, throws.
        if (!"layout/activity_dialog_update_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityDialogUpdateBinding(bindingComponent, view);
    }
}
