/*
 * Connects the main screen layout to a MainViewModel and a MainActivity. The view model's
 * observable fields feed the connect button's text and background, the status text, the country
 * text and flag, and whether the connect controls are clickable, while six click listeners call
 * back into the activity. Setters and observable changes only set bits in mDirtyFlags and request
 * a rebind; executeBindings later takes and clears those bits under the lock and refreshes only
 * the views whose bits are set. Bits 0x1 to 0x10 track the five registered observables, 0x20 the
 * activity, 0x40 the view model and 0x80 a full rebind.
 */
package com.fast.bee.vpn.proxy.hotspot.databinding;

import android.content.Intent;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.fast.bee.vpn.proxy.hotspot.R;
import app.binding.CountryFlagBindings;
import com.fast.bee.vpn.proxy.hotspot.generated.callback.BindingClickListener;
import com.fast.bee.vpn.proxy.hotspot.ui.data.ServiceData;
import com.fast.bee.vpn.proxy.hotspot.ui.main.MainViewModel;
import com.fast.bee.vpn.proxy.hotspot.ui.services.ServicesActivity;

/**
 * Implements BindingClickListener.Listener so that all six click listeners created in the
 * constructor end in _internalCallbackOnClick on this binding.
 */
public class ActivityMainBindingImpl extends ActivityMainBinding implements BindingClickListener.Listener {

    /**
     * Maps three views that carry no binding expression to slots 11, 12 and 13 of the array that
     * mapBindings fills; the constructor hands those slots to the superclass.
     */
    @androidx.annotation.Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.fast.bee.vpn.proxy.hotspot.R.id.mainBgView, 11);
        sViewsWithIds.put(com.fast.bee.vpn.proxy.hotspot.R.id.dottedView, 12);
        sViewsWithIds.put(com.fast.bee.vpn.proxy.hotspot.R.id.beeImgLayout, 13);
    }
    /**
     * Slot 9 of the bindings array; it gets its text, its background drawable and a click listener
     * whose clickable flag follows clickAble.
     */
    @androidx.annotation.NonNull
    public final android.widget.Button connectButton;
    @androidx.annotation.NonNull
    public final com.fast.bee.vpn.proxy.hotspot.widget.CornerImageView countryFlagImage;
    @androidx.annotation.NonNull
    public final android.widget.TextView countryText;
    // listeners
    @androidx.annotation.Nullable
    public final android.view.View.OnClickListener connectButtonClickListener;
    @androidx.annotation.Nullable
    public final android.view.View.OnClickListener connectAnimationClickListener;
    @androidx.annotation.Nullable
    public final android.view.View.OnClickListener logoClickListener;
    @androidx.annotation.Nullable
    public final android.view.View.OnClickListener bottomLayoutClickListener;
    @androidx.annotation.Nullable
    public final android.view.View.OnClickListener connectIconClickListener;
    @androidx.annotation.Nullable
    public final android.view.View.OnClickListener menuClickListener;
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Lets mapBindings walk the inflated tree into 14 slots, finding tagged views and the three
     * ids in sViewsWithIds, then passes the array to the private constructor.
     */
    public ActivityMainBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }
    private ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 5 as the local field count, matching registration ids 0 to 4 used in
        // executeBindings and handled in onFieldChange; slot 0 is the root DrawerLayout.
        super(bindingComponent, root, 5
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.ImageView) bindings[2]
            , (android.view.View) bindings[12]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[6]
            , (com.airbnb.lottie.LottieAnimationView) bindings[4]
            , (android.view.View) bindings[11]
            , (com.google.android.material.navigation.NavigationView) bindings[10]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the tag that mapBindings used to locate each bound view.
        this.menuIcon.setTag(null);
        this.logoImage.setTag(null);
        this.drawerLayout.setTag(null);
        this.connectIcon.setTag(null);
        this.bottomLayout.setTag(null);
        this.connectAnimation.setTag(null);
        this.countryFlagImage = (com.fast.bee.vpn.proxy.hotspot.widget.CornerImageView) bindings[7];
        this.countryFlagImage.setTag(null);
        this.countryText = (android.widget.TextView) bindings[8];
        this.countryText.setTag(null);
        this.connectButton = (android.widget.Button) bindings[9];
        this.connectButton.setTag(null);
        this.navigationView.setTag(null);
        this.statusText.setTag(null);
        setRootTag(root);
        // listeners
        connectButtonClickListener = new BindingClickListener(this, 6);
        // Each source id must match a case in _internalCallbackOnClick. Ids 2, 3, 4 and 6 all lead
        // to connectVpn.
        connectAnimationClickListener = new BindingClickListener(this, 4);
        logoClickListener = new BindingClickListener(this, 2);
        bottomLayoutClickListener = new BindingClickListener(this, 5);
        connectIconClickListener = new BindingClickListener(this, 3);
        // Id 1 is the only listener set with plain setOnClickListener in executeBindings; the
        // others go through setOnClick together with the clickAble flag.
        menuClickListener = new BindingClickListener(this, 1);
        // Marks everything dirty so the first pass fills every view and sets the menu listener,
        // which is wired only on a full rebind.
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x80 alone rather than ORing it in: every mask tested in
     * executeBindings includes 0x80, so that one bit reruns all blocks.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    /**
     * Reports true while any bit is set, including the initial all-ones value and 0x20 alone, even
     * though an activity-only change redraws no view.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches by generated variable id; an unknown id leaves the binding untouched and returns
     * false so the caller knows the variable was not applied. A value of the wrong type fails the
     * cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        if (6 == variableId) {
            setMainActivity((com.fast.bee.vpn.proxy.hotspot.ui.main.MainActivity) variable);
        }
        else if (11 == variableId) {
            setViewModel((com.fast.bee.vpn.proxy.hotspot.ui.main.MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the activity and sets bit 0x20. No block in executeBindings tests that bit, so
     * nothing is redrawn; the click callbacks read the new activity when they next fire.
     */
    @Override
    public void setMainActivity(@androidx.annotation.Nullable com.fast.bee.vpn.proxy.hotspot.ui.main.MainActivity MainActivity) {
        this.mMainActivity = MainActivity;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    /**
     * Sets bit 0x40, which each view-model mask (0xc1, 0xc2, 0xc4, 0xc8, 0xd0) contains, so the
     * next pass rereads every observable from the new view model and moves all five registrations
     * to it. With a null view model they are unregistered and clickAble reads as false.
     */
    @Override
    public void setViewModel(@androidx.annotation.Nullable com.fast.bee.vpn.proxy.hotspot.ui.main.MainViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    /**
     * Routes a change from registration slot localFieldId to its handler; the slot numbers are the
     * first argument of updateRegistration in executeBindings. Returning true tells
     * ViewDataBinding the binding became dirty; an unknown slot returns false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeConnectStateBtnString(fieldId);
            case 1 :
                return onChangeViewModelClickAble(fieldId);
            case 2 :
                return onChangeViewModelCountry(fieldId);
            case 3 :
                return onChangeViewModelClickAbleBeeImage(fieldId);
            case 4 :
                return onChangeViewModelConnectState(fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the id an ObservableField reports when its whole value changes, marks a bit;
     * any other id returns false and leaves the flags as they were.
     */
    public final boolean onChangeConnectStateBtnString(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 drives the clickable state of the logo, connect icon, animation and connect button,
     * and the button's background.
     */
    public final boolean onChangeViewModelClickAble(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 refreshes both the flag image and the country text.
     */
    public final boolean onChangeViewModelCountry(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 observes the same isClickAble() field as slot 1, but its bit 0x8 only drives the
     * bottom layout's clickable state.
     */
    public final boolean onChangeViewModelClickAbleBeeImage(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 refreshes statusText.
     */
    public final boolean onChangeViewModelConnectState(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and clears the flags inside the lock, so a change that arrives during the pass sets
     * new bits and schedules another pass instead of being lost; the rest of the method works on
     * the snapshot.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each view write below uses the same mask as the read that fills its value, so a view is
        // never written with one of these defaults unless its block ran.
        java.lang.String viewModelConnectStateGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelClickAbleImageGet = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelClickAbleGet = false;
        java.lang.Boolean viewModelClickAbleGet = null;
        java.lang.String viewModelConnectStateBtnStringGet = null;
        java.lang.Boolean viewModelClickAbleImageGet = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelClickAble = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelConnectState = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelCountry = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelConnectStateBtnString = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelClickAbleImage = null;
        java.lang.String viewModelCountryGetValue = null;
        // Reads mViewModel once so the whole pass uses a single view model.
        com.fast.bee.vpn.proxy.hotspot.ui.main.MainViewModel viewModel = mViewModel;
        android.graphics.drawable.Drawable viewModelClickTrueAndroidxAppcompatContentResResourcesDrawableActivityMainViewModelDrawableBtnBgViewModelDrawableBtnDisableBg = null;

        // 0xdf is every bit except 0x20, so an activity-only change skips all reads.
        if ((dirtyFlags & 0xdfL) != 0) {


            // Example: after setViewModel the flags are 0x40, and 0x40 & 0xc1 is nonzero, so the
            // button text is reread; a change to only the country field (0x4) skips this block.
            if ((dirtyFlags & 0xc1L) != 0) {
                        if (viewModel != null) {
                            // read ViewModel.connectStateBtnString
                            viewModelConnectStateBtnString = viewModel.getConnectStateBtnString();
                        }
                        // Registers slot 0 on the current field, replacing any field registered
                        // there before, so later changes reach onChangeConnectStateBtnString.
                        updateRegistration(0, viewModelConnectStateBtnString);


                        if (viewModelConnectStateBtnString != null) {
                            // read ViewModel.connectStateBtnString.get()
                            viewModelConnectStateBtnStringGet = viewModelConnectStateBtnString.get();
                        }
            }
            // safeUnbox turns a null view model, a null field or a null value into false, which
            // yields the disabled background and non-clickable controls.
            if ((dirtyFlags & 0xc2L) != 0) {
                        if (viewModel != null) {
                            // read ViewModel.clickAble
                            viewModelClickAble = viewModel.isClickAble();
                        }
                        updateRegistration(1, viewModelClickAble);


                        if (viewModelClickAble != null) {
                            // read ViewModel.clickAble.get()
                            viewModelClickAbleGet = viewModelClickAble.get();
                        }
                        // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.clickAble.get())
                        androidxDatabindingViewDataBindingSafeUnboxViewModelClickAbleGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelClickAbleGet);
                if((dirtyFlags & 0xc2L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelClickAbleGet) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                        // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.clickAble.get()) ? @drawable/btn_bg : @drawable/btn_disable_bg
                        viewModelClickTrueAndroidxAppcompatContentResResourcesDrawableActivityMainViewModelDrawableBtnBgViewModelDrawableBtnDisableBg = ((androidxDatabindingViewDataBindingSafeUnboxViewModelClickAbleGet) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(connectButton.getContext(), R.drawable.btn_bg)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(connectButton.getContext(), R.drawable.btn_disable_bg)));
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                        if (viewModel != null) {
                            // read ViewModel.country
                            viewModelCountry = viewModel.getCountry();
                        }
                        updateRegistration(2, viewModelCountry);


                        if (viewModelCountry != null) {
                            // read ViewModel.country.get()
                            viewModelCountryGetValue = viewModelCountry.get();
                        }
            }
            // Reads clickAble again into its own slot 3, so the bottom layout is refreshed by 0x8
            // separately from the slot-1 views.
            if ((dirtyFlags & 0xc8L) != 0) {
                        if (viewModel != null) {
                            // read ViewModel.clickAble
                            viewModelClickAbleImage = viewModel.isClickAble();
                        }
                        updateRegistration(3, viewModelClickAbleImage);


                        if (viewModelClickAbleImage != null) {
                            // read ViewModel.clickAble.get()
                            viewModelClickAbleImageGet = viewModelClickAbleImage.get();
                        }
                        // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.clickAble.get())
                        androidxDatabindingViewDataBindingSafeUnboxViewModelClickAbleImageGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelClickAbleImageGet);
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                        if (viewModel != null) {
                            // read ViewModel.connectState
                            viewModelConnectState = viewModel.getConnectState();
                        }
                        updateRegistration(4, viewModelConnectState);


                        if (viewModelConnectState != null) {
                            // read ViewModel.connectState.get()
                            viewModelConnectStateGetValue = viewModelConnectState.get();
                        }
            }
        }
        // setOnClick sets the listener and then the view's clickable flag, so while clickAble is
        // false taps on these four views do not reach their listeners.
        if ((dirtyFlags & 0xc2L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.logoImage, this.logoClickListener, androidxDatabindingViewDataBindingSafeUnboxViewModelClickAbleGet);
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.connectIcon, this.connectIconClickListener, androidxDatabindingViewDataBindingSafeUnboxViewModelClickAbleGet);
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.connectAnimation, this.connectAnimationClickListener, androidxDatabindingViewDataBindingSafeUnboxViewModelClickAbleGet);
            // The drawable was loaded through AppCompatResources with the button's own context:
            // btn_bg when clickable, btn_disable_bg otherwise.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.connectButton, viewModelClickTrueAndroidxAppcompatContentResResourcesDrawableActivityMainViewModelDrawableBtnBgViewModelDrawableBtnDisableBg);

            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.connectButton, this.connectButtonClickListener, androidxDatabindingViewDataBindingSafeUnboxViewModelClickAbleGet);
        }
        // The menu listener never changes, so it is set only on a full rebind and never depends on
        // clickAble.
        if ((dirtyFlags & 0x80L) != 0) {

            this.menuIcon.setOnClickListener(this.menuClickListener);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.bottomLayout, this.bottomLayoutClickListener, androidxDatabindingViewDataBindingSafeUnboxViewModelClickAbleImageGet);
        }
        // The flag and the text use the same country string; both get null when there is no view
        // model or country field.
        if ((dirtyFlags & 0xc4L) != 0) {

            CountryFlagBindings.setCountryFlag(this.countryFlagImage, viewModelCountryGetValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countryText, viewModelCountryGetValue);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.connectButton, viewModelConnectStateBtnStringGet);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, viewModelConnectStateGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the number given to each BindingClickListener in the constructor: 1 menu, 2
        // logo, 3 connect icon, 4 animation, 5 bottom layout, 6 connect button. Each case reads
        // mMainActivity at tap time and does nothing if it is null.
        switch(sourceId) {
            case 1: {
                com.fast.bee.vpn.proxy.hotspot.ui.main.MainActivity mainActivity = mMainActivity;
                // mainActivity != null
                boolean mainActivityJavaLangObjectNull = (mainActivity) != (null);
                if (mainActivityJavaLangObjectNull) {

                    // open the navigation drawer from the start edge
                    ((DrawerLayout) mainActivity.findViewById(R.id.drawerLayout)).openDrawer(android.view.Gravity.START);
                }
                break;
            }
            case 6: {
                com.fast.bee.vpn.proxy.hotspot.ui.main.MainActivity mainActivity = mMainActivity;
                // mainActivity != null
                boolean mainActivityJavaLangObjectNull = (mainActivity) != (null);
                if (mainActivityJavaLangObjectNull) {


                    mainActivity.connectVpn();
                }
                break;
            }
            case 2: {
                com.fast.bee.vpn.proxy.hotspot.ui.main.MainActivity mainActivity = mMainActivity;
                // mainActivity != null
                boolean mainActivityJavaLangObjectNull = (mainActivity) != (null);
                if (mainActivityJavaLangObjectNull) {


                    mainActivity.connectVpn();
                }
                break;
            }
            case 3: {
                com.fast.bee.vpn.proxy.hotspot.ui.main.MainActivity mainActivity = mMainActivity;
                // mainActivity != null
                boolean mainActivityJavaLangObjectNull = (mainActivity) != (null);
                if (mainActivityJavaLangObjectNull) {


                    mainActivity.connectVpn();
                }
                break;
            }
            case 4: {
                com.fast.bee.vpn.proxy.hotspot.ui.main.MainActivity mainActivity = mMainActivity;
                // mainActivity != null
                boolean mainActivityJavaLangObjectNull = (mainActivity) != (null);
                if (mainActivityJavaLangObjectNull) {


                    mainActivity.connectVpn();
                }
                break;
            }
            case 5: {
                com.fast.bee.vpn.proxy.hotspot.ui.main.MainActivity mainActivity = mMainActivity;
                // mainActivity != null
                boolean mainActivityJavaLangObjectNull = (mainActivity) != (null);
                if (mainActivityJavaLangObjectNull) {

                    // open the service list with the currently chosen service
                    MainViewModel mainViewModel = mainActivity.mainViewModel;
                    // Passes the current choice under "KeyChoiceInfo". The result comes back to
                    // MainActivity under serviceRequestCode.
                    ServiceData serviceData = mainViewModel.getServiceData();
                    Intent intent = new Intent(mainActivity, ServicesActivity.class);
                    intent.putExtra("KeyChoiceInfo", serviceData);
                    mainActivity.startActivityForResult(intent, mainActivity.getServiceRequestCode());
                }
                break;
            }
        }
    }
}
