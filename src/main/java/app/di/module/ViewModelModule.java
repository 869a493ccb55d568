/*
 * Registers each screen's ViewModel with Dagger under its own class as the key. Every abstract
 * method adds one entry to a multibound map from a Class object to a ViewModel. Dagger builds each
 * value through the argument type's @Inject constructor, so code that injects this map can pick a
 * ViewModel by the class it asks for. The module holds fifteen such entries, drawn from three
 * packages.
 */
package app.di.module;

import androidx.lifecycle.ViewModel;
import app.iptv.player.core.viewmodel.MainVM;
import app.viewmodel.DetailCatViewModel;
import app.viewmodel.DetailVideoVM;
import app.viewmodel.EpisodeVM;
import app.viewmodel.FavoriteViewModel;
import app.viewmodel.FeaturedViewModel;
import app.viewmodel.HomeVM;
import app.viewmodel.M3uViewModel;
import app.viewmodel.NewReleaseViewModel;
import app.viewmodel.PackageViewModel;
import app.viewmodel.SeasonViewModel;
import com.brivetor.gnullatu.player.viewmodel.AddPackageVM;
import com.brivetor.gnullatu.player.viewmodel.CatVM;
import com.brivetor.gnullatu.player.viewmodel.SeriesVM;
import com.brivetor.gnullatu.player.viewmodel.SplashVM;
import dagger.Binds;
import dagger.Module;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module
public abstract class ViewModelModule {
    @Binds @IntoMap @ClassKey(NewReleaseViewModel.class)
    abstract ViewModel newReleaseViewModel(NewReleaseViewModel viewModel);

    @Binds @IntoMap @ClassKey(FeaturedViewModel.class)
    abstract ViewModel featuredViewModel(FeaturedViewModel viewModel);

    @Binds @IntoMap @ClassKey(DetailCatViewModel.class)
    abstract ViewModel detailCatViewModel(DetailCatViewModel viewModel);

    @Binds @IntoMap @ClassKey(FavoriteViewModel.class)
    abstract ViewModel favoriteViewModel(FavoriteViewModel viewModel);

    @Binds @IntoMap @ClassKey(M3uViewModel.class)
    abstract ViewModel m3uViewModel(M3uViewModel viewModel);

    @Binds @IntoMap @ClassKey(HomeVM.class)
    abstract ViewModel homeVM(HomeVM viewModel);

    @Binds @IntoMap @ClassKey(DetailVideoVM.class)
    abstract ViewModel detailVideoVM(DetailVideoVM viewModel);

    @Binds @IntoMap @ClassKey(EpisodeVM.class)
    abstract ViewModel episodeVM(EpisodeVM viewModel);

    @Binds @IntoMap @ClassKey(SeasonViewModel.class)
    abstract ViewModel seasonViewModel(SeasonViewModel viewModel);

    @Binds @IntoMap @ClassKey(PackageViewModel.class)
    abstract ViewModel packageViewModel(PackageViewModel viewModel);

    /**
     * MainVM's constructor takes an ApiRepository, so the graph this module joins must supply one.
     */
    @Binds @IntoMap @ClassKey(MainVM.class)
    abstract ViewModel mainVM(MainVM viewModel);

    @Binds @IntoMap @ClassKey(AddPackageVM.class)
    abstract ViewModel addPackageVM(AddPackageVM viewModel);

    @Binds @IntoMap @ClassKey(CatVM.class)
    abstract ViewModel catVM(CatVM viewModel);

    @Binds @IntoMap @ClassKey(SeriesVM.class)
    abstract ViewModel seriesVM(SeriesVM viewModel);

    @Binds @IntoMap @ClassKey(SplashVM.class)
    abstract ViewModel splashVM(SplashVM viewModel);
}
