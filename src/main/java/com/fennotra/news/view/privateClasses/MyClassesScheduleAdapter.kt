/*
 * Shows the user's booked private classes in a RecyclerView, with three skeleton rows while the
 * list is empty. Callers replace the list with setData or clear, add a new booking at the top with
 * addClass, and mark a class cancelled with cancelClassWithId; each of these calls notifies the
 * adapter so that onBindViewHolder redraws the rows. Binding chooses how to parse the start time
 * from isJustBooked, switches the join, cancel and details buttons by whether joining is open, and
 * sets a status badge. Join taps go to the constructor's listener, and row or details taps open
 * the class summary with a slide animation.
 */
package com.fennotra.news.view.privateClasses

import android.app.ActivityOptions
import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.AppController
import com.fennotra.news.R
import com.fennotra.news.mixin.Utility
import com.fennotra.news.mixin.capitalize
import com.fennotra.news.mixin.disableSkeleton
import com.fennotra.news.mixin.enableSkeleton
import com.fennotra.news.mixin.gone
import com.fennotra.news.mixin.isTimeToJoinClass
import com.fennotra.news.mixin.removeYear
import com.fennotra.news.mixin.setVisible
import com.fennotra.news.mixin.visible
import com.fennotra.news.mixin.withUTCTimezone
import com.fennotra.news.model.PrivateClass
import com.fennotra.news.view.widget.loadImage
import java.text.DateFormat
import java.util.Calendar
import java.util.Date
import org.jetbrains.anko.setTextResource
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * The listener gets the class's joinOnUrl flag, joinUrl and id when its join button is tapped; the
 * adapter never opens the meeting itself.
 */
class MyClassesScheduleAdapter(private val joinMeetingListener: (joinOnUrl: Boolean, classUrl: String, classId: Int) -> Unit)
    : RecyclerView.Adapter<MyClassesScheduleAdapter.Holder>() {

    /**
     * setData keeps the caller's list as it is, so later addClass and cancelClassWithId calls
     * change that same list.
     */
    private var privateClasses: MutableList<PrivateClass> = mutableListOf()

    fun setData(classes: MutableList<PrivateClass>) {
        privateClasses = classes
        notifyDataSetChanged()
    }

    fun clear() {
        privateClasses = mutableListOf()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.private_classes_my_schedule_item, parent, false))

    // While no classes are loaded, three skeleton placeholder rows are shown
    override fun getItemCount(): Int = if (privateClasses.isEmpty()) 3 else privateClasses.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // With no data, each of the three placeholder positions only gets a skeleton, so
        // privateClasses is never indexed while it is empty.
        if (privateClasses.isEmpty()) {
            (holder.itemView as ViewGroup).enableSkeleton()
            return
        }
        (holder.itemView as ViewGroup).disableSkeleton()

        val privateClass = privateClasses[position]
        holder.name.text = holder.name.context.getString(R.string.private_class_with, privateClass.teacher.name)
        val cal = Calendar.getInstance()
        // Classes added locally by addClass are parsed with backendDateFormat forced to UTC; all
        // others are parsed with the timezone-aware format. cal only carries the result to
        // formatTime.
        val date = if (privateClass.isJustBooked) Utility.backendDateFormat.withUTCTimezone().parse(privateClass.startTime)
        else Utility.backendDateFormatTZ.parse(privateClass.startTime)
        cal.time = date
        holder.joinButton.visibility = if (privateClass.status == PrivateClass.Status.CONFIRMED && privateClass.isTimeToJoinClass())
            View.VISIBLE else View.GONE

        with(privateClass) {
            // Cancelled rows hide cancel and details and are dimmed to 60% opacity. Other rows
            // show cancel and details only while joining is not yet open, so those two buttons
            // trade places with the join button.
            if (isCancelled()) {
                holder.cancel.gone()
                holder.details.gone()
                holder.container.alpha = 0.6f
            } else {
                val joinAvailable = isTimeToJoinClass()
                with(holder.cancel) {
                    // The underline is ORed into the existing flags, so binding the row again
                    // leaves it set and keeps the other paint flags.
                    paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
                    setVisible(!joinAvailable, true)
                }
                holder.details.setVisible(!joinAvailable)
                holder.container.alpha = 1.0f
            }

            // The click handler is replaced on every bind, so a recycled holder always reports the
            // class it currently shows.
            holder.joinButton.onClick {
                joinMeetingListener(joinOnUrl, joinUrl, id)
            }
        }

        holder.container.onClick {
            // The position is read when the tap happens rather than taken from bind time, because
            // addClass shifts rows down by one. NO_POSITION, for a row that is not laid out, makes
            // the tap do nothing.
            holder.adapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let { animateToClassSummary(holder, it) }
        }
        holder.details.onClick {
            holder.adapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let { animateToClassSummary(holder, it) }
        }

        holder.date.text = formatTime(holder.itemView.context, cal.time)
        holder.duration.text = String.format(AppController.get().getString(R.string.minute_session), privateClass.duration)

        // The badge is made visible first because the else branch may have hidden it on a recycled
        // holder. A class that is both cancelled and just booked shows "canceled".
        holder.status.visible()

        when {
            privateClass.isCancelled() -> {
                holder.status.setTextResource(R.string.canceled)
                holder.status.setBackgroundColor(
                        ContextCompat.getColor(
                                holder.status.context,
                                R.color.btn_incorrect_default
                        )
                )
            }
            privateClass.isJustBooked -> {
                holder.status.setTextResource(R.string.class_booked)
                holder.status.setBackgroundColor(
                        ContextCompat.getColor(
                                holder.status.context,
                                R.color.booking_green
                        )
                )
            }
            else -> {
                holder.status.gone()
            }
        }

        // Unlike a row or details tap, this opens the summary for the class captured at bind time
        // and uses no custom animation.
        holder.cancel.onClick {
            val context = holder.itemView.context
            context.startActivity(PrivateClassSummaryActivity.newInstance(context, privateClass))
        }

        // Clearing the drawable first stops a recycled row from showing the previous teacher's
        // photo while the new one loads.
        holder.photo.setImageDrawable(null)
        holder.photo.loadImage(privateClass.teacher.imageUrlMobile, fit = true)
    }

    /**
     * Looks up the class by the current adapter position, so it still matches the tapped row after
     * an insert.
     */
    private fun animateToClassSummary(holder: Holder, position: Int) {
        val context = holder.itemView.context
        val options = ActivityOptions.makeCustomAnimation(
                context,
                R.anim.slide_in_left,
                R.anim.slide_out_right
        )
        val intent = PrivateClassSummaryActivity.newInstance(context, privateClasses[position])
        context.startActivity(intent, options.toBundle())
    }

    class Holder(itemView: View)
        : RecyclerView.ViewHolder(itemView) {
        var container: View = itemView.findViewById(R.id.vTeacherInfoLayout)
        var status: TextView = itemView.findViewById(R.id.vStatus)
        var joinButton: Button = itemView.findViewById(R.id.vJoin)
        var photo: ImageView = itemView.findViewById(R.id.vTeacherImage)
        var name: TextView = itemView.findViewById(R.id.vTeacherName)
        var date: TextView = itemView.findViewById(R.id.vDate)
        var duration: TextView = itemView.findViewById(R.id.vDuration)
        var details: Button = itemView.findViewById(R.id.vDetailsButton)
        var cancel: Button = itemView.findViewById(R.id.vCancelButton)
    }

    /**
     * Builds the full-style date with the year removed and its first letter capitalized, then adds
     * the time text from Utility.timeFormatted, separated by a space.
     */
    private fun formatTime(context: Context, time: Date): String {
        val dateFormat = DateFormat.getDateInstance(DateFormat.FULL).removeYear()

        return "${dateFormat.format(time).capitalize()} ${Utility.timeFormatted(context, time)}"
    }

    /**
     * Flags the class as just booked, which gives it the "class booked" badge and the UTC parse.
     * If it is now the only item, the list has gone from three skeleton rows to one real row, so
     * the whole list is refreshed instead of a single insert being announced.
     */
    fun addClass(clazz: PrivateClass) {
        clazz.isJustBooked = true
        privateClasses.add(0, clazz)
        if (privateClasses.size > 1) {
            notifyItemInserted(0)
        } else {
            notifyDataSetChanged()
        }
    }

    /**
     * An unknown id is ignored. Otherwise only the matching row is rebound, and it then shows the
     * dimmed cancelled state and the "canceled" badge.
     */
    fun cancelClassWithId(classId: Int) {
        val cancelledPosition = privateClasses.indexOfFirst { it.id == classId }
        if (cancelledPosition == -1) return

        privateClasses[cancelledPosition].status = PrivateClass.Status.CANCELED
        notifyItemChanged(cancelledPosition)
    }
}
