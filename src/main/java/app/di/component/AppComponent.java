/*
 * A singleton Dagger root component created from a Context. It exposes PreferenceStore and the
 * activity subcomponent builder, and also acts as a ViewModelProvider.Factory over a class-keyed
 * map of ViewModel providers.
 */
package app.di.component;

import android.content.Context;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import app.data.local.PreferenceStore;
import app.di.module.ViewModelModule;
import dagger.BindsInstance;
import dagger.Component;
import java.util.Map;
import javax.inject.Provider;
import javax.inject.Singleton;

@Singleton
@Component(modules = ViewModelModule.class)
public abstract class AppComponent implements ViewModelProvider.Factory {
    public abstract PreferenceStore preferenceStore();

    public abstract ActivityComponent.Builder builder();

    abstract Map<Class<?>, Provider<ViewModel>> viewModels();

    public void initialize() {
        // Clears the stored click keys through PreferenceStore.init.
        preferenceStore().init();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // A class missing from the map gives null, and this line then throws NullPointerException.
        return (T) viewModels().get(modelClass).get();
    }

    @Component.Factory
    public interface Factory {
        AppComponent create(@BindsInstance Context context);
    }
}
