/*
 * Holds the splash screen's state as LiveData: the ad types string, read from Firebase Remote
 * Config once when the view model is built, a load status and the app update model. proceed sets
 * the status to LOADING and starts the update request through the composite, and onCleared clears
 * that composite along with the view model.
 */
package com.brivetor.gnullatu.player.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.usecase.load
import com.app.core.config.ApiConfig
import com.app.data.model.UpdateModel
import com.app.domain.entity.AppResponse
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import core.sdk.ads.model.AdPlacement
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class SplashVM @Inject constructor(private val apiConfig: ApiConfig) : ViewModel() {
    val adConfig = MutableLiveData(FirebaseRemoteConfig.getInstance().getString("ad_types"))
    val appResponse = MutableLiveData<AppResponse>()
    val updateModel = MutableLiveData<UpdateModel>()
    private val disposables = CompositeDisposable()

    fun requestAd(placement: AdPlacement) {}

    fun proceed() {
        appResponse.value = AppResponse.LOADING.INSTANCE
        // The first callback posts the fetched update model; the trailing one only switches the
        // status to ERROR.
        disposables.load(apiConfig.getAppUpdateModel(), { updateModel.value = it }) {
            appResponse.value = AppResponse.ERROR.INSTANCE
        }
    }

    override fun onCleared() = disposables.clear()
}
