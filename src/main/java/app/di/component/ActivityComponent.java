/*
 * A Dagger subcomponent that injects MainActivity and SplashActivity. Its Builder binds the
 * AppCompatActivity, which must be set before build, or Dagger throws.
 */
package app.di.component;

import androidx.appcompat.app.AppCompatActivity;
import com.brivetor.gnullatu.player.ui.main.MainActivity;
import com.brivetor.gnullatu.player.ui.splash.SplashActivity;
import dagger.BindsInstance;
import dagger.Subcomponent;

@Subcomponent
public interface ActivityComponent {
    void inject(MainActivity activity);

    void inject(SplashActivity activity);

    @Subcomponent.Builder
    interface Builder {
        @BindsInstance
        Builder activity(AppCompatActivity activity);

        ActivityComponent build();
    }
}
