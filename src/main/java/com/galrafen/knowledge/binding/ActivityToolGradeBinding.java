/*
 * Binds the grade tool screen's views to a GradeToolActivity and a GradeToolState. The activity
 * supplies four click handlers, and two observable strings of the state drive the toolbar title
 * and the file name text. Setters and observable callbacks only record bits in mDirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits under the lock and updates
 * just the views whose inputs changed. Bits: 0x1 state.name changed, 0x2 state.fileName changed,
 * 0x4 activity set, 0x8 state set, 0x10 everything invalid.
 */
package com.galrafen.knowledge.binding;

import android.view.View;

import com.galrafen.knowledge.R;

public class ActivityToolGradeBinding extends android.databinding.ViewDataBinding {
    
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that have no binding expression to their slot in the bindings array,
     * so the constructor can pick appbar, collapsing_toolbar, backdrop and lv_grade out of slots 7
     * to 10.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 7);
        sViewsWithIds.put(R.id.collapsing_toolbar, 8);
        sViewsWithIds.put(R.id.backdrop, 9);
        sViewsWithIds.put(R.id.lv_grade, 10);
    }
    // views
    public final android.support.design.widget.AppBarLayout appbar;
    public final android.widget.ImageView backdrop;
    public final android.widget.Button chooseFileButton;
    public final android.support.design.widget.CollapsingToolbarLayout collapsingToolbar;
    public final android.support.design.widget.CoordinatorLayout coordinator;
    /**
     * The private views below are reached only from executeBindings, which sets their listeners,
     * text or title.
     */
    private final android.widget.ImageView showHelpButton;
    private final android.widget.Button reFindButton;
    private final android.widget.TextView fileNameText;
    private final android.support.design.widget.FloatingActionButton editNameButton;
    public final com.galrafen.knowledge.ui.view.NestedListView lvGrade;
    public final android.support.v7.widget.Toolbar toolbar;
    // variables
    private com.galrafen.knowledge.ui.activity.GradeToolActivity activity;
    private com.galrafen.knowledge.ui.states.GradeToolState state;
    // listeners
    private OnClickListenerImpl chooseFileListener;
    private OnClickListenerImpl1 reFindListener;
    private OnClickListenerImpl2 editNameListener;
    private OnClickListenerImpl3 showHelpListener;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x10
     * straight away.
     */
    private long mDirtyFlags = -1L;

    public ActivityToolGradeBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 2 is the count of observable slots watched: slot 0 for state.name and slot 1 for
        // state.fileName, matching the updateRegistration calls and the onFieldChange switch.
        super(bindingComponent, root, 2);
        // Collects the layout's 11 views into slots 0 to 10. The ids in sViewsWithIds supply slots
        // 7 to 10.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.appbar = (android.support.design.widget.AppBarLayout) bindings[7];
        this.backdrop = (android.widget.ImageView) bindings[9];
        this.chooseFileButton = (android.widget.Button) bindings[3];
        // Each view that carries an expression (slots 0 to 6) has its tag cleared once it is cast.
        this.chooseFileButton.setTag(null);
        this.collapsingToolbar = (android.support.design.widget.CollapsingToolbarLayout) bindings[8];
        this.lvGrade = (com.galrafen.knowledge.ui.view.NestedListView) bindings[10];
        this.coordinator = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.coordinator.setTag(null);
        this.showHelpButton = (android.widget.ImageView) bindings[1];
        this.showHelpButton.setTag(null);
        this.reFindButton = (android.widget.Button) bindings[4];
        this.reFindButton.setTag(null);
        this.fileNameText = (android.widget.TextView) bindings[5];
        this.fileNameText.setTag(null);
        this.editNameButton = (android.support.design.widget.FloatingActionButton) bindings[6];
        this.editNameButton.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[2];
        this.toolbar.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every view and listener.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs. 0x10 lies inside every mask tested in executeBindings, so all
     * outputs are refreshed on the next pass.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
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
            case 1 :
                setActivity((com.galrafen.knowledge.ui.activity.GradeToolActivity) variable);
                return true;
            case 3 :
                setState((com.galrafen.knowledge.ui.states.GradeToolState) variable);
                return true;
        }
        return false;
    }

    /**
     * Stores the activity and marks bit 0x4, so the next pass rebuilds the four click listeners.
     * Property id 1 is notified.
     */
    public void setActivity(com.galrafen.knowledge.ui.activity.GradeToolActivity activity) {
        this.activity = activity;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    /**
     * Bit 0x8 is in both the 0x19 and 0x1a masks, so the next pass re-reads and re-registers
     * state.name and state.fileName. The 0x14 listener block is skipped.
     */
    public void setState(com.galrafen.knowledge.ui.states.GradeToolState state) {
        this.state = state;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeFileName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 sets bit 0x1 and returns true. Any other id is ignored and causes no rebind.
     */
    private boolean onChangeName(android.databinding.ObservableField<java.lang.String> Name, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }
    /**
     * Same rule as onChangeName, but marks bit 0x2, which only the file name text reacts to.
     */
    private boolean onChangeFileName(android.databinding.ObservableField<java.lang.String> FileName, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the pending bits under the lock. Changes that arrive during this pass
        // set fresh bits and trigger another rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copies the fields to locals so the whole pass reads one value of each.
        com.galrafen.knowledge.ui.activity.GradeToolActivity activity = this.activity;
        com.galrafen.knowledge.ui.states.GradeToolState state = this.state;
        java.lang.String nameGet = null;
        OnClickListenerImpl chooseFileListener = null;
        OnClickListenerImpl1 reFindListener = null;
        java.lang.String stateFileNameGet = null;
        OnClickListenerImpl2 editNameListener = null;
        OnClickListenerImpl3 showHelpListener = null;

        // 0x14 means the activity was set or everything is invalid. With a null activity the four
        // locals stay null, and the buttons below lose their listeners.
        if ((dirtyFlags & 0x14L) != 0) {
            if (activity != null) {
                // read activity::chooseFile
                if (this.chooseFileListener == null) {
                    this.chooseFileListener = new OnClickListenerImpl();
                }
                // setActivity returns the listener itself, or null when given null. Here the
                // activity is known to be non-null.
                chooseFileListener = this.chooseFileListener.setActivity(activity);
                // read activity::reFind
                if (this.reFindListener == null) {
                    this.reFindListener = new OnClickListenerImpl1();
                }
                reFindListener = this.reFindListener.setActivity(activity);
                // read activity::editName
                if (this.editNameListener == null) {
                    this.editNameListener = new OnClickListenerImpl2();
                }
                editNameListener = this.editNameListener.setActivity(activity);
                // read activity::showHelp
                if (this.showHelpListener == null) {
                    this.showHelpListener = new OnClickListenerImpl3();
                }
                showHelpListener = this.showHelpListener.setActivity(activity);
            }
        }

        // 0x1b joins both text masks below. Each inner mask then decides which of the two
        // observables is re-read.
        if ((dirtyFlags & 0x1bL) != 0) {


                // 0x19 covers a name change, a new state or full invalidation. Example: if only
                // state.name changed, the bits are 0x1. Then 0x1 & 0x19 is nonzero, while 0x1 &
                // 0x1a is 0 and the file name is left alone.
                if ((dirtyFlags & 0x19L) != 0) {
                        // read state.name
                        final android.databinding.ObservableField<java.lang.String> stateName = state != null ? state.name : null;
                        // Registering slot 0 moves the watch to the current state's name, or drops
                        // it when that is null. Later name changes then arrive through
                        // onFieldChange.
                        updateRegistration(0, stateName);


                        // A null state or name leaves nameGet null, and that null is what the
                        // toolbar title receives.
                        if (stateName != null) {
                            // read state.name.get()
                            nameGet = stateName.get();
                        }
                }
                if ((dirtyFlags & 0x1aL) != 0) {
                        // read state.fileName
                        final android.databinding.ObservableField<java.lang.String> stateFileName = state != null ? state.fileName : null;
                        // Slot 1 follows state.fileName the same way slot 0 follows state.name.
                        updateRegistration(1, stateFileName);


                        if (stateFileName != null) {
                            // read state.fileName.get()
                            stateFileNameGet = stateFileName.get();
                        }
                }
        }
        // Uses the same 0x14 test as the listener block, so all four buttons take whatever that
        // block produced, null included.
        if ((dirtyFlags & 0x14L) != 0) {

            this.chooseFileButton.setOnClickListener(chooseFileListener);
            this.showHelpButton.setOnClickListener(showHelpListener);
            this.reFindButton.setOnClickListener(reFindListener);
            this.editNameButton.setOnClickListener(editNameListener);
        }
        // Runs on exactly the bits that re-read state.fileName, so the text written always matches
        // the value read in this pass.
        if ((dirtyFlags & 0x1aL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.fileNameText, stateFileNameGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.toolbar.setTitle(nameGet);
        }
    }
    /**
     * Accepts only a root view tagged with this layout's marker. Any other tag, or none, throws
     * RuntimeException before a binding is built.
     */
    public static ActivityToolGradeBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_tool_grade_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityToolGradeBinding(bindingComponent, view);
    }
    /**
     * onClick calls chooseFile on the activity last passed to setActivity. executeBindings
     * attaches this listener only when that activity was non-null.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.galrafen.knowledge.ui.activity.GradeToolActivity value;
        public OnClickListenerImpl setActivity(com.galrafen.knowledge.ui.activity.GradeToolActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.chooseFile(arg0); 
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, forwarding clicks to reFind.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.galrafen.knowledge.ui.activity.GradeToolActivity value;
        public OnClickListenerImpl1 setActivity(com.galrafen.knowledge.ui.activity.GradeToolActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.reFind(arg0); 
        }
    }
    /**
     * Same pattern, forwarding clicks to editName.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.galrafen.knowledge.ui.activity.GradeToolActivity value;
        public OnClickListenerImpl2 setActivity(com.galrafen.knowledge.ui.activity.GradeToolActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.editName(arg0); 
        }
    }
    /**
     * Same pattern, forwarding clicks to showHelp.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private com.galrafen.knowledge.ui.activity.GradeToolActivity value;
        public OnClickListenerImpl3 setActivity(com.galrafen.knowledge.ui.activity.GradeToolActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.showHelp(arg0); 
        }
    }
}
