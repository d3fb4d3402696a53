/*
 * Shows a dialog offering the units held in the cache manager's active list, using the first three
 * of them. Tapping one hides the list, shows a progress indicator and asks the view model to
 * shuffle to that unit. The view model is scoped to the host activity, so any error it publishes
 * closes this dialog. View binding is delegated to a shared holder, which the binding property and
 * both binding methods forward to.
 */
package com.fennotra.news.view.catalog.v1

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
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

class ActivateUnitDialogFragment : VoxyDialogFragment(), ViewBindingHolder<CatalogUnitsActivateDialogBinding> {

  companion object {
    const val TAG_DIALOG = "TAG_DIALOG"
  }

  private val holder = ViewBindingHolderImpl<CatalogUnitsActivateDialogBinding>()
  /**
   * Activity scope means this dialog sees the same view model instance, and the same error stream,
   * as the screen that opened it.
   */
  private val viewModel: CatalogViewModel by activityViewModels()

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View = initBinding(CatalogUnitsActivateDialogBinding.inflate(layoutInflater), this) {
    dialog?.setTitle(getString(R.string.notSoFast))
    binding.vCancelButton.setOnClickListener {
      dismiss()
    }
    // Indexes 0 to 2 are read directly, so the list must hold at least three units or building the
    // view throws.
    val units = Interactors.cacheManager.activeUnits
    binding.vFirstUnit.text = units[0].unitTitle
    // The coroutine-aware click handler runs its lambda as a coroutine, which is what lets it call
    // the suspending shuffleGoals.
    binding.vFirstUnit.onClick {
      shuffleGoals(units[0])
    }

    binding.vSecondUnit.text = units[1].unitTitle
    binding.vSecondUnit.onClick {
      shuffleGoals(units[1])
    }

    binding.vThirdUnit.text = units[2].unitTitle
    binding.vThirdUnit.onClick {
      shuffleGoals(units[2])
    }

    // Any emission at all closes the dialog; the error value itself is not inspected.
    viewModel.error.observe(viewLifecycleOwner) {
      dismiss()
    }
  }


  /**
   * The list is hidden and the progress shown before the view model call, so the user cannot pick
   * a second unit while the first is being applied.
   */
  private suspend fun shuffleGoals(unit: UnitProgress) {
    binding.vList.gone()
    binding.vProgress.visible()
    viewModel.onShuffleUnit(unit)
  }

  override val binding: CatalogUnitsActivateDialogBinding
    get() = holder.binding

  override fun initBinding(
      binding: CatalogUnitsActivateDialogBinding,
      fragment: Fragment,
      onBound: CatalogUnitsActivateDialogBinding.() -> Unit) =
      holder.initBinding(binding, fragment, onBound)

  override fun requireBinding(block: (CatalogUnitsActivateDialogBinding) -> Unit) =
      holder.requireBinding(block)
}
