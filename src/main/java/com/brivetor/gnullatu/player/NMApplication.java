/*
 * The application class: in onCreate it sets up WorkManager, OneSignal and Audience Network. It
 * also holds the dependency graph, which is built from the application context the first time
 * getAppComponent is called.
 */
package com.brivetor.gnullatu.player;

import app.di.component.AppComponent;
import app.di.component.DaggerAppComponent;
import androidx.work.Configuration;
import androidx.work.WorkManager;
import java.util.concurrent.Executors;

import com.facebook.ads.AudienceNetworkAds;

import androidx.multidex.MultiDexApplication;

import com.onesignal.OneSignal;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public class NMApplication extends MultiDexApplication{

    /**
     * Created once, the first time getAppComponent reads it; creating it in the constructor would
     * be too early, because getApplicationContext is not usable until the application is attached.
     */
    private final Lazy<AppComponent> appComponent;

    public final AppComponent getAppComponent() {
        return appComponent.getValue();
    }

    /**
     * Kept apart from the lazy field so a subclass can return a different component; the lazy
     * holder calls it on first access.
     */
    public AppComponent createAppComponent() {
        return DaggerAppComponent.factory().create(getApplicationContext());
    }

    public NMApplication() {
        appComponent = LazyKt.lazy(new Function0<AppComponent>() {
            @Override
            public final AppComponent invoke() {
                return NMApplication.this.createAppComponent();
            }

        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // WorkManager.initialize throws if WorkManager is already set up, so the guard skips it in
        // that case. Internal tasks run on one background thread, and Runnable::run runs each
        // worker directly on the thread that hands it over, not on a pool.
        if (!WorkManager.isInitialized()) {
            WorkManager.initialize(this, new Configuration.Builder().setTaskExecutor(Executors.newSingleThreadExecutor())
                    .setExecutor(Runnable::run).build());
        }
        // Enable verbose OneSignal logging to debug issues if needed.
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
        // OneSignal Initialization
        OneSignal.initWithContext(this);
        // The OneSignal app id is read from a string resource and set after initWithContext.
        OneSignal.setAppId(getString(R.string.one_signal_id));

        // Initialization is skipped if the SDK is already initialized; the result goes to the
        // shared listener, which ignores it.
        if (!AudienceNetworkAds.isInitialized(this)) {
            AudienceNetworkAds.buildInitSettings(this)
                    .withInitListener(AdsInitListener.INSTANCE)
                    .initialize();
        }
    }

}
