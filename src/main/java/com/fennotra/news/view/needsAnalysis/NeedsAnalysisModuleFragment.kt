/*
 * Shows one needs-analysis module: a title built from its description, optional help and prompt
 * texts, and its question rendered by NeedsAnalysisDynamicAdapter in a list. newInstance stores
 * the module in the arguments, and onCreateView reads it back before building the views. After
 * onCreateView has run, the host can read the module back with collectData, scroll the page to the
 * top, pass validation errors to the adapter, or read the content height.
 */
package com.fennotra.news.view.needsAnalysis

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fennotra.news.R
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.gone
import com.fennotra.news.mixin.isTiramisu
import com.fennotra.news.model.ModuleErrors
import com.fennotra.news.model.NeedsAnalysisProgress
import com.fennotra.news.view.base.VoxyFragment
import com.fennotra.news.view.needsAnalysis.components.NeedsAnalysisDynamicAdapter

class NeedsAnalysisModuleFragment : VoxyFragment() {

    companion object {
        fun newInstance(progress: NeedsAnalysisProgress.Module): NeedsAnalysisModuleFragment {
            return NeedsAnalysisModuleFragment().apply {
                // The module travels as a Serializable under the "progress" key, which
                // onCreateView reads back.
                arguments = Bundle().apply {
                    putSerializable("progress", progress)
                }
            }
        }
    }

    lateinit var vTitle: TextView
    lateinit var vHelpText: TextView
    lateinit var vPrompt: TextView
    lateinit var vRecycler: RecyclerView
    lateinit var vScroll: NestedScrollView
    lateinit var vContent: View
    private lateinit var adapter: NeedsAnalysisDynamicAdapter
    private var module: NeedsAnalysisProgress.Module? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        arguments?.let {

            val module: NeedsAnalysisProgress.Module? =
                if (isTiramisu()) {
                    it.getSerializable(
                        "progress",
                        NeedsAnalysisProgress.Module::class.java
                    )
                } else it.getSerializable("progress") as? NeedsAnalysisProgress.Module

            // A missing or unreadable argument leaves any module already held in place.
            if (module != null) this.module = module
        }

        val inflateView = LayoutInflater.from(requireContext())
            .inflate(R.layout.needs_analysis_module_fragment, null)

        vTitle = inflateView.findViewById(R.id.title)
        vHelpText = inflateView.findViewById(R.id.help_text)
        vPrompt = inflateView.findViewById(R.id.prompt)
        vRecycler = inflateView.findViewById(R.id.recycler)
        vScroll = inflateView.findViewById(R.id.scroll)
        vContent = inflateView.findViewById(R.id.content)

        val description = module?.description
            ?.replace("%s", Interactors.userManager.firstName, false)
        vTitle.text = description

        vHelpText.text = module?.helpText
        // Empty or missing help text hides the view rather than leaving a blank line; the prompt
        // below follows the same rule.
        if (module?.helpText.isNullOrEmpty()) vHelpText.gone()

        vPrompt.text = module?.promptText
        if (module?.promptText.isNullOrEmpty()) vPrompt.gone()

        adapter = NeedsAnalysisDynamicAdapter(
            requireContext(),
            module?.question!!
        )

        vRecycler.layoutManager = LinearLayoutManager(context)
        vRecycler.adapter = adapter

        return inflateView
    }

    fun collectData(): NeedsAnalysisProgress.Module? {
        // Returns the module object held by this fragment, or null if none was read.
        return module
    }

    fun scrollToTop() {
        vScroll.scrollTo(0,0)
    }

    fun showError(errors: List<ModuleErrors.ModuleError>) {
        // The adapter is lateinit, so this call is valid only after onCreateView.
        adapter.setErrors(errors)
    }

    /**
     * A view's height stays 0 until it has been laid out.
     */
    fun getContentHeight() = vContent.height
}
