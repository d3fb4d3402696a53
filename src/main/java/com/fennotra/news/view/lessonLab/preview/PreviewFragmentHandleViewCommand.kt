/*
 * Forwards each lesson-preview command to the wrapped fragment's handleViewCommand.
 */
package com.fennotra.news.view.lessonLab.preview

class PreviewFragmentHandleViewCommand(private val fragment: Any) : (LessonPreviewViewCommand) -> Unit {

    private fun previewFragment(): PreviewFragment {
        // Throws ClassCastException if fragment is not a PreviewFragment.
        return fragment as PreviewFragment
    }

    override operator fun invoke(command: LessonPreviewViewCommand) {
        previewFragment().handleViewCommand(command)
    }
}
