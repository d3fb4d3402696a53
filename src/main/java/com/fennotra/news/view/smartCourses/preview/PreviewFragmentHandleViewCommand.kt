/*
 * Turns a PreviewFragment into a command callback: each invocation hands the command to
 * handleViewCommand.
 */
package com.fennotra.news.view.smartCourses.preview

internal class PreviewFragmentHandleViewCommand(private val fragment: PreviewFragment) : Function1<CoursePreviewViewCommand, Unit> {
    override fun invoke(p1: CoursePreviewViewCommand) {
        fragment.handleViewCommand(p1)
    }
}
