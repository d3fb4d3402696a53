/*
 * Shows a dialog listing every string of one resource in an expandable list backed by
 * StringAdapter, closed by its close button. The resource id, and optionally a word to open,
 * travel in the arguments bundle. onCreate builds the ResourceHelperRx from them, onCreateView
 * wires the list and adapter, and onViewCreated expands and scrolls to the requested word.
 */
package com.fennotra.news.view.legacyActivities

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView

import com.fennotra.news.R
import com.fennotra.news.datalayer.ResourceHelperRx
import com.fennotra.news.view.base.VoxyDialogFragment

class StringListFragment : VoxyDialogFragment(), View.OnClickListener {
    override fun getFragmentName(): String = "Word list"

    private var list: ExpandableListView? = null
    private var adapter: StringAdapter? = null
    private var resourceHelper: ResourceHelperRx? = null
    private var wordToShow: String? = null

    companion object {

        fun newInstance(resId: String): StringListFragment {
            val dialog = StringListFragment()

            val args = Bundle()
            args.putString("resId", resId)
            dialog.arguments = args

            return dialog
        }

        fun newInstance(wordToShow: String, resId: String): StringListFragment {
            val dialog = newInstance(resId)
            // Adds to the bundle the other newInstance just set, so requireArguments cannot fail
            // here.
            dialog.requireArguments().putString("wordToShow", wordToShow)
            return dialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requires the "resId" argument, so the fragment must be created through newInstance;
        // without it `!!` throws.
        resourceHelper = ResourceHelperRx(requireArguments().getString("resId")!!)
        wordToShow = requireArguments().getString("wordToShow", null)
        setStyle(STYLE_NO_FRAME, R.style.VoxyDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.stringdetails, container, false)
        root.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        list = root.findViewById<View>(android.R.id.list) as ExpandableListView?
        adapter = StringAdapter(
            requireActivity(),
            resourceHelper
        )
        // Shown when the adapter reports no groups, including when getGroupCount falls back to
        // zero.
        list!!.setEmptyView(root.findViewById(android.R.id.empty))
        list!!.setAdapter(adapter)
        root.findViewById<View>(R.id.close).setOnClickListener(this)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only the first entry whose text equals wordToShow exactly is expanded, because the loop
        // breaks on a match.
        if (null != wordToShow && wordToShow!!.isNotEmpty()) {
            val strings = resourceHelper!!.strings
            for (i in strings.indices) {
                if (strings[i].text == wordToShow) {
                    list!!.expandGroup(i)
                    // With no earlier group expanded, flat position i + 1 is the expanded group's
                    // detail row; the last group scrolls to itself instead, so with 5 strings
                    // index 2 scrolls to 3 and index 4 to 4.
                    if (i < strings.size - 1) {
                        list!!.smoothScrollToPosition(i + 1)
                    } else {
                        list!!.smoothScrollToPosition(i)
                    }
                    break
                }
            }
        }
    }

    override fun onClick(v: View) {
        // Only the close button registers this listener, so any click here dismisses the dialog.
        dismiss()
    }
}
