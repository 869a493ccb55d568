/*
 * Holds typed references to the add-package screen's views and inflates that layout: the add
 * button, the name and URI inputs, and the included action bar binding. A subclass receives these
 * views from the data-binding framework and passes them up through the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brivetor.gnullatu.player.R;

public abstract class AddPackageBinding extends ViewDataBinding {

    // Views
    public final LinearLayout addPackageButton;
    public final AppCompatEditText edName;
    public final AppCompatEditText edUri;
    public final ActionBarBinding actionBar;

    /**
     * Takes the name input before the URI input, so the subclass must keep that order or edName
     * and edUri swap.
     */
    public AddPackageBinding(Object dataBindingComponent, View root, int localFieldCount,
                                LinearLayout addPackageButton, AppCompatEditText nameInput,
                                AppCompatEditText uriInput, ActionBarBinding actionBar) {
        super(dataBindingComponent, root, localFieldCount);

        this.addPackageButton = addPackageButton;
        this.edName = nameInput;
        this.edUri = uriInput;

        this.actionBar = actionBar;
    }

    public static AddPackageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AddPackageBinding inflate(LayoutInflater inflater,
                                         Object component) {
        // No parent is given and attachToRoot is false, so the root comes back detached and the
        // caller must add getRoot() to a container itself.
        return ViewDataBinding.inflateInternal(
                inflater,
                R.layout.fragment_add_package,
                null,
                false,
                component);
    }
}
