/*
 * Connects the camera-scan screen's views to a ToolCameraViewModel and a ProxyClick handler. The
 * constructor locates all 26 views with mapBindings, clears their tags, wraps six clickable views
 * in ClickCallback objects and calls invalidateAll, so the first executeBindings pass runs every
 * step. Setting data, setting click, or a change in one of the eight observed LiveData values or
 * in the loading layout ORs a bit into mDirtyFlags and requests a rebind. executeBindings then
 * takes and clears those bits under the instance lock and recomputes only the texts and
 * visibilities whose masks match. The included loading layout receives the same data, lifecycle
 * owner and invalidation, and it is bound after this binding. Clicks come back through
 * _internalCallbackOnClick, which routes each callback id to a method of the current handler.
 */
package com.garrilix.tool.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import unnamed.BR;

public class ToolFragmentCameraBindingImpl extends ToolFragmentCameraBinding implements unnamed.ClickCallback.CallbackHandler {

    /**
     * Describes the single included layout: the root (slot 0) contains tool_scanning_loading, and
     * its binding is placed in slot 17 of the mapped array.
     */
    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to array slots 18–25 for views that are found by their id rather than by a
     * binding tag.
     */
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 26 is the total slot count that mapBindings fills, slots 0–25, and it must match the
        // count passed in the public constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(26);
        sIncludes.setIncludes(0, 
            new String[] {"tool_scanning_loading"},
            new int[] {17},
            new int[] {com.garrilix.tool.R.layout.tool_scanning_loading});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garrilix.tool.R.id.camera, 18);
        sViewsWithIds.put(com.garrilix.tool.R.id.touch_outside, 19);
        sViewsWithIds.put(com.garrilix.tool.R.id.zoomTextView, 20);
        sViewsWithIds.put(com.garrilix.tool.R.id.seekBarIndex, 21);
        sViewsWithIds.put(com.garrilix.tool.R.id.tabLay, 22);
        sViewsWithIds.put(com.garrilix.tool.R.id.uCropView, 23);
        sViewsWithIds.put(com.garrilix.tool.R.id.cropTempIv, 24);
        sViewsWithIds.put(com.garrilix.tool.R.id.cameraOptionLay, 25);
    }
    // views
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Views in slots 5, 8, 10, 11, 14, 15 and 16 (plus root 0) have no public field in the parent
     * binding, so they are held here for executeBindings and the listener setup.
     */
    @androidx.annotation.NonNull
    private final android.widget.ImageView mboundView10;
    @androidx.annotation.NonNull
    private final android.widget.TextView mboundView11;
    @androidx.annotation.NonNull
    private final android.widget.TextView mboundView14;
    @androidx.annotation.NonNull
    private final android.widget.TextView mboundView15;
    @androidx.annotation.NonNull
    private final android.widget.TextView mboundView16;
    @androidx.annotation.NonNull
    private final android.widget.TextView mboundView5;
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView8;
    /**
     * Each callback carries a fixed id from 1 to 6 and forwards to _internalCallbackOnClick. The
     * numeric suffix in the field name is not that id; for example, mCallback11 uses id 4.
     */
    @androidx.annotation.Nullable
    private final android.view.View.OnClickListener mCallback11;
    @androidx.annotation.Nullable
    private final android.view.View.OnClickListener mCallback12;
    @androidx.annotation.Nullable
    private final android.view.View.OnClickListener mCallback9;
    @androidx.annotation.Nullable
    private final android.view.View.OnClickListener mCallback13;
    @androidx.annotation.Nullable
    private final android.view.View.OnClickListener mCallback8;
    @androidx.annotation.Nullable
    private final android.view.View.OnClickListener mCallback10;

    /**
     * mapBindings walks the inflated tree and fills a 26-slot array, using sIncludes for the
     * included layout and sViewsWithIds for views found by id. The private constructor then casts
     * each slot.
     */
    public ToolFragmentCameraBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private ToolFragmentCameraBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 9 is the number of local observable fields, matching localFieldId 0–8 in onFieldChange.
        // Each cast must agree with the layout, because a view of another type in a slot makes
        // this constructor throw ClassCastException.
        super(bindingComponent, root, 9
            , (com.otaliastudios.cameraview.CameraView) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (android.widget.ImageView) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (com.garrilix.tool.databinding.ToolScanningLoadingBinding) bindings[17]
            , (com.hjq.shape.layout.ShapeConstraintLayout) bindings[12]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.view.View) bindings[21]
            , (com.hjq.shape.layout.ShapeFrameLayout) bindings[13]
            , (com.garrilix.base.widget.StatusBarHeightView) bindings[7]
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[22]
            , (com.hjq.shape.view.ShapeTextView) bindings[3]
            , (android.widget.FrameLayout) bindings[19]
            , (com.garrilix.scan.ScanUCropView) bindings[23]
            , (androidx.appcompat.widget.AppCompatSeekBar) bindings[2]
            , (android.widget.TextView) bindings[20]
            );
        // Clearing the tag removes the marker that mapBindings used to find each bound view, which
        // leaves the tag free for other use.
        this.imageContentLay.setTag(null);
        // Links the included loading binding to this one as its containing binding.
        setContainedBinding(this.loadingLayout);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.ImageView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (android.widget.TextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView8 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.optionLay.setTag(null);
        this.scanAnimView.setTag(null);
        this.scanBackIv.setTag(null);
        this.scanContentLay.setTag(null);
        this.startScanLay.setTag(null);
        this.staturBar.setTag(null);
        this.titleTv.setTag(null);
        this.zoomSeekBar.setTag(null);
        // Attaches this binding to the root view, so the binding can later be looked up from that
        // view.
        this.setRootTag(root);
        // listeners
        mCallback11 = new unnamed.ClickCallback(this, 4);
        mCallback12 = new unnamed.ClickCallback(this, 5);
        mCallback9 = new unnamed.ClickCallback(this, 2);
        mCallback13 = new unnamed.ClickCallback(this, 6);
        mCallback8 = new unnamed.ClickCallback(this, 1);
        mCallback10 = new unnamed.ClickCallback(this, 3);
        // Sets only the 0x800 bit. Every mask in executeBindings includes that bit, so the first
        // pass computes all values and attaches the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs, because 0x800 alone already forces every block and any earlier
        // partial bits would add nothing.
        synchronized(this) {
                mDirtyFlags = 0x800L;
        }
        // The included binding is invalidated as well; otherwise a full refresh would leave it
        // showing stale values.
        loadingLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work when this binding has any dirty bit or when the included loading
        // binding has pending bindings of its own.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (loadingLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // An unknown id returns false, which tells a caller setting variables by id that this
        // layout does not declare that variable.
        boolean variableSet = true;
        if (BR.data == variableId) {
            // The cast throws ClassCastException if a value of another type is passed under
            // BR.data.
            setData((com.garrilix.scan.ToolCameraViewModel) variable);
        }
        else if (BR.click == variableId) {
            setClick((com.garrilix.scan.ToolScanFragment.ProxyClick) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@androidx.annotation.Nullable com.garrilix.scan.ToolCameraViewModel Data) {
        this.mData = Data;
        synchronized(this) {
            // 0x200 is part of every data-derived mask (0xa01, 0xa04 and so on up to 0xb00). A new
            // view model therefore rereads all eight LiveData values, moves the observers to the
            // new instances and passes data on to the loading layout.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.data);
        // This schedules a rebind rather than running one now, so several setters called in a row
        // still lead to a single executeBindings pass.
        super.requestRebind();
    }
    @Override
    public void setClick(@androidx.annotation.Nullable com.garrilix.scan.ToolScanFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // No block in executeBindings tests 0x400. Click callbacks read mClick at the moment
            // of the click, so a new handler applies to the next click without any view update.
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@androidx.annotation.Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that the included binding's own LiveData observers follow the same
        // lifecycle.
        loadingLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration in executeBindings (0 and
        // 2–8), plus slot 1 for the loading layout. Each case maps its slot to the dirty bit 1 <<
        // id, for example id 5 to 0x20.
        switch (localFieldId) {
            case 0 :
                return onChangeDataIsNeedShowScanAd((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeLoadingLayout((com.garrilix.tool.databinding.ToolScanningLoadingBinding) object, fieldId);
            case 2 :
                return onChangeDataIsEditImage((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeDataScanHintText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeDataTitleText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeDataIsSupportZoomChange((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeDataCameraHintText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeDataEditImageHintText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeDataIsShowTipsView((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        // An unknown id reports no change, so no rebind follows.
        return false;
    }
    private boolean onChangeDataIsNeedShowScanAd(androidx.lifecycle.MutableLiveData<java.lang.Boolean> DataIsNeedShowScanAd, int fieldId) {
        // Only BR._all marks the bit, and LiveData value changes arrive with that id. Returning
        // true lets the base class schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoadingLayout(com.garrilix.tool.databinding.ToolScanningLoadingBinding LoadingLayout, int fieldId) {
        // 0x2 appears in no mask in executeBindings. The true return still schedules a rebind, and
        // its final executeBindingsOn(loadingLayout) lets the included binding apply its own
        // changes.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataIsEditImage(androidx.lifecycle.MutableLiveData<java.lang.Boolean> DataIsEditImage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataScanHintText(androidx.lifecycle.MutableLiveData<java.lang.String> DataScanHintText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataTitleText(androidx.lifecycle.MutableLiveData<java.lang.String> DataTitleText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataIsSupportZoomChange(androidx.lifecycle.MutableLiveData<java.lang.Boolean> DataIsSupportZoomChange, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataCameraHintText(androidx.lifecycle.MutableLiveData<java.lang.String> DataCameraHintText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataEditImageHintText(androidx.lifecycle.MutableLiveData<java.lang.String> DataEditImageHintText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataIsShowTipsView(androidx.lifecycle.MutableLiveData<java.lang.Boolean> DataIsShowTipsView, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Dirty bits: 0x1 unlock visibility, 0x2 loading layout, 0x4 processing, 0x8 unlock text, 0x10
     * scene title, 0x20 zoom support, 0x40 hint text, 0x80 confirm hint, 0x100 confirm-hint
     * visibility, 0x200 data, 0x400 click, 0x800 full invalidate. Each block runs when its own
     * bit, 0x200 or 0x800 is set.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the same lock the setters use. A change that
        // arrives during this pass therefore sets a fresh bit and triggers another pass instead of
        // being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so every block in this pass uses the same view model even if setData runs in
        // the meantime.
        com.garrilix.scan.ToolCameraViewModel data = mData;
        // These defaults (0 is VISIBLE, and null) are used only by apply blocks whose mask equals
        // the mask of the block that computed them, so a default is never applied in place of a
        // computed value.
        int dataIsNeedShowScanAdViewVISIBLEViewINVISIBLE = 0;
        int dataIsEditImageViewVISIBLEViewGONE = 0;
        int dataIsEditImageViewGONEViewVISIBLE = 0;
        int dataIsEditImageViewINVISIBLEViewVISIBLE = 0;
        int dataIsSupportZoomChangeViewVISIBLEViewINVISIBLE = 0;
        int dataIsShowTipsViewViewVISIBLEViewGONE = 0;
        java.lang.String dataScanHintText = null;
        java.lang.String dataTitleText = null;
        java.lang.String dataCameraHintText = null;
        java.lang.String dataEditImageHintText = null;

        // 0xbfd covers every data-related bit except 0x2 and 0x400, so a pass triggered only by
        // the loading layout or by a new click handler skips all LiveData reads.
        if ((dirtyFlags & 0xbfdL) != 0) {
            if ((dirtyFlags & 0xa01L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> dataIsNeedShowScanAd = null;
                // With no view model the LiveData stays null, and registering null removes any
                // observer left on slot 0 from the previous view model.
                if (data != null) {
                    dataIsNeedShowScanAd = data.getUnlockVisible();
                }
                updateLiveDataRegistration(0, dataIsNeedShowScanAd);

                // safeUnbox maps null to false, so a missing view model or an unset value counts
                // the same as false.
                boolean notDataIsNeedShowScanAd = !androidx.databinding.ViewDataBinding.safeUnbox(dataIsNeedShowScanAd != null ? dataIsNeedShowScanAd.getValue() : null);
                if (notDataIsNeedShowScanAd) {
                    dirtyFlags |= 0x80000L;
                }
                else {
                    dirtyFlags |= 0x40000L;
                }
                // hidden (but keeping its space) while no scan ad is to be shown
                dataIsNeedShowScanAdViewVISIBLEViewINVISIBLE = ((notDataIsNeedShowScanAd) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0xa04L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> dataIsEditImage = null;
                if (data != null) {
                    dataIsEditImage = data.getProcessing();
                }
                updateLiveDataRegistration(2, dataIsEditImage);

                // When processing is true, imageContentLay is VISIBLE, scanContentLay is GONE and
                // seven camera controls are INVISIBLE. False reverses all three, so exactly one of
                // the two content layouts is shown.
                boolean isEditImage = androidx.databinding.ViewDataBinding.safeUnbox(dataIsEditImage != null ? dataIsEditImage.getValue() : null);
                if (isEditImage) {
                    dirtyFlags |= 0x8000L | 0x20000L | 0x800000L;
                }
                else {
                    dirtyFlags |= 0x4000L | 0x10000L | 0x400000L;
                }

                dataIsEditImageViewVISIBLEViewGONE = ((isEditImage) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                dataIsEditImageViewGONEViewVISIBLE = ((isEditImage) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // INVISIBLE rather than GONE keeps the space of the camera controls, so the
                // surrounding layout does not shift while processing.
                dataIsEditImageViewINVISIBLEViewVISIBLE = ((isEditImage) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0xa08L) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> dataScanHintTextLiveData = null;
                if (data != null) {
                    dataScanHintTextLiveData = data.getUnlockText();
                }
                updateLiveDataRegistration(3, dataScanHintTextLiveData);

                // The text stays null when there is no view model or the LiveData has no value
                // yet.
                if (dataScanHintTextLiveData != null) {
                    dataScanHintText = dataScanHintTextLiveData.getValue();
                }
            }
            if ((dirtyFlags & 0xa10L) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> dataTitleTextLiveData = null;
                if (data != null) {
                    dataTitleTextLiveData = data.getSceneTitle();
                }
                updateLiveDataRegistration(4, dataTitleTextLiveData);

                if (dataTitleTextLiveData != null) {
                    dataTitleText = dataTitleTextLiveData.getValue();
                }
            }
            if ((dirtyFlags & 0xa20L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> dataIsSupportZoomChange = null;
                if (data != null) {
                    dataIsSupportZoomChange = data.getZoomSupported();
                }
                updateLiveDataRegistration(5, dataIsSupportZoomChange);

                // When zoom is unsupported, or unknown because the value is null, the zoom seek
                // bar is hidden but keeps its space.
                boolean isSupportZoomChange = androidx.databinding.ViewDataBinding.safeUnbox(dataIsSupportZoomChange != null ? dataIsSupportZoomChange.getValue() : null);
                if (isSupportZoomChange) {
                    dirtyFlags |= 0x200000L;
                }
                else {
                    dirtyFlags |= 0x100000L;
                }

                dataIsSupportZoomChangeViewVISIBLEViewINVISIBLE = ((isSupportZoomChange) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            if ((dirtyFlags & 0xa40L) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> dataCameraHintTextLiveData = null;
                if (data != null) {
                    dataCameraHintTextLiveData = data.getHintText();
                }
                updateLiveDataRegistration(6, dataCameraHintTextLiveData);

                if (dataCameraHintTextLiveData != null) {
                    dataCameraHintText = dataCameraHintTextLiveData.getValue();
                }
            }
            if ((dirtyFlags & 0xa80L) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> dataEditImageHintTextLiveData = null;
                if (data != null) {
                    dataEditImageHintTextLiveData = data.getConfirmHint();
                }
                updateLiveDataRegistration(7, dataEditImageHintTextLiveData);

                if (dataEditImageHintTextLiveData != null) {
                    dataEditImageHintText = dataEditImageHintTextLiveData.getValue();
                }
            }
            if ((dirtyFlags & 0xb00L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> dataIsShowTipsView = null;
                if (data != null) {
                    dataIsShowTipsView = data.getConfirmHintVisible();
                }
                updateLiveDataRegistration(8, dataIsShowTipsView);

                // When the value is false or null, view 5 is GONE and takes no space.
                boolean isShowTipsView = androidx.databinding.ViewDataBinding.safeUnbox(dataIsShowTipsView != null ? dataIsShowTipsView.getValue() : null);
                if (isShowTipsView) {
                    dirtyFlags |= 0x2000L;
                }
                else {
                    dirtyFlags |= 0x1000L;
                }

                dataIsShowTipsViewViewVISIBLEViewGONE = ((isShowTipsView) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }

        // Applies the three processing visibilities. This mask is the one that computed them, so
        // the values here are never the 0 defaults.
        if ((dirtyFlags & 0xa04L) != 0) {
            this.imageContentLay.setVisibility(dataIsEditImageViewVISIBLEViewGONE);
            this.mboundView10.setVisibility(dataIsEditImageViewINVISIBLEViewVISIBLE);
            this.mboundView11.setVisibility(dataIsEditImageViewINVISIBLEViewVISIBLE);
            this.mboundView8.setVisibility(dataIsEditImageViewINVISIBLEViewVISIBLE);
            this.optionLay.setVisibility(dataIsEditImageViewINVISIBLEViewVISIBLE);
            this.scanAnimView.setVisibility(dataIsEditImageViewINVISIBLEViewVISIBLE);
            this.scanBackIv.setVisibility(dataIsEditImageViewINVISIBLEViewVISIBLE);
            this.scanContentLay.setVisibility(dataIsEditImageViewGONEViewVISIBLE);
            this.staturBar.setVisibility(dataIsEditImageViewINVISIBLEViewVISIBLE);
        }
        // Listeners are attached only on a full invalidate. The callbacks are final and dispatch
        // by id, so they never need replacing.
        if ((dirtyFlags & 0x800L) != 0) {
            this.loadingLayout.getRoot().setOnClickListener(mCallback13);
            this.mboundView10.setOnClickListener(mCallback9);
            this.mboundView15.setOnClickListener(mCallback11);
            this.mboundView16.setOnClickListener(mCallback12);
            this.scanBackIv.setOnClickListener(mCallback8);
            this.startScanLay.setOnClickListener(mCallback10);
        }
        // 0xa00 means data changed or a full invalidate happened; the loading layout then gets the
        // same view model, including null.
        if ((dirtyFlags & 0xa00L) != 0) {
            this.loadingLayout.setData(data);
        }
        if ((dirtyFlags & 0xa40L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, dataCameraHintText);
        }
        if ((dirtyFlags & 0xa08L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView14, dataScanHintText);
        }
        // The text and the visibility of view 14 come from two LiveData values with separate bits,
        // so each is updated only when its own source changed.
        if ((dirtyFlags & 0xa01L) != 0) {
            this.mboundView14.setVisibility(dataIsNeedShowScanAdViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0xa80L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, dataEditImageHintText);
        }
        if ((dirtyFlags & 0xb00L) != 0) {
            this.mboundView5.setVisibility(dataIsShowTipsViewViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xa10L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTv, dataTitleText);
        }
        if ((dirtyFlags & 0xa20L) != 0) {
            this.zoomSeekBar.setVisibility(dataIsSupportZoomChangeViewVISIBLEViewINVISIBLE);
        }
        // The included binding's pending work runs last, after it has received the current data
        // above.
        executeBindingsOn(loadingLayout);
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the second ClickCallback constructor argument: 1 back icon, 2 view 10, 3
        // start-scan area, 4 view 15, 5 view 16, 6 loading overlay root. When no handler is set,
        // the click does nothing.
        switch(sourceId) {
            case 1: {
                // com.garrilix.scan.ToolScanFragment.ProxyClick != null
                boolean proxyClickJavaLangObjectNull = (mClick) != (null);
                // com.garrilix.scan.ToolScanFragment.ProxyClick != null
                if (proxyClickJavaLangObjectNull) {


                    // com.garrilix.scan.ToolScanFragment.ProxyClick
                    com.garrilix.scan.ToolScanFragment.ProxyClick Click = mClick;



                    Click.onBackClick();
                }
                break;
            }
            case 2: {
                // com.garrilix.scan.ToolScanFragment.ProxyClick != null
                boolean proxyClickJavaLangObjectNull = (mClick) != (null);
                // com.garrilix.scan.ToolScanFragment.ProxyClick != null
                if (proxyClickJavaLangObjectNull) {


                    // com.garrilix.scan.ToolScanFragment.ProxyClick
                    com.garrilix.scan.ToolScanFragment.ProxyClick Click = mClick;



                    Click.onSwitchCameraClick();
                }
                break;
            }
            case 3: {
                // com.garrilix.scan.ToolScanFragment.ProxyClick != null
                boolean proxyClickJavaLangObjectNull = (mClick) != (null);
                // com.garrilix.scan.ToolScanFragment.ProxyClick != null
                if (proxyClickJavaLangObjectNull) {


                    // com.garrilix.scan.ToolScanFragment.ProxyClick
                    com.garrilix.scan.ToolScanFragment.ProxyClick Click = mClick;



                    Click.onCaptureClick();
                }
                break;
            }
            case 4: {
                // com.garrilix.scan.ToolScanFragment.ProxyClick != null
                boolean proxyClickJavaLangObjectNull = (mClick) != (null);
                // com.garrilix.scan.ToolScanFragment.ProxyClick != null
                if (proxyClickJavaLangObjectNull) {


                    // com.garrilix.scan.ToolScanFragment.ProxyClick
                    com.garrilix.scan.ToolScanFragment.ProxyClick Click = mClick;



                    Click.onGalleryClick();
                }
                break;
            }
            case 5: {
                // com.garrilix.scan.ToolScanFragment.ProxyClick != null
                boolean proxyClickJavaLangObjectNull = (mClick) != (null);
                // com.garrilix.scan.ToolScanFragment.ProxyClick != null
                if (proxyClickJavaLangObjectNull) {


                    // com.garrilix.scan.ToolScanFragment.ProxyClick
                    com.garrilix.scan.ToolScanFragment.ProxyClick Click = mClick;



                    Click.onFlashClick();
                }
                break;
            }
            case 6: {
                // com.garrilix.scan.ToolScanFragment.ProxyClick != null
                boolean proxyClickJavaLangObjectNull = (mClick) != (null);
                // com.garrilix.scan.ToolScanFragment.ProxyClick != null
                if (proxyClickJavaLangObjectNull) {


                    // com.garrilix.scan.ToolScanFragment.ProxyClick
                    com.garrilix.scan.ToolScanFragment.ProxyClick Click = mClick;



                    // The click on the loading overlay root only calls toString() on the handler.
                    // Because a listener is attached, the overlay is clickable and taps on it do
                    // not reach views beneath.
                    Click.toString();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
