/*
 * Base for activities built on a view binding, whose subclasses fill in empty hooks. It reaches
 * the application's Dagger component, which doubles as the ViewModel factory and supplies
 * preferences. It keeps an optional fragment stack whose state is saved with the activity, and
 * routes results and update info to callbacks.
 */
package app.ui.base;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import app.data.local.PreferenceStore;
import app.di.component.ActivityComponent;
import app.di.component.AppComponent;
import app.listing.activity.HostActivity;
import app.listing.fragment.FragmentStack;
import com.app.data.model.UpdateModel;
import com.app.domain.entity.AppResult;
import com.brivetor.gnullatu.player.NMApplication;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Start: the binding becomes the content, then onInitialize runs initComponents, initViewModel
 * (which runs setupViewModel) and onViewsReady. Back goes to navigateUp first.
 */
public abstract class BaseActivity<VB extends ViewBinding> extends HostActivity {
    private VB viewBinding;
    private ActivityComponent component;
    private FragmentStack fragmentStack;
    /**
     * This is the bundle from onCreate, null on a first start, kept so hooks can restore from it
     * later.
     */
    private Bundle savedState;

    public abstract VB createViewBinding();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
        // Runs after super.onCreate; createViewBinding must return a non-null binding, because its
        // root is used at once.
        viewBinding = createViewBinding();
        setContentView(viewBinding.getRoot());
        // The hooks run inside onCreate with the views already in place; a fragment stack or
        // component exists only if a hook sets it.
        onInitialize();
    }

    public void onInitialize() {
        initComponents();
        initViewModel();
        onViewsReady();
    }

    public void initComponents() {
    }

    public void initViewModel() {
        setupViewModel();
    }

    public void setupViewModel() {
    }

    public void onViewsReady() {
    }

    public void releaseResources() {
    }

    public boolean navigateUp() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // navigateUp returns true when it has handled back itself; the default false lets the
        // framework handle back as usual.
        if (!navigateUp()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is saved for fragments unless a subclass has set a stack.
        if (fragmentStack != null) {
            fragmentStack.save(outState);
        }
    }

    @Override
    protected void onDestroy() {
        // Subclass cleanup runs before the framework's own teardown.
        releaseResources();
        super.onDestroy();
    }

    /**
     * A result that is not OK or holds no model goes to onError with its message.
     */
    public <T> void handleResult(AppResult<T> result, Function1<? super T, Unit> onSuccess, Function1<? super String, Unit> onError) {
        // Example: an online-OK result whose first model is M calls onSuccess(M); a null result
        // calls onError(null).
        T model = result != null && result.isResultOnlineOk() ? result.firstModel() : null;
        if (model != null) {
            onSuccess.invoke(model);
        } else {
            onError.invoke(result != null ? result.getMsg() : null);
        }
    }

    /**
     * No update info counts as an empty one, which needs no update.
     */
    public void checkForUpdate(UpdateModel updateModel, Function1<? super UpdateModel, Unit> callback) {
        callback.invoke(updateModel != null ? updateModel : new UpdateModel());
    }

    public AppComponent getAppComponent() {
        // The cast requires the application object to be NMApplication.
        return ((NMApplication) getApplication()).getAppComponent();
    }

    public ViewModelProvider.Factory getViewModelFactory() {
        // The app component itself serves as the ViewModel factory.
        return getAppComponent();
    }

    public PreferenceStore getPrefs() {
        return getAppComponent().preferenceStore();
    }

    public ActivityComponent getComponent() {
        return component;
    }

    public void setComponent(ActivityComponent component) {
        this.component = component;
    }

    public VB getViewBinding() {
        return viewBinding;
    }

    public FragmentStack getFragmentStack() {
        return fragmentStack;
    }

    public void setFragmentStack(FragmentStack fragmentStack) {
        this.fragmentStack = fragmentStack;
    }

    public Bundle getSavedState() {
        return savedState;
    }

    public int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    public int getImageQuality() {
        // Returns the screen density in dpi, for example 480 on an xxhdpi screen, not a width or a
        // percentage.
        return getResources().getDisplayMetrics().densityDpi;
    }
}
