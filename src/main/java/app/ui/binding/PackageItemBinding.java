/*
 * Abstract base for a package list row. It keeps the action text, the icon, the row layout and the
 * name text. It also holds three variables, the package and two click listeners, which a subclass
 * applies through the setters.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.app.data.model.PackageModel;
import com.balysv.materialripple.MaterialRippleLayout;

import app.ui.base.listener.ItemClickListener;
import app.ui.base.listener.PackageActionListener;

public abstract class PackageItemBinding extends ViewDataBinding {

    // Views
    public final AppCompatTextView actionText;
    public final AppCompatImageView iconView;

    public final RelativeLayout rootLayout;
    public final AppCompatTextView nameText;

    // Variables
    public PackageModel packageModel;
    public ItemClickListener listener;
    public PackageActionListener actionListener;

    /**
     * Views arrive in the order action text, icon, ripple layout, row layout, name text, so the
     * subclass must pass slots 3, 1, 4, 0 and 2.
     */
    public PackageItemBinding(Object dataBindingComponent, View root, int localFieldCount,
                              AppCompatTextView actionText, AppCompatImageView icon, MaterialRippleLayout rippleLayout,
                              RelativeLayout rootLayout, AppCompatTextView nameText) {
        super(dataBindingComponent, root, localFieldCount);

        this.actionText = actionText;
        this.iconView = icon;
        this.rootLayout = rootLayout;
        this.nameText = nameText;
    }

    public abstract void setPackage(PackageModel packageModel);

    public abstract void setListener(ItemClickListener listener);

    /**
     * Both listeners are read at click time by PackageItemViewBinding.handleClick rather than
     * applied to views during a rebind.
     */
    public abstract void setActionListener(PackageActionListener actionListener);
}
