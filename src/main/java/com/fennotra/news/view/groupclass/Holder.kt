/*
 * Binds one group-class item to a RecyclerView card: title, tutor, date and time, a supplement
 * link and a single action button whose label and click handler depend on the class's reservation
 * state. bind fills the views and then hands off to updateButton, which picks one of four states:
 * cancel, join, full or reserve. A successful reserve or cancel builds a fresh GroupClass, passes
 * the old and new items to onUpdate, and re-renders the button from the new item. Reserving is
 * gated by the shared Interactors.cacheManager.isBookingFirstTime flag: the first booking goes
 * through a disclaimer dialog, then a terms dialog, then setUserReadTerms, and only then the
 * reserve request.
 */
package com.fennotra.news.view.groupclass

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.fennotra.news.R
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.Utility
import com.fennotra.news.mixin.disableSkeleton
import com.fennotra.news.mixin.enableSkeleton
import com.fennotra.news.mixin.executeRequest
import com.fennotra.news.mixin.gone
import com.fennotra.news.mixin.json
import com.fennotra.news.mixin.visible
import com.fennotra.news.model.ErrorResponse
import com.fennotra.news.model.GroupClass
import com.fennotra.news.model.GroupClassCancelled
import com.fennotra.news.model.UserProgress
import com.fennotra.news.view.utils.underline
import com.fennotra.news.view.widget.loadImage

import kotlinx.coroutines.withContext

import org.jetbrains.anko.sdk27.coroutines.onClick

import retrofit2.Call

/**
 * onUpdate receives the item as it was bound and its replacement after a server change.
 * joinMeetingListener receives joinOnUrl, the meeting URL, the class id and canJoin, in that
 * order.
 */
class Holder(
    itemView: View,
    val onUpdate: (GroupClass, GroupClass) -> Unit,
    private val joinMeetingListener: (Boolean, String, Int, Boolean) -> Unit
) : RecyclerView.ViewHolder(itemView) {

    private val background = itemView.findViewById<ImageView>(R.id.background)
    val topic = itemView.findViewById<TextView>(R.id.topic)
    val teacher = itemView.findViewById<TextView>(R.id.teacher)
    val date = itemView.findViewById<TextView>(R.id.date)
    val time = itemView.findViewById<TextView>(R.id.time)
    val description = itemView.findViewById<TextView>(R.id.description)
    val descriptionLesson = itemView.findViewById<TextView>(R.id.description_lesson)
    val button = itemView.findViewById<Button>(R.id.button)
    val reservedFrame = itemView.findViewById<View>(R.id.reserved_frame)
    /**
     * Used for strings, colors, dialogs, toasts, starting activities and as the receiver of
     * executeRequest.
     */
    val context: Context = itemView.context

    fun bind(groupClass: GroupClass?) {
        // A null item puts the card into skeleton mode and returns early, so the other views keep
        // whatever they showed for the previous item.
        if (groupClass == null) {
            (itemView as ViewGroup).enableSkeleton()
            return
        }

        (itemView as ViewGroup).disableSkeleton()
        background.loadImage(groupClass.supplement.photoUrl, false, false, false, true)

        topic.text = groupClass.title

        // The else branch runs only when both tutor and its name are non-null, which is why the !!
        // below does not throw.
        if (groupClass.tutor?.name.isNullOrEmpty()) {
            teacher.gone()
        } else {
            teacher.visible()
            teacher.text = context.resources.getString(
                R.string.with_tutor,
                groupClass.tutor!!.name
            )
        }

        date.text = groupClass.date
        time.text = groupClassTimeConverted(groupClass.time)
        // The description and its lesson label are shown or hidden together, depending on whether
        // the supplement has a title.
        if (groupClass.supplement.title.isNullOrEmpty().not()) {
            description.visible()
            descriptionLesson.visible()
            description.text = groupClass.supplement.title.underline()
        } else {
            description.gone()
            descriptionLesson.gone()
        }

        // The deep link is the appScheme string, then "://", then the appHost string, then the
        // supplement's activityUrl appended as is. The listener is reset on every bind, so a
        // recycled card opens the current item's link.
        description.onClick {
            val link = Uri.parse(
                "${context.getString(R.string.appScheme)}://${context.getString(R.string.appHost)}${groupClass.supplement.activityUrl}"
            )
            Intent(Intent.ACTION_VIEW, link).also {
                itemView.context.startActivity(it)
            }
        }

        // A tap on the background replays a button click, so it runs whichever handler
        // updateButton installed last.
        background.onClick {
            button.performClick()
        }

        updateButton(groupClass)
    }

    /**
     * Only users whose countryCode is "US" get conversion. A range like "09:00 - 10:00" splits
     * into two parts, and each part goes through Utility.convertTimeToUS. Any other shape, such as
     * a single time, is returned unchanged.
     */
    private fun groupClassTimeConverted(time: String): String {
        return if (Interactors.userManager.getUser().countryCode == "US") {
            val times = time.split(" - ")
            if (times.size == 2) {
                "${Utility.convertTimeToUS(times.first())} - ${Utility.convertTimeToUS(times.last())}"
            } else {
                time
            }
        } else {
            time
        }
    }

    /**
     * Branch order matters. Both reserved cases are checked before availableReservations, so a
     * reserved class with 0 seats left still shows cancel or join rather than full.
     */
    private fun updateButton(groupClass: GroupClass) {
        var textColor: Int
        var color: Int
        when {
            /**
             * class is reserved and cancelable
             */
            groupClass.reserved && groupClass.canJoin.not() -> {
                // The reserved frame is visible only in this state; every other branch hides it.
                reservedFrame.visible()
                textColor = ContextCompat.getColor(
                    button.context,
                    R.color.secondary
                )
                button.setBackgroundColor(textColor)
                button.text = context.getString(R.string.cancel)
                // The Anko onClick runs its block as a coroutine. The cancel request is sent with
                // the "GROUP" type and an empty map.
                button.onClick {
                    executeCancelClassRequest(
                        Interactors.client.cancelGroupClass(groupClass.id, "GROUP", emptyMap()),
                        groupClass
                    )
                }
            }

            /**
             * class is reserved and we can join to it
             */
            groupClass.reserved && groupClass.canJoin -> {
                reservedFrame.gone()
                textColor = ContextCompat.getColor(
                    button.context,
                    R.color.secondary
                )
                button.setBackgroundColor(textColor)
                button.text = context.getString(R.string.join)
                button.onClick {
                    try {
                        // The join call runs on the IO dispatcher, and its response is then
                        // handled back in the click coroutine.
                        val response = withContext(Interactors.iCoroutine.IO) {
                            Interactors.client.joinGroupClass(groupClass.id)
                        }
                        if (response.isSuccessful) {
                            // With joinOnUrl set, the class's own joinUrl is used; otherwise the
                            // URL comes from the join response body. If the chosen URL is null,
                            // return@onClick exits without calling the listener or showing any
                            // message.
                            if (groupClass.joinOnUrl) {
                                joinMeetingListener(
                                    groupClass.joinOnUrl,
                                    groupClass.joinUrl ?: return@onClick,
                                    groupClass.id,
                                    groupClass.canJoin
                                )
                            } else {
                                joinMeetingListener(
                                    groupClass.joinOnUrl,
                                    response.body()?.url ?: return@onClick,
                                    groupClass.id,
                                    groupClass.canJoin
                                )
                            }
                        } else {
                            // A failed response's error body is decoded as ErrorResponse and its
                            // message is toasted. A missing body exits silently, and a decode
                            // failure lands in the catch below.
                            val errorMessage = json.decodeFromString(
                                ErrorResponse.serializer(),
                                response.errorBody()?.string() ?: return@onClick
                            )
                            Toast.makeText(context, errorMessage.message, Toast.LENGTH_SHORT)
                                .show()
                        }
                    } catch (e: Throwable) {
                        Toast.makeText(
                            context,
                            R.string.error_something_wrong,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }

            /**
             * class is full
             */
            groupClass.availableReservations == 0 -> {
                reservedFrame.gone()
                color = ContextCompat.getColor(
                    button.context,
                    R.color.voxy_gray
                )
                button.setBackgroundColor(color)
                button.text = context.getString(R.string.class_full)
                // a full class can't be reserved, so the click does nothing
                button.onClick { }
            }

            else -> {
                reservedFrame.gone()
                color = ContextCompat.getColor(
                    button.context,
                    R.color.primary
                )
                button.setBackgroundColor(color)
                button.text = context.getString(R.string.reserve)
                // The class is neither reserved nor full, so a reservation is offered.
                button.onClick {
                    onReserveClick(groupClass)
                }
            }
        }
    }

    private fun onReserveClick(groupClass: GroupClass) {

        // While the flag is set, reserving goes through the disclaimer dialog, and its OK leads to
        // the terms dialog. Once the flag has been cleared, the reserve request is sent directly.
        if (Interactors.cacheManager.isBookingFirstTime) {
            val builder = AlertDialog.Builder(context)
            val alertDialog: AlertDialog = builder.create()
            builder.setTitle(R.string.disclaimer)
                .setMessage(context.getString(R.string.disclamer))
                .setPositiveButton(R.string.ok) { _, _ -> onDisclaimerYesClicked(groupClass) }
                .setNegativeButton(R.string.cancel) { _, _ -> alertDialog.dismiss() }

            builder.show()
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                ?.setTextColor(ContextCompat.getColor(context, R.color.primary))

            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                ?.setTextColor(ContextCompat.getColor(context, R.color.primary))
        } else {
            executeReserveRequest(
                Interactors.client.reserveGroupClass(groupClass.id, "GROUP"),
                groupClass
            )
        }
    }

    private fun onDisclaimerYesClicked(groupClass: GroupClass) {
        val builder = AlertDialog.Builder(context)
        val alertDialog: AlertDialog = builder.create()

        builder.setTitle(R.string.disclaimer)
            .setMessage(context.getString(R.string.read_terms))
            .setPositiveButton(R.string.ok) { _, _ -> onTermsYesClicked(groupClass) }
        // The terms URL is shown underlined in a custom view and opens in a viewer on tap. This
        // dialog has only an OK button, which continues the booking flow.
        val textLink = TextView(context)
        textLink.text = Interactors.userManager.getUser().organization.termsAndConditionsUrl.underline()
        textLink.textSize = 20f
        textLink.setOnClickListener {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse(Interactors.userManager.getUser().organization.termsAndConditionsUrl)
            )
            context.startActivity(intent)
        }
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL
        textLink.layoutParams = layoutParams
        // The padding is given in pixels, not dp.
        textLink.setPadding(40, 40, 40, 40)
        builder.setView(textLink)

        builder.show()
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
            ?.setTextColor(ContextCompat.getColor(context, R.color.primary))
    }

    /**
     * Only after the server records that the terms were read is the local flag cleared, so later
     * reservations skip both dialogs, and then the reservation is sent.
     */
    private fun onTermsYesClicked(groupClass: GroupClass) {
        context.executeRequest(
            Interactors.client.setUserReadTerms(UserProgress(true)),
            {
                Interactors.cacheManager.isBookingFirstTime = false
                executeReserveRequest(
                    Interactors.client.reserveGroupClass(groupClass.id, "GROUP"),
                    groupClass
                )
            }
        )
    }

    /**
     * A null call does nothing. On success, the response body is not read; the new item is derived
     * from the bound one.
     */
    private fun executeReserveRequest(endpoint: Call<GroupClass>?, groupClass: GroupClass) {
        if (endpoint == null) return
        context.executeRequest(
            endpoint,
            {
                // The replacement copies the bound item, marks it reserved and takes one seat. The
                // new item has reserved set to true, so updateButton then shows cancel or join
                // depending on canJoin.
                val gc = GroupClass()
                gc.id = groupClass.id
                gc.time = groupClass.time
                gc.date = groupClass.date
                gc.supplement = groupClass.supplement
                gc.reserved = true
                gc.title = groupClass.title
                gc.endOfJoiningWindow = groupClass.endOfJoiningWindow
                gc.startOfJoiningWindow = groupClass.startOfJoiningWindow
                // For example, 5 available reservations become 4 in the local copy.
                gc.availableReservations = groupClass.availableReservations - 1
                gc.levels = groupClass.levels
                gc.tutor = groupClass.tutor
                gc.canJoin = groupClass.canJoin
                gc.joinUrl = groupClass.joinUrl
                gc.joinOnUrl = groupClass.joinOnUrl
                // The owner is told first, then this card re-renders at once without waiting for a
                // rebind.
                onUpdate(groupClass, gc)
                updateButton(gc)
            },
            onError = { errorMessage ->
                errorMessage?.let {
                    // Only a non-null error is shown; a null error shows nothing.
                    Toast.makeText(context, it.message, Toast.LENGTH_SHORT).show()
                }
            }
        )
    }

    private fun executeCancelClassRequest(
        endpoint: Call<GroupClassCancelled>?,
        groupClass: GroupClass
    ) {
        if (endpoint == null) return
        context.executeRequest(
            endpoint,
            {
                // The server's cancellation body becomes the replacement item and flows through
                // the same onUpdate then updateButton sequence as a reservation.
                it!!.toGroupClass().also { gc ->
                    onUpdate(groupClass, gc)
                    updateButton(gc)
                }
            },
            onError = { errorMessage ->
                errorMessage?.let {
                    Toast.makeText(context, it.message, Toast.LENGTH_SHORT).show()
                }
            }
        )
    }

    /**
     * Copies the cancellation response into a new GroupClass. The id comes from legacyClassId and
     * falls back to 0 when it is null.
     */
    fun GroupClassCancelled.toGroupClass(): GroupClass = GroupClass().also { groupClass ->
        groupClass.id = this.legacyClassId ?: 0
        groupClass.time = this.time
        groupClass.date = this.date
        groupClass.reserved = this.reserved
        groupClass.title = this.title
        groupClass.endOfJoiningWindow = this.endOfJoiningWindow
        groupClass.startOfJoiningWindow = this.startOfJoiningWindow
        groupClass.levels = this.levels
        groupClass.availableReservations = this.availableReservations
        groupClass.tutor = this.tutor
        groupClass.canJoin = this.canJoin
        groupClass.joinUrl = this.joinUrl
        groupClass.joinOnUrl = this.joinOnUrl
    }
}
