/*
 * Binds one academy unit row: it casts the unit to its academy subtype, shows the title on up to
 * three lines, loads the picture with loading and error views, and sends start taps to the
 * callback passed to bind.
 */
package com.fennotra.news.view.learnerHome.activeUnitAdapter

import android.view.View
import com.fennotra.news.databinding.ItemActiveAcademyUnitBinding
import com.fennotra.news.domain.learnerHome.activeUnits.ActiveUnit
import com.fennotra.news.mixin.visible
import com.fennotra.news.view.widget.loadImage

class ActiveAcademyUnitViewHolder(
    itemView: View,
    onStartClick: (ActiveUnit) -> Unit,
) : ActiveUnitViewHolder(itemView, onStartClick) {

    private val binding = ItemActiveAcademyUnitBinding.bind(itemView)

    override fun bind(unit: ActiveUnit, onStartClick: (ActiveUnit) -> Unit) = with(binding) {
        // Throws ClassCastException if the adapter hands this holder any other ActiveUnit subtype.
        val unit = unit as ActiveUnit.AcademyUnit

        title.text = unit.title
        title.maxLines = 3
        title.visible()

        image.loadImage(
            url = unit.imageUrl,
            errorView = binding.errorLoadingImageText,
            loadingView = binding.loadingProgress,
        )

        start.setOnClickListener { onStartClick(unit) }
    }
}
