/*
 * Abstract base for a video row. It holds five views and three variables, exposes getters for the
 * variables, and leaves their setters and all binding logic to subclasses.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.app.data.model.NMVideoModel;

public abstract class ItemVideoBinding extends ViewDataBinding {

    // Views
    public final LinearLayout layoutRoot;
    public final AppCompatImageView imgView;
    public final AppCompatTextView btnFavorite;
    public final AppCompatTextView tvTitle;
    public final AppCompatTextView tvSubInfo;

    // Variables
    protected NMVideoModel mVideo;
    /**
     * The variables are protected, so only subclasses write them, through the abstract setters.
     * Callers read them through the getters.
     */
    protected int mLayoutType;
    protected String mUrlHost;

    /**
     * All views arrive already mapped. The constructor only forwards the binding component, root
     * and local field count to ViewDataBinding, then stores the views.
     */
    public ItemVideoBinding(Object dataBindingComponent, View root, int localFieldCount, LinearLayout layoutRoot,
                            AppCompatImageView imgView, AppCompatTextView btnFavorite, AppCompatTextView tvTitle,
                            AppCompatTextView tvSubInfo) {
        super(dataBindingComponent, root, localFieldCount);
        this.layoutRoot = layoutRoot;
        this.imgView = imgView;
        this.btnFavorite = btnFavorite;
        this.tvTitle = tvTitle;
        this.tvSubInfo = tvSubInfo;
    }

    public NMVideoModel getVideo() { return mVideo; }
    public int getLayoutType() { return mLayoutType; }
    public String getUrlHost() { return mUrlHost; }

    public abstract void setVideo(NMVideoModel video);
    public abstract void setLayoutType(int layoutType);
    public abstract void setUrlHost(String urlHost);
}
