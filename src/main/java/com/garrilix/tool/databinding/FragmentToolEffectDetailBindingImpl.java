/*
 * The concrete binding for fragment_tool_effect_detail, which wires five clickable views to the
 * click handler. The constructor resolves the views, clears their binding tags, creates one
 * ClickCallback per clickable view and marks everything dirty. executeBindings then attaches those
 * callbacks. Each click reaches _internalCallbackOnClick with its callback id, which picks the
 * ClickHandler method to call on whichever handler is current at that moment.
 */
package com.garrilix.tool.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.view.ShapeTextView;
import com.garrilix.base.widget.StatusBarHeightView;
import com.garrilix.tool.R;
import com.garrilix.tool.ToolEffectDetailFragment;
import com.otaliastudios.cameraview.CameraView;

import unnamed.BR;
import unnamed.ClickCallback;

public class FragmentToolEffectDetailBindingImpl extends FragmentToolEffectDetailBinding implements ClickCallback.CallbackHandler {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Views that have ids but no binding expressions take slots 6 to 9 of the bindings array;
    // slots 0 to 5 hold the root and the tagged views.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.status_bar, 6);
    sViewsWithIds.put(R.id.title_view, 7);
    sViewsWithIds.put(R.id.camera_view, 8);
    sViewsWithIds.put(R.id.bottom_view, 9);
  }
  // views
  @NonNull
  private final ConstraintLayout mboundView0;
  // listeners
  @Nullable
  private final View.OnClickListener mCallback7;
  @Nullable
  private final View.OnClickListener mCallback5;
  @Nullable
  private final View.OnClickListener mCallback6;
  @Nullable
  private final View.OnClickListener mCallback3;
  @Nullable
  private final View.OnClickListener mCallback4;

  public FragmentToolEffectDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 10 is the total slot count, 0 through 9, matching the indices read in the constructor below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private FragmentToolEffectDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[1]
        , (View) bindings[9]
        , (CameraView) bindings[8]
        , (ImageView) bindings[2]
        , (TextView) bindings[4]
        , (TextView) bindings[5]
        , (StatusBarHeightView) bindings[6]
        , (ShapeTextView) bindings[3]
        , (View) bindings[7]
        );
    // The binding tags were only needed by mapBindings and are reset to null once the views are
    // resolved.
    this.backIv.setTag(null);
    this.lightSwitchIv.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.photoSelectTv.setTag(null);
    this.photoTv.setTag(null);
    this.takePhotoTv.setTag(null);
    setRootTag(root);
    // listeners
    mCallback7 = new ClickCallback(this, 5);
    mCallback5 = new ClickCallback(this, 3);
    mCallback6 = new ClickCallback(this, 4);
    mCallback3 = new ClickCallback(this, 1);
    mCallback4 = new ClickCallback(this, 2);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // mDirtyFlags starts with all bits set. This replaces it with only 0x2, the flag that
        // attaches the listeners.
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Any other variable id returns false, which tells the caller this layout does not declare it.
    if (BR.click == variableId) {
      setClick((ToolEffectDetailFragment.ClickHandler) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setClick(@Nullable ToolEffectDetailFragment.ClickHandler Click) {
    this.mClick = Click;
    synchronized(this) {
      // Bit 0x1 is recorded, but executeBindings only acts on 0x2, so a new handler does not
      // reattach listeners. The callbacks read mClick on every click instead.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.click);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        default:
            // The local field count is 0, so there are no observable fields to react to.
            return false;
    }
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        // Flags are copied and cleared under the lock, so changes made while binding is running
        // are kept for the next pass.
        mDirtyFlags = 0;
    }
    if ((dirtyFlags & 0x2L) != 0) {
        // Example: backIv gets the callback with id 1, so a tap calls closePage.
        this.backIv.setOnClickListener(mCallback3);
        this.lightSwitchIv.setOnClickListener(mCallback4);
        this.photoSelectTv.setOnClickListener(mCallback6);
        this.photoTv.setOnClickListener(mCallback7);
        this.takePhotoTv.setOnClickListener(mCallback5);
    }
  }
  // callback impls
  @Override
  public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
    // localize variables for thread safety
    ToolEffectDetailFragment.ClickHandler Click = mClick;
    // click != null
    boolean ClickJavaLangObjectNull = false;
    // mClick is read once into a local, so a handler cleared on another thread after the check
    // cannot cause a null dereference.
    ClickJavaLangObjectNull = (Click) != (null);
    switch(sourceId) {
      case 1: {
        if (ClickJavaLangObjectNull) {
            Click.closePage();
        }
        break;
      }
      case 2: {
        if (ClickJavaLangObjectNull) {
            Click.toggleLight();
        }
        break;
      }
      case 3: {
        if (ClickJavaLangObjectNull) {
            Click.takePhotoClick();
        }
        break;
      }
      case 4: {
        if (ClickJavaLangObjectNull) {
            Click.selectPhotoClick();
        }
        break;
      }
      case 5: {
        if (ClickJavaLangObjectNull) {
            Click.switchFacingClick();
        }
        break;
      }
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): click
      flag 1 (0x2L): null
    flag mapping end*/
}
