/*
 * Shows an expandable list where each group is one entry of resourceHelper.strings. The header row
 * shows the entry's text, and the single child row shows its definition, context sentence,
 * synonyms, translations and an audio button. Both row kinds reuse inflated views through holders
 * kept in the view tag. Translations load lazily: binding a child with no cached pair clears its
 * translation views and starts a background request. That request stores the pair by group
 * position and calls notifyDataSetChanged, so the next bind shows it.
 */
package com.fennotra.news.view.legacyActivities

import android.content.Context
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageButton
import android.widget.TextView

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fennotra.news.R
import com.fennotra.news.datalayer.ResourceHelperRx
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.ToResearchSAException
import com.fennotra.news.mixin.gone
import com.fennotra.news.mixin.visible
import com.fennotra.news.mixin.audioPlayer.AudioPlayer
import com.fennotra.news.view.units.ActivitySequenceActivity

import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StringAdapter(
    private val mContext: Context,
    private val resourceHelper: ResourceHelperRx?
) : BaseExpandableListAdapter(), View.OnClickListener {
    private val mLayoutInflater: LayoutInflater = LayoutInflater.from(
        mContext
    )

    /**
     * Translation cache keyed by group position, holding the keyword translation first and the
     * context translation second; it is written only on the main dispatcher in
     * sendTranslateRequest.
     */
    private val translations = SparseArray<Pair<String, String>>()

    private val audioPlayer: AudioPlayer by lazy {
        // Resolved on the first audio click, not when the adapter is built.
        Interactors.audioPlayer
    }


    /**
     * Rows are bound from resourceHelper by position rather than from this value.
     */
    override fun getChild(groupPosition: Int, childPosition: Int): Any = ""
    /**
     * Ids pack the group into multiples of 1024, so group 3, child 0 gives 3072; hasStableIds
     * reports these as stable.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long =
        (groupPosition * 1024 + childPosition).toLong()


    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View {
        var convertView = convertView
        // resourceHelper must be non-null here; the group position indexes strings directly, and
        // the one child shares its group's entry.
        val item = resourceHelper!!.strings[groupPosition]
        val holder: ChildViewHolder
        // Views are inflated and looked up only for a new row; a recycled row reuses the holder
        // from its tag.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(
                R.layout.expandablelist_string_child, parent, false
            )!!
            holder = ChildViewHolder().apply {
                definition = convertView.findViewById(R.id.txt_definition)
                synonyms = convertView.findViewById(R.id.txt_synonyms)
                synonymsTitle = convertView.findViewById(R.id.title_synonyms)
                context = convertView.findViewById(R.id.txt_context)

                keywordTranslationHeader = convertView.findViewById(R.id.txt_keywordTranslationHeader)
                keywordTranslation = convertView.findViewById(R.id.txt_keywordTranslation)
                contextTranslationHeader = convertView.findViewById(R.id.txt_contextTranslationHeader)
                contextTranslation = convertView.findViewById(R.id.txt_contextTranslation)

                audio = convertView.findViewById(R.id.audioButton)
            }
            convertView.tag = holder
        } else {
            holder = convertView.tag as ChildViewHolder
        }
        holder.definition!!.text = item.definition
        // Kept in a local because the same context sentence is also sent for translation below.
        val contextForKeyword = resourceHelper.getContextForKeyword(item.text!!)
        holder.context!!.text = contextForKeyword
        // Joins synonym texts with ", ", so "big" and "large" give "big, large"; with no synonyms,
        // both the text and its title are hidden so a recycled row drops the old ones.
        if (item.distractors.synonym.isNotEmpty()) {
            val to = StringBuffer()
            for (syn in item.distractors.synonym) {
                if (0 < to.length) {
                    to.append(", ")
                }
                to.append(syn.text)
            }
            holder.synonyms!!.visible()
            holder.synonymsTitle!!.visible()
            holder.synonyms!!.text = to
        } else {
            holder.synonyms!!.gone()
            holder.synonymsTitle!!.gone()
        }
        // Until the fetch stores a pair, the translation views are cleared here; the stored
        // pair is shown on the rebind after notifyDataSetChanged.
        val trands = translations.get(groupPosition)
        if (trands == null) {
            holder.keywordTranslation!!.text = ""
            holder.contextTranslation!!.text = ""
            // A failed request stores nothing, so a later bind of the same group starts another
            // request.
            sendTranslateRequest(item.text!!, contextForKeyword, groupPosition)
        } else {
            holder.keywordTranslation!!.text = trands.first
            holder.contextTranslation!!.text = trands.second
        }
        holder.audio!!.setOnClickListener(this)
        // The audio URL rides on the button's tag so the shared onClick can read it without
        // knowing the row.
        holder.audio!!.tag = resourceHelper.getAudioUrlForString(item)

        return convertView
    }

    override fun getChildrenCount(groupPosition: Int): Int = 1
    override fun getGroup(groupPosition: Int): Any = ""
    override fun getGroupCount(): Int {
        // A null resourceHelper makes `!!` throw NullPointerException; it is recorded to
        // Crashlytics wrapped in ToResearchSAException and the list reports zero groups.
        return try {
            resourceHelper!!.strings.size
        } catch (e: NullPointerException) {
            FirebaseCrashlytics.getInstance().recordException(ToResearchSAException(e))
            0
        }
    }

    override fun getGroupId(groupPosition: Int): Long {
        // Same scheme as getChildId, so group 2 gets 2048.
        return (groupPosition * 1024).toLong()
    }

    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View {
        var convertView = convertView
        val holder: ParentViewHolder
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(
                R.layout.expandablelist_string_header, parent, false
            )!!
            holder = ParentViewHolder().apply {
                keyword = convertView.findViewById(R.id.txt_keyword)
            }
            convertView.tag = holder
        } else {
            holder = convertView.tag as ParentViewHolder
        }
        val item = resourceHelper!!.strings[groupPosition]
        holder.keyword!!.text = item.text

        return convertView
    }

    override fun hasStableIds(): Boolean {
        return true
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    override fun onClick(v: View) {
        // The tag is set in getChildView; a view registered here without a String tag would make
        // this cast throw.
        val audioUrl = v.tag as String
        audioPlayer.playWord(audioUrl)
    }

    /**
     * Runs on the io dispatcher in the activity's scope, so mContext must be an
     * ActivitySequenceActivity. Two blocking execute calls run in sequence, both from English to
     * the user's native language, and a missing body becomes an empty string. runCatching swallows
     * any failure and leaves the cache untouched.
     */
    private fun sendTranslateRequest(originalString: String, context: String, rowId: Int) {
        (mContext as ActivitySequenceActivity).launch(Interactors.iCoroutine.io) {
            kotlin.runCatching {
                val userLangCode = Interactors.userManager.user.nativeLanguage
                val translator = Interactors.client
                    .translate(originalString, "en", userLangCode)
                    .execute()
                val keywordTranslation = translator.body()?.translation ?: ""

                val contextTranslator = Interactors.client
                    .translate(context, "en", userLangCode)
                    .execute()
                val contextTranslation = contextTranslator.body()?.translation ?: ""

                // Cache on main first, then notify, so the rebind finds the pair.
                withContext(Interactors.iCoroutine.main){
                    translations.put(rowId, keywordTranslation to contextTranslation)
                    notifyDataSetChanged()
                }
            }
        }
    }

    private class ParentViewHolder {
        var keyword: TextView? = null
    }

    private class ChildViewHolder {
        var definition: TextView? = null
        var synonyms: TextView? = null
        var synonymsTitle: TextView? = null
        var context: TextView? = null

        var keywordTranslationHeader: TextView? = null
        var keywordTranslation: TextView? = null
        var contextTranslationHeader: TextView? = null
        var contextTranslation: TextView? = null

        var audio: ImageButton? = null
    }
}
