package com.fennotra.news.view.classes.myClasses

import com.fennotra.news.view.base.ViewCommand

/**
 * The my-classes host sends no commands; its pages navigate on their own.
 */
sealed interface MyClassesViewCommand : ViewCommand
