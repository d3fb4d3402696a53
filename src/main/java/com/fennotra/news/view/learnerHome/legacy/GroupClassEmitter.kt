package com.fennotra.news.view.learnerHome.legacy

import androidx.lifecycle.LiveDataScope
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.VMResult
import com.fennotra.news.model.GroupClass

/**
 * Transforms the raw [VMResult] of a group-classes fetch into the [VMResult] of a single
 * group class.
 *
 * - `Success(list)`:
 *     - first reserved class present → `Success(reserved)`, then
 *       [LearnerHomeViewModel.updateTimedValues] is invoked.
 *     - no reserved class but the user still has unused quota (`groupClassesLimit > takenGroupClasses`)
 *       → `Empty`.
 *     - everything else (quota used up, no reservation) → `Hidden`.
 * - `Loading` / `Hidden` / `Error` → forwarded as-is.
 * - `Empty` → same quota check as above; `Empty` when quota remains, `Hidden` otherwise.
 *
 * @param result fetched result to project.
 * @param model the current view model; `updateTimedValues` is called on reserved match.
 */
internal suspend fun LiveDataScope<VMResult<GroupClass>>.emitGroupClass(
    result: VMResult<List<GroupClass>>,
    model: LearnerHomeViewModel,
) {
    when (result) {
        is VMResult.Success -> {
            // Only the first reserved class is shown; any later reserved entries in the list are
            // ignored.
            val reservedClass = result.data.firstOrNull { it.reserved }
            when {
                reservedClass != null -> {
                    // The reserved class is emitted before updateTimedValues runs, so observers
                    // already hold it by then.
                    emit(VMResult.Success(reservedClass))
                    model.updateTimedValues()
                }
                // Strictly greater: with limit 3 and taken 2 this gives Empty, but with limit 3
                // and taken 3 it gives Hidden.
                Interactors.userManager.user.groupClassesLimit >
                    Interactors.userManager.user.takenGroupClasses -> {
                    emit(VMResult.Empty)
                }
                else -> {
                    emit(VMResult.Hidden)
                }
            }
        }
        is VMResult.Loading -> emit(result)
        is VMResult.Hidden -> emit(result)
        is VMResult.Empty -> {
            // Same quota rule as a Success without a reservation, so both paths give the same
            // result.
            if (Interactors.userManager.user.groupClassesLimit >
                Interactors.userManager.user.takenGroupClasses
            ) {
                emit(VMResult.Empty)
            } else {
                emit(VMResult.Hidden)
            }
        }
        else -> if (result is VMResult.Error) emit(result)
    }
}
