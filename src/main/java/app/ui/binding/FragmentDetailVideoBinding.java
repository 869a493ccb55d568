/*
 * Binds the video detail screen: an included action bar, a header image, chips, an ad block, a
 * title, a description and a share button. Unlike most bindings here, it holds two variables, the
 * video and a click owner, and writes them to the views whenever a rebind runs.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.data.model.NMVideoModel;
import com.brivetor.gnullatu.player.R;
import com.facebook.ads.NativeAdLayout;
import com.google.android.material.chip.ChipGroup;

public class FragmentDetailVideoBinding extends ViewDataBinding {

    // Views
    public final ItemActionBarDetailVideoBinding actionBar;
    public final AppCompatImageView imgHeaderBg;
    public final ChipGroup chipGroup;
    public final RelativeLayout layoutRootNativeAds;
    public final NativeAdLayout layoutNativeAds;
    public final AppCompatTextView titleAds;
    public final AppCompatTextView tvTitle;
    public final AppCompatTextView tvDes;
    public final AppCompatTextView btnShare;

    // Variables
    private NMVideoModel video;
    private View.OnClickListener owner;
    /**
     * Starts true, so the first executePendingBindings writes the views even if no setter has run.
     */
    private boolean dirty = true;

    /**
     * There are ten slots: the root plus the nine views below.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(10);

    static {
        // The root includes the action bar layout, whose binding goes to slot 1.
        sIncludes.setIncludes(0, new String[]{"item_action_bar_detail_video"}, new int[]{1},
                new int[]{R.layout.item_action_bar_detail_video});
    }

    public FragmentDetailVideoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, null);
        actionBar = (ItemActionBarDetailVideoBinding) bindings[1];
        imgHeaderBg = (AppCompatImageView) bindings[2];
        chipGroup = (ChipGroup) bindings[3];
        layoutRootNativeAds = (RelativeLayout) bindings[4];
        layoutNativeAds = (NativeAdLayout) bindings[5];
        titleAds = (AppCompatTextView) bindings[6];
        tvTitle = (AppCompatTextView) bindings[7];
        tvDes = (AppCompatTextView) bindings[8];
        btnShare = (AppCompatTextView) bindings[9];
        setRootTag(root);
    }

    public static FragmentDetailVideoBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_detail_video, null, false);
    }

    public NMVideoModel getVideo() { return video; }
    /**
     * Each setter marks the binding dirty and schedules a rebind, so the views update on the next
     * frame or on executePendingBindings.
     */
    public void setVideo(NMVideoModel video) { this.video = video; invalidateAll(); }
    public View.OnClickListener getOwner() { return owner; }
    public void setOwner(View.OnClickListener owner) { this.owner = owner; invalidateAll(); }

    @Override public void invalidateAll() { dirty = true; requestRebind(); }
    @Override public boolean hasPendingBindings() { return dirty; }
    @Override protected void executeBindings() {
        // Cleared before writing, so hasPendingBindings reports false once this pass runs.
        dirty = false;
        // A null video empties the title and the description.
        tvTitle.setText(video == null ? null : video.getName());
        tvDes.setText(video == null ? null : video.des);
        // A null owner removes the share button's click listener.
        btnShare.setOnClickListener(owner);
        // The like button in the included action bar shows as liked only for a non-null video
        // marked as favorite.
        actionBar.btnLike.setLiked(video != null && video.isFavorite);
    }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
}
