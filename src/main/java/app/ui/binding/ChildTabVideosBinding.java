/*
 * Abstract base holding the views of the child video tab and inflating that layout. The views are
 * the genre chips, the editor's-choice pager, the paging and content containers, a
 * swipe-to-refresh scroll area, a progress bar, a touch-overlay image and the included empty-state
 * binding. A concrete subclass built by the data-binding framework supplies every view through the
 * constructor, whose parameter names differ from the fields they fill.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.chip.ChipGroup;
import com.brivetor.gnullatu.player.R;
import com.brivetor.gnullatu.player.libs.view.CircularProgressBar;

public abstract class ChildTabVideosBinding extends ViewDataBinding {


    // Views
    public final ChipGroup chipGroupGenre;
    public final AppCompatImageView imgTouchChild;
    public final FrameLayout childContainer;
    public final LinearLayout contentLayout;
    public final ConstraintLayout layoutEditorChoice;
    public final EmptyStatesBinding layoutEmptyState;
    public final LinearLayout layoutPage;
    public final HorizontalScrollView layoutTotalCats;
    public final CircularProgressBar progressbar;
    public final SwipeRefreshLayout refreshLayout;
    public final NestedScrollView scrollView;
    public final ViewPager2 viewPagerEditor;

    /**
     * Parameters map to fields as follows: editorChoiceLayout to layoutEditorChoice, emptyStates
     * to layoutEmptyState, pageLayout to layoutPage, totalCatsScroll to layoutTotalCats and
     * viewPager to viewPagerEditor. The subclass's argument order must match this list exactly.
     */
    public ChildTabVideosBinding(Object dataBindingComponent, View root, int localFieldCount,
                                 ChipGroup chipGroupGenre, AppCompatImageView imgTouchChild, FrameLayout childContainer, LinearLayout contentLayout,
                                 ConstraintLayout editorChoiceLayout, EmptyStatesBinding emptyStates,
                                 LinearLayout pageLayout, HorizontalScrollView totalCatsScroll,
                                 CircularProgressBar progressBar,
                                 SwipeRefreshLayout refreshLayout, NestedScrollView scrollView, ViewPager2 viewPager) {
        super(dataBindingComponent, root, localFieldCount);
        this.chipGroupGenre = chipGroupGenre;
        this.imgTouchChild = imgTouchChild;
        this.childContainer = childContainer;
        this.contentLayout = contentLayout;
        this.layoutEditorChoice = editorChoiceLayout;
        this.layoutEmptyState = emptyStates;
        this.layoutPage = pageLayout;
        this.layoutTotalCats = totalCatsScroll;
        this.progressbar = progressBar;
        this.refreshLayout = refreshLayout;
        this.scrollView = scrollView;
        this.viewPagerEditor = viewPager;
    }

    /**
     * Uses the app-wide default DataBindingComponent, which is null unless one has been set.
     */
    public static ChildTabVideosBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ChildTabVideosBinding inflate(LayoutInflater inflater,
                                       Object component) {
        // Inflates fragment_child_tab_videos with no parent and attachToRoot false, so the caller
        // must attach getRoot() to a container.
        return ViewDataBinding.inflateInternal(
                inflater,
                R.layout.fragment_child_tab_videos,
                null,
                false,
                component);
    }
}
