/*
 * Wraps the inflated sign-up layout and carries two variables, activity and state. setVariable
 * routes numeric ids to the typed setters, each setter stores its value and notifies property
 * observers, and invalidateAll with executeBindings manages the pending flag.
 */
package com.galrafen.knowledge.binding;

import android.view.View;

import com.galrafen.knowledge.R;

/**
 * Holds the sign-up screen's views. state and activity are kept but bound to no view: the
 * activity fills the stepper itself.
 */
public class ActivityRegisterBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.vertical_stepper_form, 2);
    }
    // views
    private final android.widget.LinearLayout root;
    public final android.support.v7.widget.Toolbar toolbar;
    public final ernestoyaquello.com.verticalstepperform.VerticalStepperFormLayout verticalStepperForm;
    // variables
    private com.galrafen.knowledge.ui.activity.RegisterActivity activity;
    private com.galrafen.knowledge.ui.states.RegisterState state;
    private long mDirtyFlags = -1L;

    public ActivityRegisterBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: the tagged root, then toolbar and vertical_stepper_form by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        this.verticalStepperForm = (ernestoyaquello.com.verticalstepperform.VerticalStepperFormLayout) bindings[2];
        // Uses the root parameter, which shadows the field of the same name.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value leaves hasPendingBindings true until executeBindings clears
                // it.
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
        // Ids match DataBinderMapper.convertBrIdToString: 1 is "activity", 3 is "state"; any other
        // id returns false so the caller knows the variable isn't here. A value of the wrong type
        // throws ClassCastException at the cast.
        switch(variableId) {
            case 1 :
                setActivity((com.galrafen.knowledge.ui.activity.RegisterActivity) variable);
                return true;
            case 3 :
                setState((com.galrafen.knowledge.ui.states.RegisterState) variable);
                return true;
        }
        return false;
    }

    public void setActivity(com.galrafen.knowledge.ui.activity.RegisterActivity activity) {
        this.activity = activity;
        // Only notifies observers of this binding; mDirtyFlags is left alone, so no rebind is
        // scheduled.
        notifyPropertyChanged(1);
    }

    public void setState(com.galrafen.knowledge.ui.states.RegisterState state) {
        this.state = state;
        // Like setActivity: stores the value and notifies with the state id, 3.
        notifyPropertyChanged(3);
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

    public static ActivityRegisterBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any root whose tag differs, null included, with a RuntimeException.
        if (!"layout/activity_register_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRegisterBinding(bindingComponent, view);
    }
}
