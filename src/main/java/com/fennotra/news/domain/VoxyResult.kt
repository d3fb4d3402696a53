package com.fennotra.news.domain

/**
 * The class is sealed with only Success and Failure, so the casts in getOrNull and failureOrNull
 * never fail.
 */
sealed class VoxyResult<out DATA : Any, out ERROR : Any> {

		data class Success<out DATA : Any>(val value: DATA): VoxyResult<DATA, Nothing>()

		data class Failure<out ERROR : Any>(val error: ERROR): VoxyResult<Nothing, ERROR>()

		val isSuccess: Boolean
				get() = this is Success<*>

		val isFailure: Boolean
				get() = this is Failure<*>

		/**
		 * Null means failure, since DATA is non-null.
		 */
		fun getOrNull(): DATA? {
				return if (isFailure) null else (this as Success<DATA>).value
		}

		fun failureOrNull(): ERROR? {
				return if (isSuccess) null else (this as Failure<ERROR>).error
		}

		/**
		 * Runs action with the value when this is a success; returns this for chaining.
		 */
		inline fun onSuccess(action: (DATA) -> Unit): VoxyResult<DATA, ERROR> {
				getOrNull()?.let(action)
				return this
		}

		/**
		 * Runs action with the error when this is a failure; returns this for chaining.
		 */
		inline fun onFailure(action: (ERROR) -> Unit): VoxyResult<DATA, ERROR> {
				failureOrNull()?.let(action)
				return this
		}

		companion object {
				internal fun <DATA : Any> success(value: DATA): Success<DATA> = Success(value)

				internal fun <ERROR : Any> failure(error: ERROR): Failure<ERROR> = Failure(error)
		}
}
