/*
 * Fills one class row with the title from the class type's string resource, the start time, the
 * teacher's name and avatar, the duration and an optional join button. Click listeners are set
 * again on each bind, so a recycled row reports the class it now shows.
 */
package com.fennotra.news.view.classes.myClasses.myClassesList.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.fennotra.news.R
import com.fennotra.news.view.classes.model.MyClassData
import com.fennotra.news.view.classes.model.MyClassesType

class MyClassDataViewHolder(val view: View) :
    MyClassAdapter.MyClassBaseViewHolder(view) {

    private val title: TextView = view.findViewById(R.id.title)

    private val startTime: TextView = view.findViewById(R.id.start_time)

    private val teacherName: TextView = view.findViewById(R.id.teacher_name)

    private val teacherImage: ImageView = view.findViewById(R.id.teacher_avatar)

    private val classDuration: TextView = view.findViewById(R.id.class_duration)

    private val joinClass: MaterialButton = view.findViewById(R.id.join_class)

    private val showDetails: ImageView = view.findViewById(R.id.show_details)


    override fun bind(
        item: MyClassItem, onDetailsClickListener: (MyClassData) -> Unit,
        onJoinClassClickListener: (String, String, Boolean) -> Unit
    ) {
        // Throws ClassCastException if the adapter pairs this holder with a separator item. The
        // cast also smart-casts item for the lines below.
        item as MyClassItem.MyClassDataItem
        val classData: MyClassData = item.classData
        title.text = view.context.getString(classData.classType.classTitleRes)
        startTime.text = classData.classStartDateTimeText
        teacherName.text = classData.teacherName
        Glide.with(view.context).load(classData.teacherImageUrl).fitCenter()
            .into(teacherImage)
        // durationMinutes is passed as the format argument of the n_minutes string.
        classDuration.text = view.context.getString(R.string.n_minutes, classData.durationMinutes)

        // GONE frees the button's space. Without this line, a recycled row would keep its previous
        // visibility.
        joinClass.visibility = if (item.shouldShowJoinButton) View.VISIBLE else View.GONE


        showDetails.setOnClickListener { onDetailsClickListener(classData) }
        // Computed once per bind and captured by the lambda. It is passed after the meeting URL
        // and the class id, in that order.
        val isGroupClass = classData.classType == MyClassesType.GROUP
        joinClass.setOnClickListener {
            onJoinClassClickListener.invoke(
                classData.joinMeetingUrl,
                classData.id,
                isGroupClass
            )
        }


    }
}
