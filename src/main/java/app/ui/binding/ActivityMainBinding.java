/*
 * Binds the main activity layout: a drawer layout root, an included content layout and a
 * navigation view, with no data variables.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.brivetor.gnullatu.player.R;
import com.google.android.material.navigation.NavigationView;

public class ActivityMainBinding extends ViewDataBinding {

    // Views
    public final DrawerLayout drawerLayout;
    public final LayoutBinding layoutMain;
    public final NavigationView navigationView;

    /**
     * There are three slots: the root, the include and the navigation view.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(3);

    static {
        // The root (slot 0) includes content_main, whose binding lands in slot 1.
        sIncludes.setIncludes(0, new String[]{"content_main"}, new int[]{1}, new int[]{R.layout.content_main});
    }

    public ActivityMainBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // mapBindings walks the tree once and fills each slot with a view or, for the include,
        // with its binding.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, null);
        drawerLayout = (DrawerLayout) bindings[0];
        layoutMain = (LayoutBinding) bindings[1];
        navigationView = (NavigationView) bindings[2];
        setRootTag(root);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_main, null, false);
    }

    /**
     * With no variables there is never anything to rebind, so these methods stay empty.
     */
    @Override public void invalidateAll() { }
    @Override public boolean hasPendingBindings() { return false; }
    @Override protected void executeBindings() { }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
}
