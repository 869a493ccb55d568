/*
 * Binds one episode row by filling the date and name texts from the episode and routing row clicks
 * to the item listener. Setters set bits in mDirtyFlags and schedule a rebind. executeBindings
 * then reads and clears those bits under the lock and updates only the views they affect. Bit 0x1
 * stands for the episode, 0x2 for the listener and 0x4 for a full invalidation.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.app.data.model.NMEpisodeModel;
import com.balysv.materialripple.MaterialRippleLayout;
import com.brivetor.gnullatu.player.R;

import app.ui.base.listener.ItemClickListener;
import app.ui.generated.callback.ClickListener;

public class EpisodeItemViewBinding extends EpisodeItemBinding implements ClickListener.ClickHandler{

    // Views
    public final MaterialRippleLayout rippleLayout;
    public final View.OnClickListener clickListener;

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        // Only imgIndicator is found by id, into slot 4; slots 0 to 3 come from the views' binding
        // tags, which the constructor later clears.
        SparseIntArray sViewsWithIds1;
        sViewsWithIds1 = new SparseIntArray();
        sViewsWithIds1.put(R.id.imgIndicator, 4);
        sViewsWithIds = sViewsWithIds1;
    }

    public EpisodeItemViewBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(
                bindingComponent,
                root,
                5,
                sIncludes,
                sViewsWithIds));
    }

    public EpisodeItemViewBinding(DataBindingComponent bindingComponent,
                               View root,
                               Object[] bindings) {
        // No observable fields are tracked. Slot 1 is the row layout, slot 3 the date text and
        // slot 2 the name text.
        super(bindingComponent, root, 0,
                (AppCompatTextView) bindings[4],
                (RelativeLayout) bindings[1],
                (AppCompatTextView) bindings[3],
                (AppCompatTextView) bindings[2]);

        this.rootLayout.setTag(null);
        this.rippleLayout = (MaterialRippleLayout) bindings[0];
        this.rippleLayout.setTag(null);
        this.dateText.setTag(null);
        this.nameText.setTag(null);

        setRootTag(root);
        // Built with this binding as its handler and id 1; handleClick ignores the id because this
        // row has only one clickable view.
        clickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    public long mDirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x4 makes the next executeBindings attach the click listener and refresh both
            // texts.
            this.mDirtyFlags = 0x4L;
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
    public void setEpisode(NMEpisodeModel episode) {
        this.episode = episode;
        synchronized(this) {
            // Bit 0x1 refreshes the texts on the next rebind but does not reattach the click
            // listener.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setListener(ItemClickListener listener) {
        this.listener = listener;
        synchronized(this) {
            // Bit 0x2 matches no check in executeBindings, so a new listener changes no view;
            // handleClick reads the field when a click happens.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void handleClick(int id, View view) {
        // The variables are read at click time, so the latest episode and listener are used. A
        // null episode is passed on as is, and with no listener the click does nothing.
        NMEpisodeModel episode = this.episode;
        ItemClickListener listener = this.listener;
        if (listener != null) listener.onItemClick(episode);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        NMEpisodeModel episode = this.episode;
        String episodeName = null;
        String episodeDate = null;
        // 0x5 covers the episode (0x1) or a full invalidation (0x4). For example, the
        // constructor's 0x4 plus setEpisode's 0x1 gives 0x5, so both texts and the click listener
        // are set. A later setEpisode alone gives 0x1, so only the texts change. A null episode
        // leaves both strings null.
        if ((dirtyFlags & 0x5L) != 0) {
            if (episode != null) {
                // read episode.name
                episodeName = episode.getName();
                episodeDate = episode.getStrDate();
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.rootLayout.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.dateText, episodeDate);
            TextViewBindingAdapter.setText(this.nameText, episodeName);
        }
    }

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    /**
     * setVariable returns false for every id, so variables must be set through setEpisode and
     * setListener.
     */
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
}
