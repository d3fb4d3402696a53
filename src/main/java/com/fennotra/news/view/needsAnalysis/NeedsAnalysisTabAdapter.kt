/*
 * Feeds a ViewPager with one module fragment per needs-analysis module and forwards screen actions
 * to the page in view. All fragments are created up front and kept in pages, so getItem returns
 * the same instance for a given position. currentPage connects the pager's position to those
 * instances, and every forwarding call goes through it.
 */
package com.fennotra.news.view.needsAnalysis

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.fennotra.news.model.ModuleErrors
import com.fennotra.news.model.NeedsAnalysisProgress

/**
 * One page per needs-analysis module after the first (the orientation has no page), so page n
 * shows moduleProgresses[n + 1]. The calls below act on the page the pager shows.
 */
class NeedsAnalysisTabAdapter(
    private val pager: ViewPager,
    progress: NeedsAnalysisProgress,
    fragmentManager: FragmentManager,
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * A null list gives no pages, and so does a list with one item, because only the first item is
     * dropped.
     */
    private val modules = progress.moduleProgresses.orEmpty().drop(1).map { it.module }
    private val pages = modules.map { NeedsAnalysisModuleFragment.newInstance(it) }

    private val currentPage: NeedsAnalysisModuleFragment?
        get() = pages.getOrNull(pager.currentItem)?.takeIf { it.view != null }

    /**
     * The count is fixed when the adapter is built, so a changed progress needs a new adapter.
     */
    override fun getCount(): Int = pages.size

    override fun getItem(position: Int): Fragment = pages[position]

    /** The shown module with the answers given on its page. */
    fun collectData(): NeedsAnalysisProgress.Module? = currentPage?.collectData()

    /** Height of the shown page's content, or null before it is laid out. */
    val contentHeight: Int?
        get() = currentPage?.getContentHeight()?.takeIf { it > 0 }

    fun scrollToTop() {
        currentPage?.scrollToTop()
    }

    fun showError(errors: List<ModuleErrors.ModuleError>) {
        currentPage?.showError(errors)
    }
}
