/*
 * Binds the splash layout and exposes only its progress bar; it has no variables or includes.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brivetor.gnullatu.player.R;

public class ActivitySplashBinding extends ViewDataBinding {

    // Views
    public final ProgressBar progressBar;

    public ActivitySplashBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // There are two slots: 0 is the root and 1 is the progress bar, the only view kept.
        progressBar = (ProgressBar) mapBindings(bindingComponent, root, 2, null, null)[1];
        setRootTag(root);
    }

    public static ActivitySplashBinding inflate(LayoutInflater inflater) {
        // A null parent with attach set to false returns a binding whose root is not yet in any
        // view tree.
        return DataBindingUtil.inflate(inflater, R.layout.activity_splash, null, false);
    }

    /**
     * With no variables, nothing ever becomes pending.
     */
    @Override public void invalidateAll() { }
    @Override public boolean hasPendingBindings() { return false; }
    @Override protected void executeBindings() { }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
}
