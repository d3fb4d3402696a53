/*
 * A data class needs one property; placeHolder fills that and carries no state.
 */
package com.fennotra.news.view.classes.joinClassDialog

import com.fennotra.news.view.base.ViewState

data class JoinClassDialogViewState(val placeHolder: Int = 0) : ViewState
