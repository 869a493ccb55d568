/*
 * Pairs a LiveData of data with a second LiveData of AppResponse named loading.
 */
package app.core.data

import androidx.lifecycle.MutableLiveData
import com.app.domain.entity.AppResponse

class PagedLiveData<T>(val data: MutableLiveData<T>, val loading: MutableLiveData<AppResponse>)
