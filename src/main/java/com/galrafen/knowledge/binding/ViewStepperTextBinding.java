/*
 * Two-way binds a text string to an EditText. setText pushes the value into the field, and an
 * inverse listener sends user edits back through setText. Bit 0x1 means text changed and 0x2 means
 * full refresh. The field's text is written on either bit, but the watcher is attached only on
 * 0x2, which the constructor's invalidateAll sets for the first pass. inflate creates the
 * unparented layout and passes it to bind, which checks the root's tag.
 */
package com.galrafen.knowledge.binding;

import android.view.LayoutInflater;
import android.view.View;

public class ViewStepperTextBinding extends android.databinding.ViewDataBinding {
    
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Null because no view here is placed through an id.
        sViewsWithIds = null;
    }
    // views
    public final android.widget.EditText textEdit;
    private final android.widget.LinearLayout root;
    // variables
    private String text;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener textChangedListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // copies the edited text back into text
            java.lang.String textEditText = android.databinding.adapters.TextViewBindingAdapter.getTextString(textEdit);
            java.lang.String text = ViewStepperTextBinding.this.text;

            if (ViewStepperTextBinding.this != null) {
                setText(textEditText);
            }
        }
    };
    private long mDirtyFlags = -1L;

    public ViewStepperTextBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // No observable slots, because text is a plain string.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.textEdit = (android.widget.EditText) bindings[1];
        this.textEdit.setTag(null);
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone attaches the watcher, and it also falls inside the 0x3 text mask.
                mDirtyFlags = 0x2L;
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
        // Only id 4 is known, and its value is cast to String.
        switch(variableId) {
            case 4 :
                setText((String) variable);
                return true;
        }
        return false;
    }

    /**
     * Bit 0x1 rewrites the field's text without re-attaching the watcher.
     */
    public void setText(String text) {
        this.text = text;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String text = this.text;

        // Example: an edit calls setText and leaves 0x1. 0x1 & 0x3 writes the text, while 0x1 &
        // 0x2 is 0 and no second watcher is added.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textEdit, text);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // Only the inverse listener is wired, because the three other hooks are null.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.textEdit, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, textChangedListener);
        }
    }
    public static ViewStepperTextBinding inflate(LayoutInflater inflater) {
        // Uses the app's default binding component.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewStepperTextBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // The inflated root has no parent, so the caller adds it to a container itself.
        return bind(inflater.inflate(com.galrafen.knowledge.R.layout.view_stepper_text, null, false), bindingComponent);
    }
    /**
     * Throws RuntimeException unless the root carries this layout's tag.
     */
    public static ViewStepperTextBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/view_stepper_text_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewStepperTextBinding(bindingComponent, view);
    }
}
