/*
 * Exposes one cached resource, found by id in the app's Realm, as LiveData together with a derived
 * loading-state value. The Realm query runs asynchronously, and each change to its results is
 * mapped into a single emitted integer.
 */
package com.fennotra.news.datalayer

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import com.fennotra.news.AppController
import io.realm.RealmResults

class ResourceViewModel(val id: String): ViewModel() {
    var resourceLiveData: RealmLiveData<CachedVoxyResource>
    val loadingState: LiveData<Int>

    init {
        val realmResults: RealmResults<CachedVoxyResource> =
            AppController.get().realm.where(CachedVoxyResource::class.java)
                .equalTo("id", id)
                .findAllAsync()

        resourceLiveData = realmResults.asLiveData()

        loadingState = resourceLiveData.switchMap { cachedVoxyResources ->
            liveData {
                if (!cachedVoxyResources.isNullOrEmpty()) {
                    val cachedVoxyResource = cachedVoxyResources.first()
                    emit(cachedVoxyResource!!.loadingState)
                } else {
                    // Emits 2 when the results are null or no cached resource matches the id.
                    emit(2)
                }
            }
        }
    }
}
