/*
 * Wraps catalog entries in view objects that can also carry the matching per-user record.
 * transform builds a view from a Catalog with no user record attached. addUserItem later attaches
 * one only when its type pairs with the view's kind: unit with user unit, dynamic unit with user
 * dynamic unit, and curriculum with user curriculum. Each view also owns an observable loading
 * flag, false by default.
 */
package com.fennotra.news.view.catalog.v1

import androidx.databinding.ObservableField
import com.fennotra.news.model.Catalog
import com.fennotra.news.model.CatalogCurriculum
import com.fennotra.news.model.CatalogDynamicUnit
import com.fennotra.news.model.CatalogUnit
import com.fennotra.news.model.Curriculum
import com.fennotra.news.model.MediaResource
import com.fennotra.news.model.UserCatalog
import com.fennotra.news.model.UserCurriculum
import com.fennotra.news.model.UserDynamicUnit
import com.fennotra.news.model.UserUnit
import com.fennotra.news.model.VoxyUnit

/**
 * The default ObservableField is created for each instance, so views never share a loading flag.
 */
sealed class CatalogView(val isLoading: ObservableField<Boolean> = ObservableField(false)) {
    abstract val id: Int
    abstract val item: Catalog
    abstract val userItem: UserCatalog?

    var isMerged: Boolean = false

    /**
     * Returns false and leaves the view unchanged on a mismatch, for example a UnitView given a
     * UserCurriculum.
     */
    fun addUserItem(userItem: UserCatalog): Boolean = when (this) {
        is UnitView -> {
            if (userItem is UserUnit) {
                // The smart cast to UnitView exposes its var userItem, which the base class
                // declares read-only.
                this.userItem = userItem
                true
            } else false
        }
        is DynamicUnitView -> {
            if (userItem is UserDynamicUnit) {
                this.userItem = userItem
                true
            } else false
        }
        is CurriculumView -> {
            if (userItem is UserCurriculum) {
                this.userItem = userItem
                true
            } else false
        }
    }

    companion object {
        fun transform(catalog: Catalog): CatalogView = when (catalog) {
            is CatalogUnit -> UnitView(catalog.id, catalog)
            is CatalogDynamicUnit -> DynamicUnitView(catalog.id, catalog)
            is CatalogCurriculum -> CurriculumView(catalog.id, catalog)
        }
    }

    /**
     * Because these are data classes, equality and hashing use only constructor properties, so
     * isMerged, isLoading and courseView are ignored.
     */
    data class UnitView(
        override val id: Int,
        override var item: CatalogUnit,
        override var userItem: UserUnit? = null
    ) : CatalogView() {
        var courseView: CurriculumView? = null
    }

    data class CurriculumView(
        override val id: Int,
        override var item: CatalogCurriculum,
        override var userItem: UserCurriculum? = null,
        var curriculum: Curriculum? = null,
        var units: List<CurriculumUnitObject.Unit> = emptyList()
    ) : CatalogView()

    data class DynamicUnitView(
        override val id: Int,
        override var item: CatalogDynamicUnit,
        override var userItem: UserDynamicUnit? = null,
        var unit: VoxyUnit? = null,
        var resources: List<MediaResource>? = null
    ) : CatalogView()
}
