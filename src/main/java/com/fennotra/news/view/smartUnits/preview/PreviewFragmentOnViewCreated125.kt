/*
 * Function object that passes each view command it receives to the held fragment's
 * handleViewCommand.
 */
package com.fennotra.news.view.smartUnits.preview

class PreviewFragmentOnViewCreated125(
  private val fragment: PreviewFragment,
) : Function1<UnitPreviewViewCommand,Unit> {

  override fun invoke(
    viewCommand: UnitPreviewViewCommand,
  ) {
    fragment.handleViewCommand(viewCommand)
  }
}
