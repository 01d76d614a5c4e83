/*
 * Wraps one inflated article layout. bind checks the root's tag, the constructor collects the root
 * and four views by id into final fields, and mDirtyFlags records whether a binding pass is still
 * owed since the last invalidateAll.
 */
package com.galrafen.knowledge.binding;

import android.view.View;

import com.galrafen.knowledge.R;

/**
 * Holds the article screen's views. The layout has no variables, so setVariable always refuses and
 * executeBindings only clears the flags.
 */
public class ActivityArticleBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the root in slot 0 is tagged; the other views are reached through their ids.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.spanner_theme_menu, 2);
        sViewsWithIds.put(R.id.tag_group, 3);
        sViewsWithIds.put(R.id.md_content, 4);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    public final com.galrafen.knowledge.ui.view.MDView mdContent;
    public final android.widget.Spinner spannerThemeMenu;
    public final me.gujun.android.taggroup.TagGroup tagGroup;
    public final android.support.v7.widget.Toolbar toolbar;
    /**
     * Starts nonzero so the binding counts as pending even before invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public ActivityArticleBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // mapBindings fills five slots: slot 0 with the tagged root and slots 1 to 4 with the
        // views whose ids sViewsWithIds lists; the count must exceed the highest slot used.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag that bind just checked, so calling bind on this same view again
        // throws.
        this.mboundView0.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        this.spannerThemeMenu = (android.widget.Spinner) bindings[2];
        this.tagGroup = (me.gujun.android.taggroup.TagGroup) bindings[3];
        this.mdContent = (com.galrafen.knowledge.ui.view.MDView) bindings[4];
        setRootTag(root);
        // Marks the binding dirty and asks for a rebind, so executeBindings runs once after
        // construction.
        invalidateAll();
    }

    public void invalidateAll() {
        // A long write isn't atomic in Java, so every read and write of mDirtyFlags goes through
        // this object's lock.
        synchronized(this) {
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

    public static ActivityArticleBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null tag also fails this check and throws, with "null" in the message.
        if (!"layout/activity_article_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityArticleBinding(bindingComponent, view);
    }
}
