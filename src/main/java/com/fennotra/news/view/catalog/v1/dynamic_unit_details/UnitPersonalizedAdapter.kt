/*
 * Shows a fixed list of media resources as rows with a title, a loaded image and a media-type
 * icon. onCreateViewHolder inflates a bound layout, and onBindViewHolder hands the resource at
 * each position to Holder.bind, which fills the views.
 */
package com.fennotra.news.view.catalog.v1.dynamic_unit_details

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

class UnitPersonalizedAdapter(val items: List<MediaResource>) :
    RecyclerView.Adapter<UnitPersonalizedAdapter.Holder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val inflater = LayoutInflater.from(parent.context)
        // The binding is inflated without the parent, so the root view does not get layout params
        // from the RecyclerView.
        return Holder(CatalogPersonalizedUnitAdapterItemBinding.inflate(inflater))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The list is never diffed, so any change to the data needs a fresh adapter or a notify call
     * from outside.
     */
    override fun onBindViewHolder(holder: Holder, position: Int) = holder.bind(items[position])

    class Holder(val binding: CatalogPersonalizedUnitAdapterItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(resource: MediaResource) {
            binding.vTitle.text = resource.title
            binding.vImage.loadImage(resource.image, true)
            binding.vType.setImageResource(
                when (resource.mediaType) {
                    MediaType.READ -> R.drawable.ic_media_article
                    MediaType.VIDEOS -> R.drawable.ic_media_video
                    MediaType.IMAGES -> R.drawable.ic_media_image
                    MediaType.CONVERSE -> R.drawable.ic_media_conversation
                }
            )
            // The tint is set again on every bind, so a recycled row always shows the primary
            // color.
            binding.vType.imageTintList = ColorStateList.valueOf(
                ContextCompat.getColor(binding.vType.context, R.color.primary)
            )
        }
    }
}
