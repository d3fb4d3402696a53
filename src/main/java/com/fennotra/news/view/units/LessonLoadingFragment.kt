/*
 * Loads a lesson through two child fragments. A LessonLoaderFragment goes in the right pane, built
 * from this fragment's lesson and explore arguments. A ResourceLoadingFragment goes in the left
 * pane, which is visible only in landscape. The children are added only on a fresh start, the
 * hidden and mid-activity flags are saved and read back after recreation, and hidden changes are
 * passed on to the right-pane child.
 */
package com.fennotra.news.view.units

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.fennotra.news.R
import com.fennotra.news.mixin.setVisible
import com.fennotra.news.view.base.VoxyFragment

class LessonLoadingFragment : VoxyFragment() {

    companion object {
        const val KEY_LESSON = "KEY_LESSON"
        const val KEY_EXPLORE = "KEY_EXPLORE"
        const val KEY_IS_MID_ACTIVITY = "KEY_IS_MID_ACTIVITY"
        const val KEY_IS_HIDDEN = "KEY_IS_HIDDEN"

        private const val TAG_RIGHT_SIDE = "TAG_RIGHT_SIDE"
    }

    var correct: Int = 0
    private var isMidActivity: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        retainInstance = false

        // Hides the fragment again if the flag written in onSaveInstanceState says it was hidden
        // at save time.
        if (savedInstanceState != null && savedInstanceState.getBoolean(KEY_IS_HIDDEN)) {
            requireActivity().supportFragmentManager.beginTransaction().hide(this).commit()
        }

        // Taken from the arguments first; onViewCreated replaces it with the saved value after
        // recreation.
        isMidActivity = requireArguments().getBoolean(KEY_IS_MID_ACTIVITY, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.lesson_info_container, container, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(KEY_IS_MID_ACTIVITY, isMidActivity)
        outState.putBoolean(KEY_IS_HIDDEN, isHidden)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // the lesson loader goes into the right pane of the child fragment manager
        val args = Bundle()
        // The !! makes a missing lesson argument fail at this point.
        args.putString(KEY_LESSON, requireArguments().getString(KEY_LESSON)!!)
        args.putBoolean(KEY_EXPLORE, requireArguments().getBoolean(KEY_EXPLORE, false))
        val lessonLoader = LessonLoaderFragment()
        lessonLoader.arguments = args
        // After recreation the child fragment manager already holds this child under
        // TAG_RIGHT_SIDE, so it is added only when there is no saved state.
        if (savedInstanceState == null) {
            childFragmentManager
                .beginTransaction()
                .add(R.id.rightPane, lessonLoader, TAG_RIGHT_SIDE)
                .commit()
        }

        // Built on every call but committed only on a fresh start.
        val leftPane = ResourceLoadingFragment()
        if (savedInstanceState != null) {
            isMidActivity = savedInstanceState.getBoolean(KEY_IS_MID_ACTIVITY)
        } else {
            childFragmentManager
                .beginTransaction()
                .add(R.id.leftPane, leftPane)
                .commit()
        }
        val layout = view.findViewById<FrameLayout>(R.id.leftPane)
        // The left pane exists in every orientation but is shown only in landscape, so in portrait
        // just the loader is visible.
        layout!!.setVisible(resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Requires the right-pane child to be registered under TAG_RIGHT_SIDE; the !! throws
        // otherwise.
        childFragmentManager.findFragmentByTag(TAG_RIGHT_SIDE)!!.onHiddenChanged(hidden)
    }

    /**
     * Hands control to the host to start parsing; the cast throws if the host is any other
     * activity.
     */
    fun onActivityLoadFinished() {
        (activity as ActivitySequenceActivity).startActivityParsing()
    }
}
