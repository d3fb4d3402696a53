package com.fennotra.news.mixin

import com.fennotra.news.AppController

/** The language the app shows its content in. */
object AppLocale {
    /** Language code of the app's locale, e.g. "en" or "pt-BR". */
    fun getActiveLanguage(): String = AppController.get().locale.toLanguageTag()
}
