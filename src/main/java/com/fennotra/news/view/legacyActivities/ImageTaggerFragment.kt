/*
 * Hosts the image tagging activity as a sequence of child fragments swapped into one container. An
 * intro fragment comes first, then the chooser, then a question fragment for each picked keyword,
 * with a return to the chooser after each answer. The inherited correctKeys and incorrectKeys
 * lists are the shared state: endWord fills them, the chooser reads them to mark tags, and
 * finishActivity passes them to the host activity. Every swap uses commitAllowingStateLoss, so it
 * does not throw once state has been saved.
 */
package com.fennotra.news.view.legacyActivities

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentTransaction
import com.fennotra.news.R
import com.fennotra.news.mixin.Vars
import com.fennotra.news.model.VoxyString

class ImageTaggerFragment : VoxyActivityFragment() {

    companion object {
        fun newInstance(resId: String?): ImageTaggerFragment {
            val args = Bundle()
            val fragment = ImageTaggerFragment()
            args.putString("resId", resId)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getFragmentName(): String = "Picture Perfect"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance, and the answer lists it holds, across configuration changes.
        retainInstance = true
        // Runs only on first creation, because after recreation the child fragment manager
        // restores whichever child was showing.
        if (savedInstanceState == null) {
            val helper = resourceHelper
            // Without a resource helper no intro fragment is added, and the container stays empty.
            if (helper != null) {
                childFragmentManager.beginTransaction()
                    .replace(
                        R.id.imagetagger_fragment_container,
                        PreImageTaggerFragment.newInstance(helper.id),
                        "pre_frag"
                    )
                    .commitAllowingStateLoss()
            }
        }
    }

    override fun getActivityView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(
        R.layout.image_tagger,
        container,
        false
    )

    override fun getActivityDescription(context: Context): String =
            context.getString(R.string.activity_imagetagger_description)

    override fun getActivityType(): Vars.EActivityType = Vars.EActivityType.IMAGETAGGER

    fun endPreActivity() {
        childFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
            .replace(
                R.id.imagetagger_fragment_container,
                ImageTaggerChooserFragment.newInstance(
                    resourceHelper!!.id
                ), "chooser_fragment"
            )
            .commitAllowingStateLoss()
    }

    /**
     * Records timing on the string and adds it to one list at most once. It then swaps in a fresh
     * chooser, which rebuilds its tags from the updated lists.
     */
    fun endWord(string: VoxyString, isCorrect: Boolean, startTime: Long, endTime: Long) {
        string.setTiming(startTime, endTime)
        if (isCorrect) {
            if (!correctKeys.contains(string)) correctKeys.add(string)
        } else {
            if (!incorrectKeys.contains(string)) incorrectKeys.add(string)
        }
        val transaction: FragmentTransaction = childFragmentManager.beginTransaction()
        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
        transaction.replace(
            R.id.imagetagger_fragment_container,
            ImageTaggerChooserFragment.newInstance(resourceHelper!!.id),
            "chooser_fragment"
        )
        // Progress is the answered share as a whole percent, truncated: 3 answered out of 7
        // strings gives 42.857, reported as 42. An empty allStrings gives NaN or infinity, which
        // toInt turns into 0 or Int.MAX_VALUE.
        val doubleStringSize = allStrings.size.toDouble()
        val doubleCorrectAndIncorrectSize = (correctKeys.size + incorrectKeys.size).toDouble()
        setProgress((doubleCorrectAndIncorrectSize / doubleStringSize * 100).toInt())
        transaction.commitAllowingStateLoss()
    }

    fun startImageActivity(string: VoxyString) {
        childFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
                .replace(
                        R.id.imagetagger_fragment_container,
                        ImageTaggerQuestionFragment.newInstance(
                        string,
                        strikeCount,
                        resourceHelper!!.id
                ))
                .commitAllowingStateLoss()
    }

    fun finishActivity() {
        // Does nothing unless this fragment is visible, so a delayed call from a chooser that
        // fires after this fragment has left the screen has no effect.
        if (isVisible) {
            (activity as ActivityHandler?)!!.finishCurrentActivity(
                    correctKeys,
                    incorrectKeys,
                    getActivityType()
            )
        }
    }
}
