package com.fennotra.news.datalayer

import io.realm.RealmModel
import io.realm.RealmResults

/** These results as LiveData that follows their changes. */
fun <T : RealmModel> RealmResults<T>.asLiveData(): RealmLiveData<T> = RealmLiveData(this)
