/*
 * Abstract base for a series row. The constructor stores the four views it is given, and
 * subclasses supply the setters and the binding logic. The variables are public fields: setters
 * write them, and binding and click code read them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.app.data.model.NMSeriesModel;

import app.ui.base.listener.ItemClickListener;

public abstract class ItemSeriesBinding extends ViewDataBinding {

    // Views
    public final LinearLayout layoutRoot;
    public final AppCompatImageView imgView;
    public final AppCompatTextView tvTitle;
    public final AppCompatTextView tvSubInfo;

    // Variables
    public NMSeriesModel series;
    public String urlHost;
    public ItemClickListener listener;

    /**
     * The views arrive already found, so a subclass must map the layout before calling this
     * constructor. localFieldCount goes straight to ViewDataBinding.
     */
    public ItemSeriesBinding(Object dataBindingComponent, View root, int localFieldCount, LinearLayout layoutRoot,
                             AppCompatImageView imgView, AppCompatTextView tvTitle, AppCompatTextView tvSubInfo) {
        super(dataBindingComponent, root, localFieldCount);
        this.layoutRoot = layoutRoot;
        this.imgView = imgView;
        this.tvTitle = tvTitle;
        this.tvSubInfo = tvSubInfo;
    }

    public abstract void setSeries(NMSeriesModel series);
    public abstract void setUrlHost(String urlHost);
    public abstract void setListener(ItemClickListener listener);
}
