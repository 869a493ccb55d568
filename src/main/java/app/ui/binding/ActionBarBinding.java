/*
 * Binding type for an action bar layout that exposes its back button, title and search view; a
 * subclass supplies the view lookup.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.ViewDataBinding;

public abstract class ActionBarBinding extends ViewDataBinding {

    // Views
    public final AppCompatTextView backButton;
    public final AppCompatTextView toolbarTitle;
    public final SearchView searchView;

    /**
     * The views arrive already looked up; this class only stores them.
     */
    public ActionBarBinding(Object dataBindingComponent, View root, int localFieldCount,
                            AppCompatTextView backButton, AppCompatTextView toolbarTitle, SearchView searchView) {
        super(dataBindingComponent, root, localFieldCount);
        this.backButton = backButton;
        this.toolbarTitle = toolbarTitle;
        this.searchView = searchView;
    }
}
