/*
 * Binds the home screen: an app bar with an included toolbar, tabs, a pager, an included empty
 * state and an add button. It has no variables, so it only maps views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.brivetor.gnullatu.player.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public class FragmentHomeBinding extends ViewDataBinding {

    // Views
    public final AppBarLayout appBar;
    public final ItemActionBarHomeBinding toolbarHome;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;
    public final EmptyStatesBinding layoutEmptyState;
    public final ExtendedFloatingActionButton fabAdd;

    /**
     * There are seven slots: the root, then the six fields at 1 to 6.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(7);

    static {
        // Index 0 is the root, which includes the empty-state layout at slot 5.
        sIncludes.setIncludes(0, new String[]{"item_empty_states"}, new int[]{5}, new int[]{R.layout.item_empty_states});
        // Index 1 is the app bar, which holds the toolbar include at slot 2; an include is listed
        // under the view that contains it.
        sIncludes.setIncludes(1, new String[]{"item_action_bar_home"}, new int[]{2}, new int[]{R.layout.item_action_bar_home});
    }

    public FragmentHomeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Included slots come back as bindings, which is why slots 2 and 5 are cast to binding
        // types.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, null);
        appBar = (AppBarLayout) bindings[1];
        toolbarHome = (ItemActionBarHomeBinding) bindings[2];
        tabLayout = (TabLayout) bindings[3];
        viewPager = (ViewPager2) bindings[4];
        layoutEmptyState = (EmptyStatesBinding) bindings[5];
        fabAdd = (ExtendedFloatingActionButton) bindings[6];
        setRootTag(root);
    }

    public static FragmentHomeBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_home, null, false);
    }

    /**
     * With no variables, nothing is ever pending.
     */
    @Override public void invalidateAll() { }
    @Override public boolean hasPendingBindings() { return false; }
    @Override protected void executeBindings() { }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
}
