/*
 * Groups the data-layer Koin modules into one list, holding only networkModule.
 */
package com.fennotra.news.di.data

val dataModule = listOf(networkModule)
