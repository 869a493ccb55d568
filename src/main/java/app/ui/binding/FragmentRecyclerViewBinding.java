/*
 * Binds the shared list screen: a top bar, pull-to-refresh, the list, a load-more footer, a
 * progress indicator and an included empty state, with no variables.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brivetor.gnullatu.player.R;
import com.brivetor.gnullatu.player.libs.view.AppRecyclerView;
import com.brivetor.gnullatu.player.libs.view.CircularProgressBar;

public class FragmentRecyclerViewBinding extends ViewDataBinding {

    // Views
    public final RelativeLayout layoutTop;
    public final SwipeRefreshLayout refreshLayout;
    public final AppRecyclerView recyclerView;
    public final LoadMoreBinding footerView;
    public final CircularProgressBar progressbarList;
    public final EmptyStatesBinding layoutEmptyState;

    /**
     * There are seven slots: the root and six views.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(7);

    static {
        // Only the empty state is an include, under the root at slot 6.
        sIncludes.setIncludes(0, new String[]{"item_empty_states"}, new int[]{6}, new int[]{R.layout.item_empty_states});
    }

    public FragmentRecyclerViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The include at slot 6 comes back already as an EmptyStatesBinding.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, null);
        layoutTop = (RelativeLayout) bindings[1];
        refreshLayout = (SwipeRefreshLayout) bindings[2];
        recyclerView = (AppRecyclerView) bindings[3];
        // Slot 4 is a plain view, not a registered include, so its LoadMoreBinding is made by
        // binding that view directly.
        footerView = LoadMoreBinding.bind((View) bindings[4]);
        progressbarList = (CircularProgressBar) bindings[5];
        layoutEmptyState = (EmptyStatesBinding) bindings[6];
        setRootTag(root);
    }

    public static FragmentRecyclerViewBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent, so the caller must attach the root.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_recycler_view, null, false);
    }

    /**
     * With no variables, rebinding has nothing to do.
     */
    @Override public void invalidateAll() { }
    @Override public boolean hasPendingBindings() { return false; }
    @Override protected void executeBindings() { }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
}
