/*
 * Fills one list row from a Message, turning its Instant into text through a replaceable date
 * mapper.
 */
package com.fennotra.news.view.meeting.messages

import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.databinding.ItemMessageBinding
import com.fennotra.news.mixin.Utility
import java.util.Date
import kotlinx.datetime.Instant
import kotlinx.datetime.toJavaInstant

/**
 * The default mapper converts the Instant to java.util.Date before passing it to
 * Utility.timeFormatted.
 */
class MessageViewHolder(
    private val viewBinding: ItemMessageBinding,
    private val dateMapper: (Instant) -> String = {
        val date = Date.from(it.toJavaInstant())
        Utility.timeFormatted(date = date)
    }
) : RecyclerView.ViewHolder(viewBinding.root) {
    fun bind(message: Message) {
        viewBinding.date.text = dateMapper(message.date)
        viewBinding.name.text = message.name
        viewBinding.text.text = message.text

        // Set on every bind so a recycled row drops the previous message's host state.
        viewBinding.root.isSelected = message.host
    }
}
