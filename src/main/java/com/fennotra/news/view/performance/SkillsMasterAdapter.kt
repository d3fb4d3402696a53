/*
 * Feeds a ListView with one row per skill item, showing the skill's icon, its title and its score
 * as a percentage. Rows reuse inflated views through a holder kept in the view tag, and a row
 * whose score has not arrived is covered by a skeleton.
 */
package com.fennotra.news.view.performance

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import com.fennotra.news.R
import com.fennotra.news.mixin.disableSkeleton
import com.fennotra.news.mixin.enableSkeleton

class SkillsMasterAdapter(var mSkillsItem: MutableList<SkillsMasterFragment.SkillsItem>) : BaseAdapter() {

    override fun getItem(position: Int): SkillsMasterFragment.SkillsItem {
        return mSkillsItem[position]
    }

    override fun getItemId(position: Int): Long {
        // Ids come from position alone, so position 3 gives 3072. A row therefore keeps its id,
        // which hasStableIds promises is fixed, only while the list order stays the same.
        return (position * 1024).toLong()
    }

    override fun hasStableIds(): Boolean {
        return true
    }

    override fun getCount(): Int {
        return mSkillsItem.size
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        val item = getItem(position)

        val holder: ParentViewHolder
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.context).inflate(R.layout.adapter_skills_master_parent_item, parent, false) as ViewGroup
            holder = ParentViewHolder().apply {
                title = convertView.findViewById(R.id.txt_skills_master_title)
                score = convertView.findViewById(R.id.txt_skills_master_score)
            }
            convertView.tag = holder
        } else {
            // A reused view carries the holder set when it was first inflated, so its views are
            // not looked up again.
            holder = convertView.tag as ParentViewHolder
        }

        val vTextContainer = convertView.findViewById<FrameLayout>(R.id.vTextContainer)

        // A score of -1 means it has not been loaded yet
        if (item.mScore == -1L) {
            vTextContainer.enableSkeleton()
        } else {
            vTextContainer.disableSkeleton()
        }

        holder.title!!.text = item.mSkillTitle

        holder.title!!.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(convertView.context, item.mSkillIcon), null, null, null)

        // A loaded score of 78 shows as "78%"; the doubled percent sign prints one literal
        // percent.
        holder.score!!.text = String.format("%s%%", item.mScore)
        return convertView
    }

    private class ParentViewHolder {

        var title: TextView? = null
        var score: TextView? = null
    }
}
