/*
 * Builds the NavDirections for three actions that leave the content overview screen: to a word
 * list, to a word card and to a resource screen. The private constructor stops instantiation, so
 * callers use the companion factories. Each factory returns a private data class typed only as
 * NavDirections. Each of these classes keeps its argument and builds a new Bundle on every read of
 * arguments. It puts the value as Parcelable if the declared class implements it, otherwise as
 * Serializable, and otherwise throws UnsupportedOperationException.
 */
package com.fennotra.news.view.lessonLab.contentOverview

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.fennotra.news.R
import com.fennotra.news.datalayer.catalog.activityLab.ActivityLabKeyword
import com.fennotra.news.domain.catalog.activityLab.ResourceDialogData
import com.fennotra.news.domain.catalog.lessonLab.wordList.WordListData
import java.io.Serializable

class ContentOverviewFragmentDirections private constructor() {
    /**
     * As a data class it has equals based on wordListData, so two directions built from equal data
     * compare equal.
     */
    private data class ToWordList(
        val wordListData: WordListData
    ) : NavDirections {
        override val actionId: Int = R.id.to_word_list

        /**
         * This is computed on every access, so a failed type check shows up when navigation reads
         * the arguments, not when toWordList is called.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(WordListData::class.java)) {
                    result.putParcelable("word_list_data", this.wordListData as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(WordListData::class.java)) {
                    result.putSerializable("word_list_data", this.wordListData as
                            Serializable)
                } else {
                    throw UnsupportedOperationException(WordListData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    /**
     * Follows the same Parcelable-then-Serializable order as ToWordList, putting the value under
     * the key "keyword".
     */
    private data class ToWordCard(
        val keyword: ActivityLabKeyword
    ) : NavDirections {
        override val actionId: Int = R.id.to_word_card

        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(ActivityLabKeyword::class.java)) {
                    result.putParcelable("keyword", this.keyword as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ActivityLabKeyword::class.java)){
                    result.putSerializable("keyword", this.keyword as Serializable)
                } else {
                    throw UnsupportedOperationException(ActivityLabKeyword::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    /**
     * Differs from the other two only in its action id, its argument type and its bundle key
     * "data".
     */
    private data class ToResourceFragment(
        val data: ResourceDialogData,
    ) : NavDirections {
        override val actionId: Int = R.id.to_resource_fragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(ResourceDialogData::class.java)) {
                    result.putParcelable("data", data as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ResourceDialogData::class.java)) {
                    result.putSerializable("data", data as Serializable)
                } else {
                    throw UnsupportedOperationException(ResourceDialogData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    companion object {
        /**
         * The factories return plain NavDirections, so callers can pass the result straight to a
         * NavController's navigate without seeing the concrete classes.
         */
        fun toWordList(wordListData: WordListData): NavDirections = ToWordList(wordListData)

        fun toWordCard(keyword: ActivityLabKeyword): NavDirections = ToWordCard(keyword)

        fun toResourceFragment(data: ResourceDialogData): NavDirections = ToResourceFragment(data)
    }
}
