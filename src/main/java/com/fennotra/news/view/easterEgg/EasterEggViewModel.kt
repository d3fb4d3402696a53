/*
 * Backs the hidden settings screen. It builds the choices from resources and the current globals,
 * tracks edits in the view state, and on save writes the values back to the globals and caches.
 * Text edits only update the state; what gets saved is whatever the caller passes to onSaveClick.
 * Both save and cancel end by sending CloseEasterEgg.
 */
package com.fennotra.news.view.easterEgg

import android.content.Context
import android.util.Log
import com.fennotra.news.R
import com.fennotra.news.logger.FilterableTree
import com.fennotra.news.mixin.CacheManager
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.PersCacheManager
import com.fennotra.news.mixin.Vars
import com.fennotra.news.mixin.updateDatadogLogger
import com.fennotra.news.view.base.BaseViewModel
import com.fennotra.news.view.widget.recyclerView.SelectableItem

/**
 * The hidden settings: which server the app talks to (stored in PersCacheManager.url, read into
 * Vars.BASE_URL), the Okta sign-in values (Vars) and the log level (CacheManager.logLevelFilter,
 * applied to the Timber tree and Datadog).
 */
class EasterEggViewModel(
    private val context: Context,
    private val cacheManager: CacheManager,
    private val persCacheManager: PersCacheManager,
    private val filterableTree: FilterableTree,
) : BaseViewModel<EasterEggViewState, EasterEggViewCommand>() {

    /**
     * Kept in the same order as logLevelLabels, because a label's index picks its level: "Warn" is
     * index 3, which gives Log.WARN.
     */
    private val logLevels = listOf(Log.VERBOSE, Log.DEBUG, Log.INFO, Log.WARN, Log.ERROR, Log.ASSERT)
    private val logLevelLabels = listOf("Verbose", "Debug", "Info", "Warn", "Error", "Assert")

    // BaseViewModel builds its first state inside its own constructor, before this class's properties
    // (context, cacheManager) are set; so it starts empty and the settings are read in init.
    override fun createInitialState(): EasterEggViewState = EasterEggViewState()

    init {
        updateViewState { settingsState() }
    }

    private fun settingsState(): EasterEggViewState {
        // Adds the current BASE_URL to the resource list and removes duplicates, so an endpoint
        // set earlier still appears exactly once.
        val endpoints = (context.resources.getStringArray(R.array.easter_egg_endpoints).toList() + Vars.BASE_URL.orEmpty()).distinct()
        return EasterEggViewState(
            isSaveButtonEnabled = true,
            endpointOptions = endpoints.map { SelectableItem(it, it == Vars.BASE_URL) },
            logLevelOptions = logLevels.map { SelectableItem(it, it == cacheManager.logLevelFilter) },
            oktaClientId = Vars.OKTA_ID.orEmpty(),
            oktaDomain = Vars.OKTA_DOMAIN.orEmpty(),
            oktaRedirectUrl = Vars.OKTA_URL.orEmpty(),
            logLevelLayoutTitle = context.getString(R.string.easter_egg_log_level_title),
        )
    }

    fun onEndpointOptionChanged(endpoint: String) {
        // Marks only the option whose value equals the chosen endpoint; an unknown endpoint leaves
        // no option selected.
        updateViewState { state -> state.copy(endpointOptions = state.endpointOptions.map { it.copy(isSelected = it.value == endpoint) }) }
    }

    fun onLogLevelOptionChanged(label: String) {
        // An unknown label gives index -1, getOrNull then returns null, and the state stays as it
        // is.
        val level = logLevels.getOrNull(logLevelLabels.indexOf(label)) ?: return
        updateViewState { state -> state.copy(logLevelOptions = state.logLevelOptions.map { it.copy(isSelected = it.value == level) }) }
    }

    // StateFlow drops a state equal to the current one, so the observer's setText does not loop.
    fun onOktaClientIdChanged(value: String) = updateViewState { it.copy(oktaClientId = value) }

    fun onOktaDomainChanged(value: String) = updateViewState { it.copy(oktaDomain = value) }

    fun onOktaRedirectUrlChanged(value: String) = updateViewState { it.copy(oktaRedirectUrl = value) }

    fun onSaveClick(endpoint: String?, oktaClientId: String, oktaDomain: String, oktaRedirectUrl: String, logLevel: String?) {
        // Stores only an endpoint that differs from the current one. It is persisted, set as
        // BASE_URL, and then Interactors.invalidate is called.
        if (endpoint != null && endpoint != Vars.BASE_URL) {
            persCacheManager.url = endpoint
            Vars.BASE_URL = endpoint
            Interactors.invalidate()
        }
        // Blank Okta fields keep their current values instead of clearing them.
        if (oktaClientId.isNotBlank()) Vars.OKTA_ID = oktaClientId
        if (oktaDomain.isNotBlank()) Vars.OKTA_DOMAIN = oktaDomain
        if (oktaRedirectUrl.isNotBlank()) Vars.OKTA_URL = oktaRedirectUrl
        // A null or unknown label gives no level and leaves the log settings untouched. Otherwise
        // the same level goes to the cache, the Timber tree and Datadog.
        logLevels.getOrNull(logLevelLabels.indexOf(logLevel))?.let { level ->
            cacheManager.logLevelFilter = level
            filterableTree.logLevelFilter = level
            updateDatadogLogger(level)
        }
        // The confirmation is sent before the close command.
        sendViewCommand(EasterEggViewCommand.ShowDataSaved)
        sendViewCommand(EasterEggViewCommand.CloseEasterEgg)
    }

    fun onCancelClick() {
        sendViewCommand(EasterEggViewCommand.CloseEasterEgg)
    }
}
