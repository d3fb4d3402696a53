/*
 * Shows one tappable card for each orientation feature, with the card's shape tinted in that
 * feature's own colour. onBindViewHolder fills a card and hides its description. onHolderClick
 * toggles the description on a tap. The adapter-level openedHolder field links the cards: it
 * remembers the last description opened, so opening another card first collapses that one.
 */
package com.fennotra.news.view.needsAnalysis

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView

import com.fennotra.news.R
import com.fennotra.news.mixin.gone
import com.fennotra.news.mixin.visible
import com.fennotra.news.model.Orientation
import com.fennotra.news.view.widget.loadImage

import org.jetbrains.anko.sdk27.coroutines.onClick

class OrientationAdapter(val context: Context, val features: List<Orientation.VoxyFeature>) : RecyclerView.Adapter<OrientationAdapter.Holder>() {

    /**
     * Holds the description TextView of the card opened last, not a Holder; it stays null until
     * the first card is opened.
     */
    var openedHolder : View? = null

    override fun getItemCount(): Int {
        return features.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val context = parent.context
        val view = LayoutInflater.from(context)
            .inflate(R.layout.needs_analysis_orientation_card, parent, false)

        return Holder(
            view
        )
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val feature = features[position]
        holder.image.loadImage(feature.imageUrl, true, false, false, true)
        // mutate() gives this drawable its own state, so the tint does not spread to other users
        // of the same drawable resource.
        val background = AppCompatResources.getDrawable(context, R.drawable.btn_secondary_shaped)?.mutate()
        // feature.color must be a string that Color.parseColor accepts, such as "#FF8800"; any
        // other string makes parseColor throw.
        background?.setTint(Color.parseColor(feature.color))

        holder.background.background = background
        holder.title.text = feature.name
        holder.description.text = feature.description
        // Every bind starts collapsed, so a recycled holder never shows a description left open by
        // an earlier item.
        holder.description.apply{ gone() }
        holder.background.onClick {
            onHolderClick(holder)
        }
    }

    // Shows the tapped card's description and hides the one opened before
    private fun onHolderClick(holder: Holder){
        // Hidden means open this card: collapse the remembered view, show this description and
        // remember it. Shown means just hide it; openedHolder keeps pointing at it, and hiding it
        // again later does no harm.
        if(holder.description.visibility == View.GONE){
            openedHolder?.apply{
                gone()
            }
            holder.description.apply { visible() }
            openedHolder = holder.description
        } else
            holder.description.apply { gone() }
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val image: ImageView
        val background: FrameLayout
        val title: TextView
        val description: TextView


        init {
            this.image = itemView.findViewById(R.id.image)
            this.background = itemView.findViewById(R.id.item_background)
            this.title = itemView.findViewById(R.id.title)
            this.description = itemView.findViewById(R.id.description)
        }
    }
}
