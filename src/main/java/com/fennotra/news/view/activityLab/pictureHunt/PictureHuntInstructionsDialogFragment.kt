/*
 * Instruction dialog for picture hunt that fills the base dialog's title and instructions
 * container. It inflates a description plus a list fed two hint string resources. When started, it
 * widens the window to the screen minus side margins.
 */
package com.fennotra.news.view.activityLab.pictureHunt

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.R
import com.fennotra.news.view.activityLab.base.InstructionsBaseDialogFragment
import com.fennotra.news.view.widget.recyclerView.adapter.indexedStringRes.IndexedStringResAdapter

class PictureHuntInstructionsDialogFragment : InstructionsBaseDialogFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.title.setText(R.string.picture_hunt_activity_title)

        // Inflated unattached so it is added to the container once, after its contents are filled.
        val root = LayoutInflater.from(requireContext()).inflate(
            R.layout.layout_activity_lab_instruction_simple_with_list,
            binding.instructionsContainer,
            false
        ) as LinearLayout

        root.findViewById<TextView>(R.id.description).setText(R.string.picture_hunt_hint_description)
        root.findViewById<RecyclerView>(R.id.instructions).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = IndexedStringResAdapter(requireContext()).also {
                it.submitList(
                    listOf(
                        R.string.picture_hunt_hint_description_1,
                        R.string.picture_hunt_hint_description_2,
                    )
                )
            }
        }

        binding.instructionsContainer.addView(root)
    }

    /**
     * The dialog window exists by onStart, so the size set here replaces the window's default
     * size.
     */
    override fun onStart() {
        super.onStart()
        // Subtracts the m16 margin from both sides. On a 1080 px screen where m16 is 48 px, the
        // dialog is 984 px wide.
        val width =
            (resources.displayMetrics.widthPixels - resources.getDimensionPixelSize(R.dimen.m16) * 2)
        dialog?.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
