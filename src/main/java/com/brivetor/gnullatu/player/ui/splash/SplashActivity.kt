/*
 * Runs the splash screen, which decides how the app moves on to MainActivity. When offline it
 * builds the interstitial ad manager at once; otherwise it first fetches Firebase Remote Config
 * and then builds it. After a two-second delay, showInterstitialOrProceed shows an AdMob
 * interstitial or calls viewModel.proceed() directly. SplashVM LiveData then drives the rest:
 * errors open main, and an update model either shows an update dialog or goes through the network,
 * package and ad checks. The main-thread handler and the ad manager are shared state, and
 * onDestroy releases both.
 */
package com.brivetor.gnullatu.player.ui.splash

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.app.data.model.UpdateModel
import com.app.domain.entity.AppResponse
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.brivetor.gnullatu.player.R
import app.ui.base.BaseActivity
import app.ui.dialog.DialogManager
import app.ui.binding.ActivitySplashBinding
import app.ads.AdManager
import app.ads.AdMobAdManager
import com.brivetor.gnullatu.player.libs.ext.showInfoDialog
import com.brivetor.gnullatu.player.base.util.NetworkUtil
import com.brivetor.gnullatu.player.ui.main.MainActivity
import com.brivetor.gnullatu.player.viewmodel.SplashVM
import core.sdk.ads.model.AdPlacement
import com.app.core.utils.log.Logger
import javax.inject.Inject

class SplashActivity : BaseActivity<ActivitySplashBinding>() {

    private lateinit var viewModel: SplashVM
    private var interstitialAd: AdManager? = null
    private val adPlacement = AdPlacement("179")
    private val handler = Handler(Looper.getMainLooper())
    private val remoteConfig = FirebaseRemoteConfig.getInstance()

    @Inject
    lateinit var dialogManager: DialogManager

    override fun createViewBinding(): ActivitySplashBinding =
        ActivitySplashBinding.inflate(layoutInflater)

    /**
     * Dependency injection runs before super.initComponents(), so dialogManager is set before base
     * setup and before any observer can use it.
     */
    override fun initComponents() {
            component = appComponent
                    .builder()
                    .activity(this)
                    .build()
            component.inject(this)
            super.initComponents()

        // Initialize logger
        Logger.setEnabled(false)

        // Initialize preferences
        prefs.init()

        // Configure Remote Config
        configureRemoteConfig()
    }

    /**
     * A fetched config is cached for 3600 seconds and a fetch gives up after 20 seconds. The XML
     * defaults answer reads until a fetch has been activated.
     */
    private fun configureRemoteConfig() {
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(3600)   // minimum fetch interval
            .setFetchTimeoutInSeconds(20)
            .build()
        remoteConfig.setConfigSettingsAsync(configSettings)
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
    }

    /**
     * On a failed fetch the stored ad_types value is left as it was. getAdType then keeps using
     * the earlier value, or "admob" if nothing was ever stored.
     */
    private fun handleRemoteConfig(success: Boolean) {
        val adConfigApp = remoteConfig.getString("ad_types")
        if (success)
            prefs.put("ad_types", adConfigApp)
        setupInterstitialAd()
        handler.postDelayed({ showInterstitialOrProceed() }, 2000)
    }

    /**
     * Any type other than "admob", such as "facebook", selects the Facebook interstitial id and
     * key.
     */
    private fun setupInterstitialAd() {
        val adType = this.getAdType()
        val resInterstitialId = if (adType == "admob")
            R.string.amo_splash_interstitial_id
        else
            R.string.fb_splash_interstitial
        val testDevice = if (adType == "admob")
                "YOUR_ADMOB_SPLASH_KEY"
            else
                "YOUR_FB_SPLASH_KEY"
        interstitialAd = AdManager.build(this, adType, "", getString(resInterstitialId), testDevice)
    }

    private fun handleAppResponse(appResponse: AppResponse) {
        // Loading shows progress. An error always opens main, once the info dialog is dismissed if
        // offline. Other states are ignored.
        when (appResponse.state) {
            AppResponse.STATE_LOADING -> viewBinding.progressBar.visibility = View.VISIBLE
            AppResponse.STATUS_ERROR -> {
                if (!NetworkUtil.isConnected(this@SplashActivity))
                    showInfoDialog(this@SplashActivity, R.string.info_lose_internet) { launchMainAndFinish() }
                else launchMainAndFinish() }
        }
    }

    private fun fetchRemoteConfig() {
        remoteConfig.fetchAndActivate().addOnCompleteListener {
            // A fetch that completes after the splash is gone is dropped.
            if (!isDestroyed) handleRemoteConfig(it.isSuccessful)
        }
    }

    /**
     * Main opens at once unless the device is online and prefs report a stored package. For the
     * facebook type, open_clicks picks the greeting and is raised on each pass. For example, 0
     * gives format_welcome and stores 1, so the next launch gets format_welcome_back.
     */
    private fun checkNetworkAndShowAd() {
        // Check if dialog needs to be shown
        val isHavingPkg = prefs.hasPkg()
        Log.e("DCM", "=======>isHavingPkg=" + isHavingPkg)
        val netWorkOk = NetworkUtil.isConnected(this)
        val showDialog = netWorkOk && isHavingPkg
        if (!showDialog) {
            launchMainAndFinish()
            return
        }
        viewBinding.progressBar.visibility = View.VISIBLE
        if (this.getAdType() == "facebook") {
            val openClicks = prefs.get<Int>("open_clicks")
            val strFormat = if(openClicks > 0 ) R.string.format_welcome_back else R.string.format_welcome
            val welcomeText = String.format(getString(strFormat), getString(R.string.app_name))
            prefs.put("open_clicks", openClicks + 1)
                dialogManager.showWelcomeDialog(welcomeText) {
                    interstitialAd?.showInterstitial { launchMainAndFinish() }
                }
        } else
            interstitialAd?.showInterstitial {  launchMainAndFinish() }
    }

    /**
     * An empty stored value falls back to "admob".
     */
    fun getAdType(): String {
        val adType = prefs.get<String>("ad_types")
        return if (adType.isNotEmpty()) adType
                else "admob"
    }

    /**
     * Only an AdMob manager shows an interstitial before proceed(). For other types, proceed()
     * runs at once, and their ad comes later in checkNetworkAndShowAd.
     */
    private fun showInterstitialOrProceed() {
        val ad = interstitialAd
        if (ad is AdMobAdManager)
            ad.showInterstitial { viewModel.proceed() }
        else viewModel.proceed()
    }

    /**
     * If starting MainActivity throws, the exception is printed and the splash stays open.
     */
    private fun launchMainAndFinish() {
        try {
            viewBinding.progressBar.visibility = View.GONE
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun setupViewModel() {
        super.setupViewModel()
        viewModel = ViewModelProvider(this, viewModelFactory).get(SplashVM::class.java)

        // Each adConfig emission asks the view model for an ad at adPlacement.
        viewModel.adConfig.observe(this) { viewModel.requestAd(adPlacement) }

        viewModel.appResponse.observe(this) { handleAppResponse(it) }

        // An app that needs an update gets the update dialog in place of the ad flow and does not
        // go on to main from here.
        viewModel.updateModel.observe(this) {
            checkForUpdate(it) { appModel: UpdateModel ->
                if (appModel.isNeedUpdateApp(packageName))
                    dialogManager.showUpdateDialog(appModel)
                else checkNetworkAndShowAd()
            }
        }

        // Initialize UI states
        viewBinding.progressBar.visibility = View.VISIBLE

        // Without network, skip the remote config fetch
        if (!NetworkUtil.isConnected(this)) {
            setupInterstitialAd()
            handler.postDelayed({ showInterstitialOrProceed() }, 2000)
        } else fetchRemoteConfig()
    }

    override fun onDestroy() {
        // Clearing the handler drops a pending delayed showInterstitialOrProceed, so it cannot
        // fire after the activity is destroyed.
        handler.removeCallbacksAndMessages(null)
        interstitialAd?.destroy()
        super.onDestroy()
    }
}
