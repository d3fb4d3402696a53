package com.fennotra.news.datalayer

import androidx.lifecycle.LiveData
import io.realm.RealmChangeListener
import io.realm.RealmModel
import io.realm.RealmResults

/**
 * [LiveData] that publishes changes of the given [RealmResults] while it has active observers.
 */
class RealmLiveData<T : RealmModel>(
    private val results: RealmResults<T>
) : LiveData<RealmResults<T>>() {

    /**
     * Each change replaces the published value with the new results.
     */
    private val listener = RealmChangeListener<RealmResults<T>> { newResults ->
        value = newResults
    }

    /**
     * The listener is attached only while observers are active and is detached in onInactive.
     */
    override fun onActive() {
        results.addChangeListener(listener)
    }

    override fun onInactive() {
        results.removeChangeListener(listener)
    }
}
