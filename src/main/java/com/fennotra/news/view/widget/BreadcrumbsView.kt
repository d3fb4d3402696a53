/*
 * Rebuilds a wrapping row of breadcrumb items from a list, inflating one item layout per entry.
 * Clickable entries get the link color, an underline, a visible divider and a click callback. The
 * others are dark and bold, have no divider and ignore taps.
 */
package com.fennotra.news.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.flexbox.FlexboxLayout
import com.fennotra.news.R
import com.fennotra.news.databinding.ItemBreadcrumbBinding
import com.fennotra.news.domain.Breadcrumb
import com.fennotra.news.mixin.capitalize
import com.fennotra.news.view.widget.textView.bold
import com.fennotra.news.view.widget.textView.underline

class BreadcrumbsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FlexboxLayout(context, attrs) {

    fun setBreadcrumbs(breadcrumbs: List<Breadcrumb>, onClick: (Breadcrumb) -> Unit) {
        // Clears earlier items so repeated calls replace the trail instead of appending to it.
        removeAllViews()
        val inflater = LayoutInflater.from(context)
        breadcrumbs.forEach { breadcrumb ->
            val binding = ItemBreadcrumbBinding.inflate(inflater, this, false)
            val breadcrumbText = binding.root.findViewById<TextView>(R.id.breadcrumb_text)
            breadcrumbText.text = context.getString(breadcrumb.titleRes).capitalize()
            breadcrumbText.setTextColor(
                ContextCompat.getColor(
                    context,
                    if (breadcrumb.isClickable)
                        R.color.link_regular
                    else
                        R.color.neutral_darkest
                )
            )
            if (breadcrumb.isClickable) {
                breadcrumbText.underline()
            } else {
                breadcrumbText.bold()
            }
            val divider = binding.root.findViewById<View>(R.id.breadcrumb_divider)
            divider.visibility = if (breadcrumb.isClickable) View.VISIBLE else View.GONE
            if (breadcrumb.isClickable) {
                // The listener sits on the item root, so the whole item, divider included, reacts
                // to taps.
                binding.root.setOnClickListener { onClick(breadcrumb) }
            }
            addView(binding.root)
        }
    }
}
