/*
 * Two-way binds a phone number string to an EditText. setPhone pushes the value into the field,
 * and an inverse listener pushes user edits back through setPhone. Bit 0x1 means phone changed and
 * 0x2 means full refresh. executeBindings writes the text on either bit but attaches the text
 * watcher only on 0x2, which the constructor's invalidateAll supplies for the first pass. inflate
 * builds the layout without a parent and hands it to bind, which checks the root's tag.
 */
package com.galrafen.knowledge.binding;

import android.view.LayoutInflater;
import android.view.View;

import com.galrafen.knowledge.R;

public class ViewStepperPhoneBinding extends android.databinding.ViewDataBinding {
    
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The send button has no expression and takes slot 2 through its id.
        sViewsWithIds.put(R.id.btn_send_phone, 2);
    }
    // views
    public final android.widget.Button sendPhoneButton;
    public final android.widget.EditText phoneEdit;
    private final android.widget.RelativeLayout root;
    // variables
    private String phone;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener phoneChangedListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // copies the edited text back into phone
            java.lang.String phoneEditText = android.databinding.adapters.TextViewBindingAdapter.getTextString(phoneEdit);
            java.lang.String phone = ViewStepperPhoneBinding.this.phone;

            if (ViewStepperPhoneBinding.this != null) {
                setPhone(phoneEditText);
            }
        }
    };
    private long mDirtyFlags = -1L;

    public ViewStepperPhoneBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // No observable slots, because phone is a plain string.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.sendPhoneButton = (android.widget.Button) bindings[2];
        this.phoneEdit = (android.widget.EditText) bindings[1];
        this.phoneEdit.setTag(null);
        this.root = (android.widget.RelativeLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone attaches the text watcher, and it also lies inside the 0x3 text mask.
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
        switch(variableId) {
            case 4 :
                setPhone((String) variable);
                return true;
        }
        return false;
    }

    /**
     * Bit 0x1 refreshes the text but does not re-attach the watcher.
     */
    public void setPhone(String phone) {
        this.phone = phone;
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
        java.lang.String phone = this.phone;

        // Example: a user edit calls setPhone and leaves 0x1. 0x1 & 0x3 writes the text back,
        // while 0x1 & 0x2 is 0, so the watcher stays as first attached.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.phoneEdit, phone);
        }
        // The three null hooks leave only the inverse listener wired to text changes.
        if ((dirtyFlags & 0x2L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.phoneEdit, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, phoneChangedListener);
        }
    }
    public static ViewStepperPhoneBinding inflate(LayoutInflater inflater) {
        // Uses the app's default binding component.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewStepperPhoneBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the returned root is not attached to
        // any container.
        return bind(inflater.inflate(com.galrafen.knowledge.R.layout.view_stepper_phone, null, false), bindingComponent);
    }
    /**
     * Throws RuntimeException unless the root carries this layout's tag.
     */
    public static ViewStepperPhoneBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/view_stepper_phone_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewStepperPhoneBinding(bindingComponent, view);
    }
}
