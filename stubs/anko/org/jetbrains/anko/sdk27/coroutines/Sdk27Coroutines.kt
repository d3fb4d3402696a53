// Stand-in for Anko (org.jetbrains.anko:anko-sdk27-coroutines, not served): the coroutine listener
// helpers the app calls. Each listener launches its handler in a coroutine on the given context
// (the main thread by default), as Anko does.
@file:OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)

package org.jetbrains.anko.sdk27.coroutines

import android.view.KeyEvent
import android.view.View
import android.widget.CalendarView
import android.widget.CompoundButton
import android.widget.RadioGroup
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

fun View.onClick(
    context: CoroutineContext = Dispatchers.Main,
    handler: suspend CoroutineScope.(v: View?) -> Unit
) {
    setOnClickListener { v ->
        GlobalScope.launch(context, CoroutineStart.DEFAULT) { handler(v) }
    }
}

/** The same, for callers that pass a handler function value as the only argument. */
fun View.onClick(handler: suspend CoroutineScope.(v: View?) -> Unit) = onClick(Dispatchers.Main, handler)

fun CompoundButton.onCheckedChange(
    context: CoroutineContext = Dispatchers.Main,
    handler: suspend CoroutineScope.(buttonView: CompoundButton?, isChecked: Boolean) -> Unit
) {
    setOnCheckedChangeListener { buttonView, isChecked ->
        GlobalScope.launch(context, CoroutineStart.DEFAULT) { handler(buttonView, isChecked) }
    }
}

fun RadioGroup.onCheckedChange(
    context: CoroutineContext = Dispatchers.Main,
    handler: suspend CoroutineScope.(group: RadioGroup?, checkedId: Int) -> Unit
) {
    setOnCheckedChangeListener { group, checkedId ->
        GlobalScope.launch(context, CoroutineStart.DEFAULT) { handler(group, checkedId) }
    }
}

fun View.onKey(
    context: CoroutineContext = Dispatchers.Main,
    returnValue: Boolean = false,
    handler: suspend CoroutineScope.(v: View?, keyCode: Int, event: KeyEvent?) -> Unit
) {
    setOnKeyListener { v, keyCode, event ->
        GlobalScope.launch(context, CoroutineStart.DEFAULT) { handler(v, keyCode, event) }
        returnValue
    }
}

fun View.onFocusChange(
    context: CoroutineContext = Dispatchers.Main,
    handler: suspend CoroutineScope.(v: View, hasFocus: Boolean) -> Unit
) {
    setOnFocusChangeListener { v, hasFocus ->
        GlobalScope.launch(context, CoroutineStart.DEFAULT) { handler(v, hasFocus) }
    }
}

fun View.onScrollChange(
    context: CoroutineContext = Dispatchers.Main,
    handler: suspend CoroutineScope.(v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) -> Unit
) {
    setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
        GlobalScope.launch(context, CoroutineStart.DEFAULT) { handler(v, scrollX, scrollY, oldScrollX, oldScrollY) }
    }
}

fun CalendarView.onDateChange(
    context: CoroutineContext = Dispatchers.Main,
    handler: suspend CoroutineScope.(view: CalendarView?, year: Int, month: Int, dayOfMonth: Int) -> Unit
) {
    setOnDateChangeListener { view, year, month, dayOfMonth ->
        GlobalScope.launch(context, CoroutineStart.DEFAULT) { handler(view, year, month, dayOfMonth) }
    }
}
