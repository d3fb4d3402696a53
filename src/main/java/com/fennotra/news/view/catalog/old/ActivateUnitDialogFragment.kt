/*
 * Shows a dialog for picking one of three active units to shuffle. Each button is labelled from
 * the cache manager's active units. Tapping a button hides the list, shows a progress indicator
 * and passes that unit to the activity-scoped view model. Cancel dismisses the dialog, and so does
 * any value emitted on the view model's error stream.
 */
package com.fennotra.news.view.catalog.old

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.fennotra.news.R
import com.fennotra.news.databinding.CatalogUnitsActivateDialogBinding
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.gone
import com.fennotra.news.mixin.visible
import com.fennotra.news.model.UnitProgress
import com.fennotra.news.view.base.ViewBindingHolder
import com.fennotra.news.view.base.ViewBindingHolderImpl
import com.fennotra.news.view.base.VoxyDialogFragment
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * Fragment for activate unit
 */
class ActivateUnitDialogFragment : VoxyDialogFragment(), ViewBindingHolder<CatalogUnitsActivateDialogBinding> by ViewBindingHolderImpl() {
    /**
     * Scoped to the hosting activity, so the shuffle request and its error stream go through the
     * same view model instance the activity uses.
     */
    private val viewModel: OldCatalogViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return CatalogUnitsActivateDialogBinding.inflate(layoutInflater).initBinding(this) {
            dialog?.setTitle(getString(R.string.notSoFast))

            binding.vCancelButton.setOnClickListener {
                dismiss()
            }

            // The layout has exactly three unit buttons, filled from entries 0, 1 and 2 of this
            // list.
            val activeUnits = Interactors.cacheManager.activeUnits

            binding.vFirstUnit.text = activeUnits[0].unitTitle
            // Anko's coroutine onClick runs its block in a coroutine, which is what lets the
            // suspend shuffleGoals be called here.
            binding.vFirstUnit.onClick {
                shuffleGoals(activeUnits[0])
            }

            binding.vSecondUnit.text = activeUnits[1].unitTitle
            binding.vSecondUnit.onClick {
                shuffleGoals(activeUnits[1])
            }

            binding.vThirdUnit.text = activeUnits[2].unitTitle
            binding.vThirdUnit.onClick {
                shuffleGoals(activeUnits[2])
            }

            // Observed with the view lifecycle owner, so observation stops when the dialog's view
            // is destroyed.
            viewModel.error.observe(viewLifecycleOwner) {
                dismiss()
            }
        }
    }

    /**
     * Shows progress before awaiting the view model call; nothing in this method restores the list
     * afterwards.
     */
    private suspend fun shuffleGoals(unit: UnitProgress) {
        binding.vList.gone()
        binding.vProgress.visible()
        viewModel.onShuffleUnit(unit)
    }

    companion object {
        const val TAG_DIALOG = "TAG_DIALOG"
    }
}
