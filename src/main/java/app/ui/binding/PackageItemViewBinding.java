/*
 * Binds one package row: the name text, an icon and icon background chosen by whether the package
 * is an m3u one, and clicks on the row and on the action text. Setters store a variable, set a bit
 * in mDirtyFlags and schedule a rebind. executeBindings takes and clears the bits under the lock
 * and updates only the affected views. The bits are 0x1 for the package, 0x2 for the item
 * listener, 0x4 for the action listener and 0x8 for a full invalidation.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.app.data.model.PackageModel;
import com.balysv.materialripple.MaterialRippleLayout;
import com.brivetor.gnullatu.player.R;

import app.ui.base.adapter.BindingAdapters;
import app.ui.base.listener.ItemClickListener;
import app.ui.base.listener.PackageActionListener;
import app.ui.generated.callback.ClickListener;

public class PackageItemViewBinding extends PackageItemBinding implements ClickListener.ClickHandler {

    // Click listeners
    public final View.OnClickListener rootClickListener;
    public final View.OnClickListener actionClickListener;

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        // Only the ripple layout is found by id, into slot 4; slots 0 to 3 come from the views'
        // binding tags, which the constructor clears.
        SparseIntArray sViewsWithIds1;
        sViewsWithIds1 = new SparseIntArray();
        sViewsWithIds1.put(R.id.layout_ripple, 4);
        sViewsWithIds = sViewsWithIds1;
    }

    public PackageItemViewBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(
                bindingComponent,
                root,
                5,
                sIncludes,
                sViewsWithIds));
    }

    public PackageItemViewBinding(DataBindingComponent bindingComponent,
                               View root,
                               Object[] bindings) {
        // No observable fields are tracked. Slot 3 is the action text, slot 1 the icon, slot 4 the
        // ripple, slot 0 the row layout and slot 2 the name.
        super(bindingComponent, root, 0,
                (AppCompatTextView) bindings[3],
                (AppCompatImageView) bindings[1],
                (MaterialRippleLayout) bindings[4],
                (RelativeLayout) bindings[0],
                (AppCompatTextView) bindings[2]);

        this.actionText.setTag(null);
        this.iconView.setTag(null);
        this.rootLayout.setTag(null);
        this.nameText.setTag(null);

        setRootTag(root);
        // Ids 1 and 2 match the cases in handleClick: 1 for the row and 2 for the action text.
        rootClickListener = new ClickListener(this, 1);
        actionClickListener = new ClickListener(this, 2);
        invalidateAll();
    }

    public long mDirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x8 makes the next executeBindings attach both click listeners and redraw the
            // icon, background and name.
            this.mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setPackage(PackageModel packageModel) {
        this.packageModel = packageModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setListener(ItemClickListener listener) {
        this.listener = listener;
        // Bits 0x2 and 0x4 match no check in executeBindings, so changing a listener updates no
        // view; handleClick reads the field when a click happens.
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setActionListener(PackageActionListener actionListener) {
        this.actionListener = actionListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public final void handleClick(int id, View view) {
        // Only the action listener receives the clicked view. An unknown id or a null listener
        // makes the click do nothing, and a null package is passed on as is.
        switch (id) {
            case 1: {
                PackageModel packageModel = this.packageModel;
                ItemClickListener listener = this.listener;
                if (listener != null) listener.onItemClick(packageModel);
                break;
            }
            case 2: {
                PackageModel packageModel = this.packageModel;
                PackageActionListener actionListener = this.actionListener;
                if (actionListener != null) actionListener.onActionClick(view, packageModel);
                break;
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        String packageName = null;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        PackageModel packageModel = this.packageModel;
        Drawable drawableIcon = null;
        Drawable backgroundDrawable = null;
        // 0x9 covers the package (0x1) or a full invalidation (0x8). For example, the
        // constructor's 0x8 plus setPackage's 0x1 gives 0x9, so the listeners are attached and the
        // row is drawn. A later setPackage alone gives 0x1, which redraws the row without
        // reattaching the listeners.
        if ((dirtyFlags & 0x9L) != 0) {
            int isM3u = 0;
            // With a null package, isM3u stays 0 and the name stays null, so the package icon and
            // bundle background are used.
            if (packageModel != null) {
                    // read packageModel.m3u
                isM3u = packageModel.isM3u();
                // read packageModel.name
                packageName = packageModel.getName();
            }


            // isM3u returns an int and only 1 counts: 1 picks ic_m3u_36dp and bg_m3u, and any
            // other value picks ic_package_36dp and bg_bundle.
            boolean m3uBool = isM3u == 1;
            if ((dirtyFlags & 0x9L) != 0) {
                if (m3uBool) {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                }
                else {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                }
            }
            // Both drawables are loaded through the icon view's context, so that context's theme
            // applies when they are resolved.
            drawableIcon = AppCompatResources.getDrawable(
                    this.iconView.getContext(),
                    m3uBool ? R.drawable.ic_m3u_36dp : R.drawable.ic_package_36dp);
            backgroundDrawable = AppCompatResources.getDrawable(
                    this.iconView.getContext(),
                    m3uBool ? R.drawable.bg_m3u : R.drawable.bg_bundle);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            this.actionText.setOnClickListener(this.actionClickListener);
            this.rootLayout.setOnClickListener(this.rootClickListener);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            ViewBindingAdapter.setBackground(this.iconView, backgroundDrawable);
            BindingAdapters.setImageDrawable(this.iconView, drawableIcon);
            TextViewBindingAdapter.setText(this.nameText, packageName);
        }
    }

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    /**
     * setVariable returns false for every id, so the variables must be set through the typed
     * setters.
     */
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
}
