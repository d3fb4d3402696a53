package com.fennotra.news.view.learnerHome.legacy

import com.fennotra.news.mixin.Interactors

/**
 * Posts an `agreePolicy` call to the server and clears the cached
 * `mustAcceptPrivacyPolicy` flag.
 *
 * If the call fails, the exception propagates and the flag is left unchanged: the cache
 * clear runs only after a successful call.
 */
internal suspend fun agreeUserPolicy() {
    Interactors.client.agreePolicy()
    // Cleared only after agreePolicy returns; if the call throws, the flag stays as it was.
    Interactors.userManager.mustAcceptPrivacyPolicy = false
}
