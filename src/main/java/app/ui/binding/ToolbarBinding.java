/*
 * Abstract base for a toolbar with a back button, title, search view and filter area. It stores
 * the five views its subclass maps and leaves every binding hook to that subclass.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarBinding extends ViewDataBinding {

    // Views
    public final AppCompatTextView backButton;
    public final AppCompatTextView toolbarTitle;
    public final SearchView searchView;
    public final FrameLayout layoutFilter;
    public final AppCompatTextView filterButton;

    /**
     * Each parameter is stored in the field of the same role, so a subclass must cast its mapped
     * slots in this exact order.
     */
    public ToolbarBinding(Object dataBindingComponent, View root, int localFieldCount, AppCompatTextView backButton,
                          AppCompatTextView toolbarTitle, SearchView searchView, FrameLayout layoutFilter,
                          AppCompatTextView filterButton) {
        super(dataBindingComponent, root, localFieldCount);
        this.backButton = backButton;
        this.toolbarTitle = toolbarTitle;
        this.searchView = searchView;
        this.layoutFilter = layoutFilter;
        this.filterButton = filterButton;
    }
}
