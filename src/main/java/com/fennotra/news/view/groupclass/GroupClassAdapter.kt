/*
 * Feeds a RecyclerView of group class cards from a mutable list that callers fill with add and
 * empty with clean. A TimerTask from createTimer calls timerTik on each tick once the caller
 * schedules it, and stopTimer cancels it. Holders get updateObject to swap a class in place, plus
 * the join callback.
 */
package com.fennotra.news.view.groupclass

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.R
import com.fennotra.news.mixin.isTime
import com.fennotra.news.model.GroupClass
import java.util.ArrayList
import java.util.TimerTask

class GroupClassAdapter(
    val context: GroupClassActivity,
    private val joinMeetingListener: (Boolean, String, Int, Boolean) -> Unit
): RecyclerView.Adapter<Holder>() {


    private var timer: TimerTask? = null

    private var classes: MutableList<GroupClass> = ArrayList()


    fun createTimer(): TimerTask {

        // The task is kept in a field so that stopTimer can cancel it later.
        timer = object: TimerTask() {
            override fun run() {
                timerTik()
            }

        }

       return timer!!
    }

    fun stopTimer() {

        timer?.cancel()

        timer = null

    }

    /**
     * Runs on the timer thread, so the list is read and notifyDataSetChanged is called on the UI
     * thread. A refresh happens only if at least one reserved class passes isTime.
     */
    fun timerTik() {

        // Refresh the list when a reserved class reaches its start time
        context.runOnUiThread {
        classes.filter {
            (it as GroupClass).reserved
        }.filter {
            (it as GroupClass).isTime()
        }.takeIf {
            it.isNotEmpty()
        }?.onEach {
            it as GroupClass
            it.canJoin
        }?.also {
            context.runOnUiThread {
                notifyDataSetChanged()
            }
        }
        }

    }


    // Shows placeholder cards while the list is empty
    override fun getItemCount(): Int = if (classes.isEmpty()) 4 else classes.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {

        return Holder(LayoutInflater.from (parent.context).inflate (R.layout.group_class_card, parent, false), ::updateObject, joinMeetingListener)

    }

    override fun onBindViewHolder(holder: Holder, position: Int) {

        // With an empty list, each of the four placeholder positions binds null.
        return holder.bind(if (classes.isEmpty()) null else classes[position])

    }


    fun add(classes: List<GroupClass>) {

        this.classes.addAll(classes)

        notifyDataSetChanged()

    }

    fun clean() {

        classes.clear()
        notifyDataSetChanged()

    }

    fun isEmpty(): Boolean {

        return classes.isEmpty()

    }

    private fun updateObject(oldClass: GroupClass, newClass: GroupClass) {

        // indexOf uses GroupClass equality. If the old object is absent, the list is left
        // unchanged, and this method sends no notify.
        val index = classes.indexOf(oldClass)

        if (index != -1) {
            classes[index] = newClass
        }

    }


}
