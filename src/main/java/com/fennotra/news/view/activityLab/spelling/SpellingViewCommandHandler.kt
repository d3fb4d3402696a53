package com.fennotra.news.view.activityLab.spelling

/**
 * `SpellingViewCommandHandler.kt`
 * Manejo de los comandos de vista del fragmento de deletreo.
 */

private class SpellingViewCommandHandler(
    private val receiver: SpellingFragment,
) : (SpellingViewCommand) -> Unit {
    /**
     * Forwards every command unchanged to the fragment's handleViewCommand, with no filtering.
     */
    override fun invoke(command: SpellingViewCommand) {
        receiver.handleViewCommand(command)
    }
}
