/*
 * Renders a fixed list of media resources as cards, each showing a title, an image and an icon
 * chosen by media type. The adapter looks up the item by position, and Holder.bind fills the views
 * from that single resource. Because the list is fixed, new data means building a new adapter,
 * which is what the unit details fragment does.
 */
package com.fennotra.news.view.catalog.old.dynamic_unit_details

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.fennotra.news.R
import com.fennotra.news.databinding.CatalogPersonalizedUnitAdapterItemBinding
import com.fennotra.news.model.MediaResource
import com.fennotra.news.model.MediaType
import com.fennotra.news.view.widget.loadImage

class UnitPersonalizedAdapter(
    val items: List<MediaResource>,
) : RecyclerView.Adapter<UnitPersonalizedAdapter.Holder>() {

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
        CatalogPersonalizedUnitAdapterItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bind(items[position])
    }

    class Holder(
        val binding: CatalogPersonalizedUnitAdapterItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(resource: MediaResource) {
            binding.vTitle.text = resource.title
            binding.vImage.loadImage(resource.image, true)
            // Used as an expression without an else branch, so the compiler requires every
            // MediaType to be mapped. Adding a type will not build until it gets an icon here.
            val iconId = when (resource.mediaType) {
                MediaType.CONVERSE -> R.drawable.ic_media_conversation
                MediaType.IMAGES -> R.drawable.ic_media_image
                MediaType.READ -> R.drawable.ic_media_article
                MediaType.VIDEOS -> R.drawable.ic_media_video
            }
            binding.vType.setImageResource(iconId)
            // The icon is tinted with the primary colour on every bind, overriding the drawable's
            // own colours, so all four types share one colour.
            binding.vType.imageTintList = ColorStateList.valueOf(
                ContextCompat.getColor(binding.vType.context, R.color.primary)
            )
        }
    }
}
