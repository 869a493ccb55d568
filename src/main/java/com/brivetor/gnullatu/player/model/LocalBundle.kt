package com.brivetor.gnullatu.player.model

import com.app.data.repository.database.model.LocalM3uModel
import com.app.data.repository.database.model.LocalPackageModel

/**
 * A package row with the playlist entries saved along with it.
 */
class LocalBundle(val localPackage: LocalPackageModel) {
    var m3uList: MutableList<LocalM3uModel>? = null
}
