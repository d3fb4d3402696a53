/*
 * Shows a teacher's profile, read from a serialized Teacher in the launching intent, and lists the
 * teacher's bookable times for the session length held in PrivateClassFilters. Times are requested
 * from the backend only when the user's credits cover a session. The adapter parses, sorts and
 * groups them into one card per day, and shows skeleton cards while no times are loaded. Picking
 * another length stores it, clears the list and asks again. Tapping a time chip opens
 * BookingClassActivity through the result launcher, and a RESULT_OK reply closes this screen too.
 */
package com.fennotra.news.view.privateClasses

import android.animation.LayoutTransition
import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentContainerView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.fennotra.news.R
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.Utility
import com.fennotra.news.mixin.disableSkeleton
import com.fennotra.news.mixin.enableSkeleton
import com.fennotra.news.mixin.executeRequest
import com.fennotra.news.mixin.gone
import com.fennotra.news.mixin.isTiramisu
import com.fennotra.news.mixin.removeYear
import com.fennotra.news.mixin.visible
import com.fennotra.news.mixin.withUTCTimezone
import com.fennotra.news.model.Teacher
import com.fennotra.news.view.widget.loadImage
import java.io.Serializable
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.jetbrains.anko.setTextResource
import org.jetbrains.anko.sdk27.coroutines.onClick

class TeacherProfileActivity : PrivateClassBaseActivity() {

    companion object {
        const val KEY_TEACHER = "key_teacher"
        const val REQUEST_CODE = 333

        /**
         * The cast makes putExtra store the teacher as a Serializable, which onCreate reads back
         * under the same key.
         */
        fun newInstance(context: Context, teacher: Teacher): Intent {
            return Intent(context, TeacherProfileActivity::class.java).apply {
                putExtra(KEY_TEACHER, teacher as Serializable)
            }
        }
    }

    /**
     * Assigned in onCreate, before any chip exists to call launch; AndroidX needs result
     * registration done before the activity is started.
     */
    private lateinit var resultLauncher: ActivityResultLauncher<Intent>
    private val adapter = TeacherTimesAdapter()
    /**
     * Stays null if the extra is missing; then the name fields are empty, the availability request
     * sends a null tutor id and chip taps do nothing.
     */
    private var teacher: Teacher? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.private_classes_teacher_profile_activity)

        // A booking that returns RESULT_OK also closes this profile, so the user does not come
        // back to a stale list of times.
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                finish()
            }
        }

        intent.apply {
            val teacher: Teacher?

            if (isTiramisu()) {
                teacher = getSerializableExtra(KEY_TEACHER, Teacher::class.java)
            } else {
                @Suppress("DEPRECATION")
                teacher = getSerializableExtra(KEY_TEACHER) as? Teacher
            }

            // The property is set only when a teacher was found, so it keeps its null default
            // otherwise.
            if (teacher != null)
                this@TeacherProfileActivity.teacher = teacher
        }

        title = teacher?.name

        findViewById<RecyclerView>(R.id.vTimesRecycler).run {
            layoutManager = LinearLayoutManager(this@TeacherProfileActivity)
            adapter = this@TeacherProfileActivity.adapter
        }
        // The adapter is attached first, so its four skeleton cards show until the response
        // arrives.
        getAvailability()

        findViewById<ImageView>(R.id.vTeacherImage).loadImage(teacher?.imageUrlMobile, rounded = true)
        findViewById<TextView>(R.id.vTeacherName).text = teacher?.name
        // Blank or null location and languages hide their whole container; the text is still
        // assigned, which is harmless.
        if (teacher?.location.isNullOrBlank())
            findViewById<View>(R.id.vLocationContainer).gone()
        findViewById<TextView>(R.id.vLocation).text = teacher?.location
        if (teacher?.languages.isNullOrBlank())
            findViewById<View>(R.id.vLanguagesContainer).gone()
        findViewById<TextView>(R.id.vLanguages).text = teacher?.languages

        findViewById<TextView>(R.id.vPersonal).text = teacher?.personal
        findViewById<TextView>(R.id.vSpeciality).text = teacher?.specialty
        findViewById<TextView>(R.id.vExperience).text = teacher?.teaching
        findViewById<TextView>(R.id.vEducation).text = teacher?.education
        // Both null and false certification show the "no" string.
        findViewById<TextView>(R.id.vCertification).setTextResource(if (teacher?.certification == true) R.string.yestext else R.string.notext)

        // Animates size changes of the container when the additional-info block below is shown or
        // hidden.
        findViewById<ViewGroup>(R.id.vContainer).layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        val expandBtn = findViewById<MaterialButton>(R.id.vMoreButton)
        val additionalInfoContainer = findViewById<LinearLayout>(R.id.vAdditionalInfoContainer)
        // Toggles on the block's current visibility and flips the button's arrow icon and label to
        // match.
        expandBtn.onClick {
            if (additionalInfoContainer.isVisible) {
                additionalInfoContainer.gone()
                expandBtn.setIconResource(R.drawable.ic_angle_down)
                expandBtn.setTextResource(R.string.more)
            } else {
                additionalInfoContainer.visible()
                expandBtn.setIconResource(R.drawable.ic_angle_up)
                expandBtn.setTextResource(R.string.less)
            }
        }

        // Each option is the length_min string filled with the minutes, so 30 becomes that string
        // with "30" in it.
        val lengths = arrayOf(15, 30, 45, 60).map {
            getString(R.string.length_min, it.toString())
        }
        val lengthAdapter = object : ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, lengths) {}

        findViewById<AutoCompleteTextView>(R.id.vChosenLength).apply {
            // Preselects the length already stored in PrivateClassFilters.
            setText(getString(R.string.length_min, PrivateClassFilters.chosenLength.toString()), true)
            setAdapter(lengthAdapter)
            // TYPE_NULL blocks typing, so the field only changes through the dropdown.
            inputType = InputType.TYPE_NULL
            setOnItemClickListener { _, _, _, _ ->
                val new = text.toString().replace("[^0-9]".toRegex(), "").toInt()
                // The line above keeps only the label's digits, so a label built from 45 gives 45.
                // Picking the current length again returns early and sends no request.
                if (PrivateClassFilters.chosenLength == new) return@setOnItemClickListener
                PrivateClassFilters.chosenLength = new
                // Emptying the list brings back the skeleton cards while the new request runs.
                this@TeacherProfileActivity.adapter.setTeacherTimes(listOf())
                getAvailability()
            }
        }
    }

    /**
     * Loads times for the stored length and this teacher, or shows the no-credits message instead
     * when the user cannot pay for a session.
     */
    private fun getAvailability() {
        val vTimesRecycler = findViewById<RecyclerView>(R.id.vTimesRecycler)
        val vNoCredits = findViewById<TextView>(R.id.vNoCredits)
        // The check uses the credits known locally and the per-session cost from
        // PrivateClassFilters; both views are switched here so each branch leaves exactly one
        // visible.
        if (Interactors.userManager.credits >= PrivateClassFilters.creditsForSession) {
            vNoCredits.gone()
            vTimesRecycler.visible()
            this@TeacherProfileActivity.executeRequest(
                Interactors.client.getTeachersAvailability(
                    duration = PrivateClassFilters.chosenLength,
                    teacher = teacher?.tutorId
                ),
                {
                    // Only the first tutor's times are used. A null response, an empty tutor list
                    // or null times are all handled as an error.
                    val times = it?.tutors?.firstOrNull()?.times
                    if (times != null) {
                        vTimesRecycler.visible()
                        adapter.setTeacherTimes(times)
                    } else {
                        onAvailabilityError()
                    }
                },
                {
                    // A failed request takes the same path as an empty answer.
                    onAvailabilityError()
                }
            )
        } else {
            vNoCredits.visible()
            vTimesRecycler.gone()
        }
    }

    /**
     * Hides the list and shows a short generic error toast.
     */
    private fun onAvailabilityError() {
        findViewById<View>(R.id.vTimesRecycler).gone()
        Toast.makeText(this@TeacherProfileActivity, R.string.error_something_wrong, Toast.LENGTH_SHORT).show()
    }

    /**
     * Every close, including the one after a successful booking, plays the slide animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    inner class TeacherTimesAdapter: RecyclerView.Adapter<Holder>() {

        /**
         * Each pair holds a short date label without the year and that day's times in ascending
         * order.
         */
        var times: List<Pair<String, List<Date>>> = listOf()

        // Four skeleton cards are shown while no times are loaded
        override fun getItemCount() = if (times.isEmpty()) 4 else times.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            return Holder(LayoutInflater.from(parent.context).inflate(R.layout.private_classes_teacher_times_card, parent, false))
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            // A null item tells the holder to draw a skeleton.
            holder.bind(if (times.isEmpty()) null else times[position])
        }

        /**
         * Each backend string is parsed as UTC and the dates are sorted before grouping. groupBy
         * keeps first-seen order, so the day cards stay chronological. Days are keyed by the local
         * short date, so two slots on the same local day end up as two chips on one card. An empty
         * input leaves times empty, which brings back the four skeletons.
         */
        fun setTeacherTimes(teacherTimes: List<String>) {
            val parsedTeacherTimes = teacherTimes.mapNotNull { Utility.backendDateFormat.withUTCTimezone().parse(it) }.sorted()
            times = parsedTeacherTimes.groupBy {
                DateFormat.getDateInstance(DateFormat.SHORT).removeYear().format(it)
            }.toList()
            // A full refresh is needed because the count can switch between the skeleton count and
            // the real number of days.
            notifyDataSetChanged()
        }

    }

    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * A null pair draws a skeleton and returns; otherwise the skeleton is removed and the card
         * is filled from the pair.
         */
        fun bind(times: Pair<String, List<Date>>?) {
            if (times == null) {
                (itemView as ViewGroup).enableSkeleton { }
                return
            }
            (itemView as ViewGroup).disableSkeleton()

            val dayOfWeekFormatter = SimpleDateFormat("EEE", Locale.getDefault())
            // The weekday comes from the day's first time; groupBy never makes an empty group.
            itemView.findViewById<TextView>(R.id.vDayOfWeek).text = dayOfWeekFormatter.format(times.second.first())
            itemView.findViewById<TextView>(R.id.vDate).text = times.first
            itemView.findViewById<ChipGroup>(R.id.vTimeGroup).apply {
                // Recycled holders still carry chips from their previous day, so those are cleared
                // first.
                removeAllViews()
                times.second.forEach {
                    addChip(this, it)
                }
            }
        }

        /**
         * Inflates without attaching, takes the Chip from the inflated view, labels it with the
         * locale time and adds it to the group.
         */
        private fun addChip(chipGroup: ChipGroup, date: Date) {
            val chip = LayoutInflater.from(chipGroup.context).inflate(
                R.layout.private_classes_teachers_chip_view,
                chipGroup,
                false
            ).findViewById<Chip>(R.id.vChip)
            chip.apply {
                text = Utility.timeFormatted(chipGroup.context, date)
                onClick {
                    onChipClicked(date)
                }
                chipGroup.addView(this)
            }
        }

        /**
         * The booking screen gets the slot formatted back into the backend UTC format.
         * REORDER_TO_FRONT brings back an existing booking instance instead of stacking a new one.
         * Nothing happens while teacher is null.
         */
        fun onChipClicked(date: Date) {
            val options = ActivityOptions.makeCustomAnimation(this@TeacherProfileActivity, R.anim.slide_in_left, R.anim.slide_out_right).toBundle()
            teacher?.let {
                resultLauncher.launch(
                    BookingClassActivity.newInstance(
                        context = itemView.context,
                        teacher = it,
                        dateTime = Utility.backendDateFormat.withUTCTimezone().format(date)
                    ).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                )
            }
        }

    }

}
