/*
 * Hosts the catalog inside the drawer activity. On create it asks for the catalog to be loaded so
 * the cached active units are refreshed, then picks the old or v1 catalog fragment from the cached
 * feature flag and hands it the launch URI. When the activity is destroyed, the view model resets
 * paging and filters in the academy and lesson lab repositories.
 */
package com.fennotra.news.view.catalog

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.fennotra.news.R
import com.fennotra.news.databinding.CatalogActivityBinding
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.tryLaunch
import com.fennotra.news.model.Features
import com.fennotra.news.view.base.VoxyDrawerActivity
import com.fennotra.news.view.catalog.old.OldCatalogFragment
import com.fennotra.news.view.catalog.v1.CatalogFragment

import org.koin.androidx.viewmodel.ext.android.viewModel

class CatalogActivity : VoxyDrawerActivity() {
    // <editor-fold desc="Private properties" defaultstate="collapsed">
    private val viewModel: CatalogActivityViewModel by viewModel()
    // </editor-fold>

    // <editor-fold desc="Lifecycle events" defaultstate="collapsed">
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = CatalogActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Only a non-null result with non-null results replaces the cached active units; the last
        // callback does nothing.
        tryLaunch({ loadCatalog() }, {
            it?.results?.let { units ->
                Interactors.cacheManager.activeUnits = units
            }
        }, {
        })

        val uri = intent.data
        // OLD and V0 both map to the old fragment; every other version, including any added later,
        // gets the v1 fragment.
        val fragment: Fragment = when (Interactors.cacheManager.features.catalogVersion) {
            Features.CatalogVersion.OLD, Features.CatalogVersion.V0 -> OldCatalogFragment.newInstance(uri)
            else -> CatalogFragment.newInstance(uri)
        }

        supportFragmentManager.beginTransaction()
            .replace(R.id.vContainer, fragment)
            .commit()
    }

    override fun onDestroy() {
        viewModel.onFinishActivity()
        super.onDestroy()
    }
    // </editor-fold>

    companion object {
        // <editor-fold desc="Public Static Functions" defaultstate="collapsed">
        fun newInstance(context: Context, tabToOpen: String): Intent {
            return Intent(
                Intent.ACTION_VIEW,
                Uri.parse(context.getString(R.string.appScheme) + "://" +
                        context.getString(R.string.appHost) + "/v2/catalog/" + tabToOpen),
                context,
                CatalogActivity::class.java
            )
        }
        // </editor-fold>
    }
}
