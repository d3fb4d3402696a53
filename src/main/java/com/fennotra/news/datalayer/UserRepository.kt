/*
 * Declares user operations that report success or a VoxyError as a result value.
 */
package com.fennotra.news.datalayer

import com.fennotra.news.domain.VoxyResult

interface UserRepository {

    suspend fun updateUserInfo(): VoxyResult<Unit, VoxyError>

    suspend fun acceptPrivacyPolicy(): VoxyResult<Unit, VoxyError>

}
