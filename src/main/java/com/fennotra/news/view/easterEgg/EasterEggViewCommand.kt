/*
 * Lists the hidden settings screen's one-shot commands: confirm the save and close.
 */
package com.fennotra.news.view.easterEgg

import com.fennotra.news.view.base.ViewCommand

sealed class EasterEggViewCommand : ViewCommand {
    object ShowDataSaved : EasterEggViewCommand()
    object CloseEasterEgg : EasterEggViewCommand()
}
