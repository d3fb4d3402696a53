/*
 * Base fragment that retains its instance across configuration changes and registers with the bus
 * only between onResume and onPause. It disposes its subscriptions in onDestroy and forwards
 * keyboard calls to a hosting VoxyActivity.
 */
package com.fennotra.news.view.base

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.fennotra.news.AppController
import com.fennotra.news.mixin.BusProvider
import com.fennotra.news.mixin.RxBusSubscriber
import timber.log.Timber

open class VoxyFragment : Fragment {

    constructor() : super()
    constructor(layoutId: Int) : super(layoutId)

    protected var bus: RxBusSubscriber = RxBusSubscriber()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A retained fragment skips onDestroy on rotation, so the bus subscriptions survive until
        // the fragment is really removed.
        retainInstance = true
    }

    open fun getFragmentName(): String {
        // Uses the same rule as the dialog base, so a.b.HomeFragment gives Home.
        val start = javaClass.name.lastIndexOf(".").coerceAtLeast(javaClass.name.lastIndexOf("$"))
        return javaClass.name.substring(start + 1).replace("Fragment", "")
    }

    override fun onResume() {
        super.onResume()
        BusProvider.register(this)
        Timber.tag("navigation").d(javaClass.simpleName + " fragment onResume")
    }

    override fun onPause() {
        super.onPause()
        BusProvider.unregister(this)
    }

    override fun onDestroy() {
        bus.unsubscribe()
        super.onDestroy()
    }

    fun sendEvent(name: String, values: Map<String, String> = emptyMap()) =
        AppController.get().sendEvent(name, values)

    fun hideKeyboard() {
        (activity as? VoxyActivity)?.hideKeyboard()
    }

    fun showKeyboard() {
        (activity as? VoxyActivity)?.showKeyboard()
    }
}
