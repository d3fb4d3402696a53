/*
 * Holds app-wide services in a singleton that callers reach without injection. Some are resolved
 * lazily from Koin, while the four API clients are copied from VoxyApiProvider into private
 * fields. Those copies stay fixed until invalidate re-reads them, optionally clearing the cache
 * first.
 */
package com.fennotra.news.mixin

import com.fennotra.news.api.VoxyApi
import com.fennotra.news.api.VoxyApiProvider
import com.fennotra.news.datalayer.PermissionsPreferences
import com.fennotra.news.datalayer.catalog.academy.AcademyApi
import com.fennotra.news.mixin.audioPlayer.AudioPlayer
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

@Deprecated("Use Koin instead")
object Interactors : KoinComponent {

    val iCoroutine: CoroutineContextProvider = object : CoroutineContextProvider {}

    val cacheManager: CacheManager by inject()
    val persCacheManager: PersCacheManager by inject()

    val audioPlayer: AudioPlayer = AudioPlayer()

    private val voxyApiProvider by inject<VoxyApiProvider>()

    val userManager by inject<UserManager>()
    val permissionsPreferences: PermissionsPreferences = PermissionsPreferences.getInstance()

    /**
     * Reading voxyApiProvider here resolves it from Koin during object initialization, so Koin
     * must already be started when Interactors is first accessed.
     */
    private var _client: VoxyApi = voxyApiProvider.voxyApi
    private var _activitiesClient: VoxyApi = voxyApiProvider.voxyActivitiesApi
    private var _academyClient: AcademyApi = voxyApiProvider.academyApi
    private var _resourceClient: VoxyApi = voxyApiProvider.voxyResourceApi

    val client get() = _client
    val activitiesClient get() = _activitiesClient
    val academyClient get() = _academyClient
    val resourceClient get() = _resourceClient

    /**
     * Re-reads all four clients so the public getters return whatever the provider currently
     * supplies; any cache clearing happens before the swap.
     */
    fun invalidate(shouldClearCache: Boolean = false) {
        if (shouldClearCache) {
            cacheManager.clearCache()
        }
        _client = voxyApiProvider.voxyApi
        _activitiesClient = voxyApiProvider.voxyActivitiesApi
        _academyClient = voxyApiProvider.academyApi
        _resourceClient = voxyApiProvider.voxyResourceApi
    }

}
