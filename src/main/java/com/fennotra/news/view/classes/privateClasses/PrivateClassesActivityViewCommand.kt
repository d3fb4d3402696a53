/*
 * Root type for one-off commands this activity's view model sends.
 */
package com.fennotra.news.view.classes.privateClasses

import com.fennotra.news.view.base.ViewCommand

sealed class PrivateClassesActivityViewCommand : ViewCommand
