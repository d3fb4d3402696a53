/*
 * Holds the state for a paged word list and a card review mode, where the user marks each word as
 * known or not and time spent is reported to the server. The first page is fetched when the view
 * model is built into wordsData. Later pages come through shouldLoadMore and loadWords, which
 * append to the current list. callWordsRequest reads the shared filters and offset, and offset
 * grows by the page size after each page. viewState moves between the list, review and finish, and
 * three timers feed time reports and the answer sent for each card.
 */
package com.fennotra.news.view.wordbank

import androidx.lifecycle.MutableLiveData
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.SingleLiveEvent
import com.fennotra.news.mixin.SpentTimeCalculator
import com.fennotra.news.mixin.Utility
import com.fennotra.news.mixin.VMResult
import com.fennotra.news.mixin.toInt
import com.fennotra.news.model.BaseResponse
import com.fennotra.news.model.Category
import com.fennotra.news.model.Strength
import com.fennotra.news.model.Word
import com.fennotra.news.model.TimeOnTaskObject
import com.fennotra.news.model.WordKnownObject
import com.fennotra.news.view.base.VoxyViewModel
import com.fennotra.news.view.utils.CrashlyticsFilter
import timber.log.Timber
import java.util.Date

class WordBankViewModel : VoxyViewModel() {

    /**
     * WordBank is the list and Review is the card mode; Finish is posted only by
     * onBackButtonClicked when the view is not in Review.
     */
    sealed class ViewState {
        object WordBank : ViewState()
        object Review : ViewState()
        object Finish : ViewState()
    }

    /**
     * The sets are mutable and shared by reference with whoever passed them to applyFilters;
     * isFiltersUsed reports true when either set has items or starred is set.
     */
    data class WordsFilters(
        val strength: MutableSet<Strength> = mutableSetOf(),
        val category: MutableSet<Category> = mutableSetOf(),
        var starred: Boolean = false
    )

    private var isAllWordsLoaded = false
    private var isPageRequested = false
    /**
     * Server-side paging position passed to each words request; it rises by wordsLoadingLimit per
     * page, so pages start at 0, 20, 40, and refresh puts it back to 0.
     */
    var offset = 0
    private val wordsLoadingLimit = 20
    private val wordBankTimer = SpentTimeCalculator()
    private val wordDetailTotalTimer = SpentTimeCalculator()
    private val wordDetailUnfoldTimer = SpentTimeCalculator()
    /**
     * Cache that the words getter fills from a Success value, so a Refresh state can still show
     * the last list.
     */
    private var loadedWords = listOf<Word>()
    var filters = WordsFilters()

    val viewState = MutableLiveData<ViewState>(ViewState.WordBank)
    val isLoading = MutableLiveData(true)
    val filtersClicked = SingleLiveEvent<Boolean>()
    val wordsCounter = MutableLiveData(WordsCounter())
    val wordsTotal = MutableLiveData<Int>()
    val wordsData: MutableLiveData<VMResult<List<Word>>>

    init {
        wordsData = liveData {
            emit(VMResult.Loading)
            try {
                val result = callWordsRequest()

                // An empty first page becomes Empty rather than a Success with no items.
                if (result.isEmpty() || (result is BaseResponse<*> && result.results.isEmpty())) {
                    emit(VMResult.Empty)
                } else {
                    emit(VMResult.Success(result))
                }
            } catch (e: Exception) {
                Timber.e(e)
                if (CrashlyticsFilter.shouldRecord(e)) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
                emit(VMResult.Error(e))
            }
            // This runs after either branch, so after the first attempt the next page request asks
            // for offset 20.
            offset += wordsLoadingLimit
            isLoading.postValue(false)

        } as MutableLiveData<VMResult<List<Word>>>

        // Runs after wordsData exists, since clearReviewInfo reads words, which reads wordsData.
        startWordBank()
    }

    /**
     * Reading this has a side effect: a Success value is copied into loadedWords; Loading, Empty
     * and Error give an empty list.
     */
    val words: List<Word>
        get() {
            return when (wordsData.value) {
                is VMResult.Success<*> -> {
                    val data = (wordsData.value as VMResult.Success<List<Word>>).data
                    loadedWords = data
                    loadedWords
                }
                else -> {
                    when (wordsData.value) {
                        is VMResult.Refresh -> loadedWords
                        else -> emptyList()
                    }
                }
            }
        }

    val currentWord = MutableLiveData<Pair<Int, Word>>()
    val audioClicked = SingleLiveEvent<Word?>()

    /**
     * Counts cards moved through without wrapping; the card shown is at reviewOffset % words.size,
     * so with 20 words an offset of 25 shows index 5 while the Pair still carries 25.
     */
    var reviewOffset = 0

    fun isFiltersUsed() = filters.run { starred || strength.size > 0 || category.size > 0 }

    private fun startWordBank() {

        if (viewState.value != ViewState.WordBank) {
            viewState.postValue(ViewState.WordBank)
        }
        restartTimer()
        clearReviewInfo()
    }

    private fun startVocabularyReview() {

        viewState.postValue(ViewState.Review)
        val offset = reviewOffset % words.size
        currentWord.postValue(Pair(reviewOffset, words[offset]))
        restartTimer()
    }

    private fun restartTimer() {

        // All three timers are stopped first, so the per-card timers don't carry over between the
        // list and review.
        endTimers()

        // On each callback the timer's value is sent as time on the "wordbank" task in a new
        // coroutine.
        wordBankTimer.beginMeasurement(
            timeout = 60,
            ping = 15
        ) { timerVal ->
            launch {
                onTimerFinished(timerVal.toLong())
            }
        }
    }

    private fun endTimers() {

        wordBankTimer.endMeasurement()
        wordDetailUnfoldTimer.endMeasurement()
        wordDetailTotalTimer.endMeasurement()
    }

    // Reports the time spent in the word bank each time the timer pings.
    private suspend fun onTimerFinished(spentTime: Long) {
        Interactors.client.timeSpentOnTask(TimeOnTaskObject(spentTime.toInt(), "wordbank"))
    }

    fun showWordDetail() {

        wordDetailTotalTimer.beginMeasurement(
            timeout = 60,
            ping = 0
        ) { }
    }

    fun showMore() {

        wordDetailUnfoldTimer.beginMeasurement(60, 0) { }
    }

    fun knowWord(word: Word, isKnown: Boolean) {

        launch {

            wordDetailUnfoldTimer.endMeasurement()
            wordDetailTotalTimer.endMeasurement()

            // An unchanged answer skips both the counter and the server call, but the detail
            // timers have still been stopped above.
            if (word.isKnown == isKnown) {
                return@launch
            }
            // The counter object is changed in place and then posted again so observers see it.
            // Turning a word from false to true lowers notKnown and raises known, while a word
            // that was still null only gains the new side.
            val counter = wordsCounter.value!!

            if (isKnown) {

                if (word.isKnown == false) {
                    counter.notKnown--
                }
                counter.known++
            } else {
                counter.notKnown++

                if (word.isKnown == true) {
                    counter.known--
                }
            }
            word.isKnown = isKnown
            wordsCounter.postValue(counter)

            // The card moves on before the report is built, so the offset sent is the one after
            // this swipe.
            onSwipeCardRight()

            val responseTime = wordDetailTotalTimer.lastMeasurement()
            val unfoldTime = wordDetailUnfoldTimer.lastMeasurement()

            val offset = Date().time.let {
                // The zone offset in milliseconds becomes whole hours by integer division, so
                // 19800000 ms (5.5 h) is sent as 5.
                Utility.myTimezone.getOffset(it) / 1000 / 60 / 60
            }
            Interactors.client.markAsKnown(
                WordKnownObject(
                    utcHourOffset = offset,
                    secondsElapsed = responseTime.toFloat() / 1000,
                    timeTakenPreflip = unfoldTime.toFloat() / 1000,
                    offset = reviewOffset,
                    wordPerformance = mapOf(word.stringKey to isKnown.toInt)
                )
            )
        }
    }

    fun onSwipeCardLeft() {

        // The offset never goes below 0, so a left swipe on the first card shows that card again.
        if (reviewOffset > 0) {
            reviewOffset -= 1
        }

        val offset = if (words.isNotEmpty()) reviewOffset % words.size else reviewOffset
        currentWord.postValue(Pair(reviewOffset, words[offset]))
    }

    fun onSwipeCardRight() {

        if (words.isEmpty()) {
            return
        }

        reviewOffset += 1

        // Both arguments are reviewOffset, so loading starts once twice the offset reaches the
        // list size: with 20 words, at offset 10.
        if (reviewOffset < words.size) shouldLoadMore(reviewOffset, reviewOffset)

        val offset = reviewOffset % words.size
        currentWord.postValue(Pair(reviewOffset, words[offset]))
    }

    fun onAudioClicked(word: Word) {
        audioClicked.postValue(word)
    }

    private fun clearReviewInfo() {
        // Resets each loaded word's answer so a new review starts blank.
        words.map { it.isKnown = null }
        reviewOffset = 0
        wordsCounter.value = WordsCounter()
    }

    fun onFiltersClicked() {
        filtersClicked.call()
    }

    fun onVocabularyReviewClick() {
        startVocabularyReview()
    }

    fun onBackButtonClicked() {

        if (viewState.value == ViewState.Review) {
            startWordBank()
        } else {
            viewState.postValue(ViewState.Finish)
        }
    }

    fun shouldLoadMore(
        visibleItemCount: Int,
        firstItemVisiblePosition: Int
    ) {
        // Each guard blocks a duplicate or useless request. The last test fires near the end of
        // the list, for example 5 visible from position 15 with 20 words gives 20 >= 20.
        if (isLoading.value != true && !isPageRequested && !isAllWordsLoaded && words.isNotEmpty() &&
            (visibleItemCount + firstItemVisiblePosition) >= words.size
        ) {
            loadWords()
        }
    }

    private fun loadWords() {
        // Set before the coroutine starts, so a second scroll event in the same frame finds a
        // request already pending.
        isPageRequested = true
        launch {
            try {
                isLoading.postValue(true)
                val loadedWords = callWordsRequest()

                isLoading.postValue(false)
                isPageRequested = false

                // A page shorter than the limit, such as 13 words, marks the end so shouldLoadMore
                // stops asking.
                isAllWordsLoaded = wordsLoadingLimit > loadedWords.size

                offset += wordsLoadingLimit

                // New words are added after the current Success list; after refresh the value is
                // Loading, so the page starts a fresh list.
                val list = when (wordsData.value) {
                    is VMResult.Success<*> ->
                        (wordsData.value as VMResult.Success<List<Word>>).data
                    else -> mutableListOf()
                } + loadedWords

                val result = when {
                    list.isEmpty() -> VMResult.Empty
                    else -> VMResult.Success(list)
                }
                wordsData.postValue(result)
            } catch (t: Throwable) {

                wordsData.postValue(VMResult.Error())
            }
        }
    }

    private suspend fun callWordsRequest(): List<Word> {

        // Each filter set is turned into one comma-joined, lowercased string of its elements.
        val result = Interactors.client.words(
            strength = filters.strength.joinToString(",").lowercase(),
            category = filters.category.joinToString(",").lowercase(),
            starred = filters.starred,
            limit = wordsLoadingLimit,
            offset = offset
        )

        // The server's total is published apart from the loaded count, so the view can show it
        // before every page is in.
        wordsTotal.postValue(result.total)

        return result.words
    }

    fun refresh() {

        // The paging state is cleared so loadWords fetches from the first page and the end-of-list
        // flag no longer blocks loading.
        offset = 0
        isLoading.postValue(false)
        isAllWordsLoaded = false
        // Set at once (refresh runs on the main thread): loadWords appends the page to the list it finds here, which
        // must no longer be the old one when the answer comes before a posted value would be.
        wordsData.value = VMResult.Loading
        loadWords()
    }

    fun applyFilters(filters: WordsFilters) {
        // The new filters must be in place before refresh, because callWordsRequest reads them
        // when the request is made.
        this.filters = filters
        wordsData.postValue(VMResult.Loading)
        refresh()
    }

    fun onPaused() {

        wordBankTimer.onPause()
        // The per-card timers are paused or resumed only in Review, the only state where cards are
        // shown.
        if (viewState.value == ViewState.Review) {
            wordDetailUnfoldTimer.onPause()
            wordDetailTotalTimer.onPause()
        }
    }

    fun onResumed() {

        wordBankTimer.onResume()
        if (viewState.value == ViewState.Review) {
            wordDetailUnfoldTimer.onResume()
            wordDetailTotalTimer.onResume()
        }
    }

    fun onUserInteraction() {
        wordBankTimer.onUserInteraction()
        if (viewState.value == ViewState.Review) {
            wordDetailUnfoldTimer.onUserInteraction()
            wordDetailTotalTimer.onUserInteraction()
        }
    }

    fun onDestroy() {
        endTimers()
    }

    /**
     * Both counts are var so knowWord can change them in place; clearReviewInfo replaces the whole
     * object with zeros.
     */
    data class WordsCounter(var known: Int = 0, var notKnown: Int = 0)
}
