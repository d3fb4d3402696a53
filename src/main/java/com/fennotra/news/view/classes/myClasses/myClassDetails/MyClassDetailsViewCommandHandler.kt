/*
 * Wraps a fragment as a command callback; every call is forwarded to its handleViewCommand.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails

internal data class MyClassDetailsViewCommandHandler(
    val fragment: MyClassDetailsFragment,
): (MyClassDetailsViewCommand) -> Unit
by fragment::handleViewCommand
