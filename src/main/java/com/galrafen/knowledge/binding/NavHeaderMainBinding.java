/*
 * Binds the navigation header to a MainActivity and a NavHeaderState. The action button always
 * routes to openLogin, while the user container's click target depends on the observable
 * state.isLogin. Stored bits are 0x1 isLogin changed, 0x2 activity set, 0x4 state set and 0x8
 * everything invalid. executeBindings adds two more bits to its local copy only, 0x20 for logged
 * in and 0x10 otherwise, to choose which activity listener to build. isLogin is re-registered on
 * every pass, so its later changes come back through onFieldChange.
 */
package com.galrafen.knowledge.binding;

import android.view.View;

import com.galrafen.knowledge.R;

public class NavHeaderMainBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Title image and user name text have no expressions and take slots 2 and 3 through their ids.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_title, 2);
        sViewsWithIds.put(R.id.tv_userName, 3);
    }
    // views
    public final android.widget.Button actionButton;
    public final android.widget.ImageView titleImage;
    public final android.widget.RelativeLayout userContainer;
    public final android.widget.TextView userNameText;
    // variables
    private com.galrafen.knowledge.ui.activity.MainActivity activity;
    private com.galrafen.knowledge.ui.states.NavHeaderState state;
    // listeners
    private OnClickListenerImpl2 userDetailListener;
    private OnClickListenerImpl1 doNothingListener;
    /**
     * Fixed callback with source id 1 that routes clicks into _internalCallbackOnClick. Unlike the
     * listeners above, it is never rebuilt.
     */
    private final android.view.View.OnClickListener openLoginCallback;
    private long mDirtyFlags = -1L;

    public NavHeaderMainBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // One observable slot, slot 0, for state.isLogin.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.actionButton = (android.widget.Button) bindings[1];
        this.actionButton.setTag(null);
        this.titleImage = (android.widget.ImageView) bindings[2];
        this.userContainer = (android.widget.RelativeLayout) bindings[0];
        this.userContainer.setTag(null);
        this.userNameText = (android.widget.TextView) bindings[3];
        setRootTag(root);
        // listeners
        openLoginCallback = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x8 makes every test in executeBindings pass on the next pass.
                mDirtyFlags = 0x8L;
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
                setActivity((com.galrafen.knowledge.ui.activity.MainActivity) variable);
                return true;
            case 3 :
                setState((com.galrafen.knowledge.ui.states.NavHeaderState) variable);
                return true;
        }
        return false;
    }

    /**
     * Every stored bit lies inside mask 0xf, so bit 0x2 also re-runs the isLogin block.
     */
    public void setActivity(com.galrafen.knowledge.ui.activity.MainActivity activity) {
        this.activity = activity;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    /**
     * Bit 0x4 makes the next pass read isLogin from the new state and move the registration to it.
     */
    public void setState(com.galrafen.knowledge.ui.states.NavHeaderState state) {
        this.state = state;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeStateIsLogin((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 marks bit 0x1 and asks for a rebind.
     */
    private boolean onChangeStateIsLogin(android.databinding.ObservableField<java.lang.Boolean> StateIsLogin, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.galrafen.knowledge.ui.activity.MainActivity activity = this.activity;
        OnClickListenerImpl1 activityDoNothingListener = null;
        java.lang.Boolean stateIsLoginGet = null;
        com.galrafen.knowledge.ui.states.NavHeaderState state = this.state;
        android.databinding.ObservableField<java.lang.Boolean> stateIsLogin = null;
        android.view.View.OnClickListener userContainerListener;

        // 0xf covers every stored bit, so this block runs on any pending change and re-reads
        // isLogin each time.
        if ((dirtyFlags & 0xfL) != 0) {
                        // read state.isLogin
                        stateIsLogin = state != null ? state.isLogin : null;
                        updateRegistration(0, stateIsLogin);


                        if (stateIsLogin != null) {
                            // read state.isLogin.get()
                            stateIsLoginGet = stateIsLogin.get();
                        }

                // A null isLogin counts as not logged in here and sets 0x10. The final choice
                // below still turns null into no listener.
                if((dirtyFlags & 0xfL) != 0) {
                    if(stateIsLoginGet != null && stateIsLoginGet) {
                            dirtyFlags |= 0x20L;
                    } else {
                            dirtyFlags |= 0x10L;
                    }
                }
        }
        // 0x30 is set whenever the block above ran, so one listener is prepared. With a null
        // activity both stay null.
        if ((dirtyFlags & 0x30L) != 0) {
            if ((dirtyFlags & 0x10L) != 0 && activity != null) {
                // read activity::doNothing
                if (doNothingListener == null) {
                    doNothingListener = new OnClickListenerImpl1();
                }
                activityDoNothingListener = doNothingListener.setActivity(activity);
            }
            if ((dirtyFlags & 0x20L) != 0 && activity != null) {
                // read activity::toUserDetail
                if (userDetailListener == null) {
                    userDetailListener = new OnClickListenerImpl2();
                }
                // userContainerListener holds the detail listener only in the logged-in case;
                // otherwise it starts as null.
                userContainerListener = userDetailListener.setActivity(activity);
            } else {
                userContainerListener = null;
            }
        } else {
            userContainerListener = null;
            activityDoNothingListener = null;
        }
        // logged in: open the user detail, otherwise do nothing
        if ((dirtyFlags & 0xfL) != 0 && stateIsLoginGet != null) {
            if (!stateIsLoginGet) {
                userContainerListener = activityDoNothingListener;
            }
        } else {
            userContainerListener = null;
        }

        // The action button's callback is fixed, so it is attached only on full invalidation.
        if ((dirtyFlags & 0x8L) != 0) {

            this.actionButton.setOnClickListener(openLoginCallback);
        }
        if ((dirtyFlags & 0xfL) != 0) {

            this.userContainer.setOnClickListener(userContainerListener);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.galrafen.knowledge.ui.activity.MainActivity activity = this.activity;

        // The activity is read at click time, so a click before setActivity, or after it was set
        // to null, does nothing. sourceId is not checked because 1 is the only callback id.
        if (activity != null) {

            activity.openLogin();
        }
    }
    /**
     * Throws RuntimeException unless the root carries this layout's tag.
     */
    public static NavHeaderMainBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/nav_header_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NavHeaderMainBinding(bindingComponent, view);
    }
    /**
     * Forwards clicks to doNothing on the activity last given to setActivity. executeBindings
     * attaches it only for a non-null activity.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.galrafen.knowledge.ui.activity.MainActivity value;
        public OnClickListenerImpl1 setActivity(com.galrafen.knowledge.ui.activity.MainActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.doNothing(arg0); 
        }
    }
    /**
     * Same pattern, forwarding clicks to toUserDetail.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.galrafen.knowledge.ui.activity.MainActivity value;
        public OnClickListenerImpl2 setActivity(com.galrafen.knowledge.ui.activity.MainActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.toUserDetail(arg0); 
        }
    }
}
