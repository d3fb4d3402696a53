/*
 * Shows the keywords of one resource as a grid the user picks from, and hands each pick back to
 * the parent ImageTaggerFragment. setupAdapter builds one ImageTag per distinct hotspot key. It
 * marks each tag by whether the parent's correctKeys or incorrectKeys already holds its string. If
 * every tag is already answered, it asks the parent to finish after two seconds.
 */
package com.fennotra.news.view.legacyActivities

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.GridView
import com.fennotra.news.R
import com.fennotra.news.datalayer.ResourceHelperRx
import com.fennotra.news.mixin.postDelayed
import com.fennotra.news.model.VoxyString
import com.fennotra.news.view.base.VoxyFragment

class ImageTaggerChooserFragment : VoxyFragment(), AdapterView.OnItemClickListener {

    private var resourceHelper: ResourceHelperRx? = null

    private var simpleAdapter: ArrayAdapter<*>? = null

    companion object {
        fun newInstance(resId: String?): ImageTaggerChooserFragment {
            val args = Bundle()
            val fragment = ImageTaggerChooserFragment()
            args.putString("resId", resId)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val parent = inflater.inflate(
                R.layout.image_tagger_chooser,
                container,
                false
        )
        // The resource id comes only from the Bundle built by newInstance, so the non-null
        // assertion below fails if the fragment was created any other way.
        val resId = requireArguments().getString("resId")
        resourceHelper = ResourceHelperRx(resId!!)
        setupAdapter(parent!!)
        return parent
    }

    private fun setupAdapter(v: View) {
        val items: MutableList<ImageTag> = ArrayList()
        val keys: MutableList<String> = ArrayList()
        // Stays true only if every distinct key already has an answer, and a single unanswered key
        // keeps the chooser open.
        var shouldClose = true
        val tagger = parentFragment as ImageTaggerFragment?
        val hotspots = resourceHelper!!.hotspots!!
        for (tmp in hotspots) {
            // Deduplicates by key, so hotspots with keys a, b, a give two tags, a then b, in
            // first-seen order.
            if (!keys.contains(tmp.key)) {
                keys.add(tmp.key)
                val item = ImageTag()
                item.string = findTextForKey(tmp.key)
                if (tagger!!.correctKeys.contains(item.string)) {
                    item.state = 2
                } else if (tagger.incorrectKeys.contains(item.string)) {
                    item.state = 1
                } else {
                    shouldClose = false
                }
                items.add(item)
            }
        }
        val adapter = ImageTaggerAdapter(v.context, 0, items)
        simpleAdapter = adapter
        val views = v.findViewById<GridView>(android.R.id.list)
        views.adapter = adapter
        views.onItemClickListener = this
        if (shouldClose) {
            // The parent is looked up again when the delay fires, and the safe call skips
            // finishing if it is gone by then.
            postDelayed(2000) {
                val temp = parentFragment as ImageTaggerFragment?
                temp?.finishActivity()
            }
        }
    }

    /**
     * Linear search that returns the first string with a matching key, or null when none matches.
     */
    private fun findTextForKey(key: String): VoxyString? {
        val strings = resourceHelper!!.strings
        for (string in strings) {
            if (string.key == key) return string
        }
        return null
    }

    override fun onItemClick(adapter: AdapterView<*>, view: View, pos: Int, id: Long) {
        val item = adapter.getItemAtPosition(pos) as ImageTag
        // Answered tags (state 1 or 2) ignore clicks, and an unanswered tag with no string closes
        // the host activity.
        if (item.state == 0) {
            if (item.string != null) {
                val taggerFragment = parentFragment as ImageTaggerFragment?
                taggerFragment!!.startImageActivity(item.string!!)
            } else {
                requireActivity().finish()
            }
        }
    }
}
