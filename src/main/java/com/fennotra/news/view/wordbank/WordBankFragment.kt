/*
 * Shows the user's word bank as a scrolling list with a total-word header, a filter button and a
 * vocabulary-review button. The fragment observes two LiveData streams from WordBankViewModel and
 * switches view visibility by the VMResult state. Clicks, pull-to-refresh and reaching the end of
 * the list are passed back to the same view model. The binding exists only between onCreateView
 * and onDestroyView, and every view access depends on it.
 */
package com.fennotra.news.view.wordbank

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.R
import com.fennotra.news.databinding.WordbankFragmentBinding
import com.fennotra.news.mixin.VMResult
import com.fennotra.news.mixin.disableSkeleton
import com.fennotra.news.mixin.enableSkeleton
import com.fennotra.news.mixin.gone
import com.fennotra.news.mixin.visible
import com.fennotra.news.view.base.VoxyFragment
import org.jetbrains.anko.sdk27.coroutines.onClick

class WordBankFragment : VoxyFragment(R.layout.wordbank_fragment) {

    /**
     * Scoped to the host activity, so this fragment and WordBankActivity share one instance that
     * outlives view recreation.
     */
    private val viewModel by activityViewModels<WordBankViewModel>()
    private lateinit var adapter: WordBankAdapter
    private var _binding: WordbankFragmentBinding? = null

    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    val binding
        get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = WordbankFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the fragment from holding the destroyed view tree; later
        // reads of binding throw.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().actionBar?.title = getString(R.string.wordBank)
        setupView()

        viewModel.wordsTotal.observe(viewLifecycleOwner) {
            // A null total throws here.
            binding.vTotalWords.text = buildTotalWordsString(it!!)
        }

        viewModel.wordsData.observe(viewLifecycleOwner) {
            // Each state sets the header skeleton, empty view, list and review button together so
            // they stay consistent; Refresh only redraws the current items without changing
            // visibility.
            when (it) {
                is VMResult.Loading -> {
                    binding.vHeaderContainer.enableSkeleton()
                    binding.vEmptyContent.gone()
                    binding.vRecycler.visible()
                    binding.vVocabularyReview.gone()
                    // Clears old words so stale rows are not shown under the loading skeleton.
                    adapter.words = emptyList()
                }
                is VMResult.Error -> {
                    // Visibility is left as it was, so the previous list or skeleton stays on
                    // screen.
                    Toast.makeText(requireContext(), R.string.failedTryAgain, Toast.LENGTH_SHORT).show()
                }
                is VMResult.Success -> {
                    binding.vHeaderContainer.disableSkeleton()
                    binding.vEmptyContent.gone()
                    binding.vRecycler.visible()
                    binding.vVocabularyReview.visible()
                    adapter.words = it.data
                }

                is VMResult.Empty -> {
                    binding.vHeaderContainer.disableSkeleton()
                    binding.vEmptyContent.visible()
                    // The adapter keeps its last words; they are only hidden.
                    binding.vRecycler.gone()
                    binding.vVocabularyReview.gone()
                }
                is VMResult.Refresh -> adapter.notifyDataSetChanged()
                else -> {}
            }
        }
    }

    private fun setupView() {
        binding.vFilterButton.onClick {
            viewModel.onFiltersClicked()
        }
        binding.vVocabularyReview.onClick {
            viewModel.onVocabularyReviewClick()
        }
        binding.vRefresher.setOnRefreshListener {
            onRefresh()
        }
        (requireActivity() as WordBankActivity).provideFiltersCallingView(binding.vFilterButton)
        setupRecycler()
        // Set once at setup: the primary colour when filters are in use, black otherwise.
        binding.vFilterButton.imageTintList = if (viewModel.isFiltersUsed()) ColorStateList.valueOf(requireContext().getColor(R.color.primary)) else ColorStateList.valueOf(Color.BLACK)
    }

    private fun setupRecycler() {
        val layoutManager = LinearLayoutManager(requireContext())
        binding.vRecycler.layoutManager =  layoutManager
        // The adapter gets the view model itself, so row actions reach it directly.
        adapter = WordBankAdapter(viewModel)
        binding.vRecycler.adapter = adapter
        setupScrollListener(layoutManager)
    }

    // Asks for more words once the last item of the list becomes visible.
    private fun setupScrollListener(layoutManager: LinearLayoutManager) = binding.vRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // With 20 items this fires when position 19 is visible, and on every scroll event
            // while it stays visible. With no items both sides are -1, since the layout manager
            // reports no position.
            if (layoutManager.findLastVisibleItemPosition() == adapter.itemCount - 1) {
                // Passes the number of attached rows and the first visible position.
                viewModel.shouldLoadMore(recyclerView.childCount, layoutManager.findFirstVisibleItemPosition())
            }
        }
    })

    private fun onRefresh() {
        // The spinner is hidden at once rather than after the reload finishes.
        binding.vRefresher.isRefreshing = false
        viewModel.refresh()
    }

    /**
     * Inserts the count into the total_words string resource.
     */
    private fun buildTotalWordsString(total: Int) = getString(R.string.total_words, total)
}
