/*
 * Shows the new-password and confirm-password fields and scores the password as the user types.
 * Text watchers on both fields clear that field's error and rerun checkPasswordsValid. That method
 * tints the requirement icons, shows or hides the mismatch notice, moves and colours the strength
 * bar, and writes the result into isPasswordOK. Other code reads the outcome through
 * isPasswordValid, password and getConfirmPassword.
 */
package com.fennotra.news.view.login

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.ObservableField
import by.kirich1409.viewbindingdelegate.viewBinding
import com.fennotra.news.R
import com.fennotra.news.databinding.LoginCreatePasswordFieldsBinding
import com.fennotra.news.mixin.setVisible
import com.fennotra.news.view.base.VoxyFragment

class CreatePasswordFragment : VoxyFragment(R.layout.login_create_password_fields) {
    val binding by viewBinding<LoginCreatePasswordFieldsBinding>()

    /**
     * lateinit, so it must be assigned before the first keystroke, because checkPasswordsValid
     * calls set on it and an unassigned value throws.
     */
    lateinit var isPasswordOK: ObservableField<Boolean>

    val password: String
        get() {
            return "${binding.vEnterPasswordText.text}"
        }

    private val maxPoints: Int = 4
    /**
     * Integer division: 100 / (4 + 1) gives 20, so each point adds 20 to the bar.
     */
    private val pointPercent = 100 / (maxPoints + 1)

    private var isFirstPasswordRequested = false
    private var isSecondPasswordRequested = false
    /**
     * One colour for each score from 0 to 4, indexed directly by points, so the list must hold
     * maxPoints + 1 entries.
     */
    private val colors = listOf(
        Color.parseColor("#cc0000"),
        Color.parseColor("#ff832a"),
        Color.YELLOW,
        Color.parseColor("#9cb919"),
        Color.parseColor("#669900")
    )

    var error: String?
        get() {
            return "${binding.vEnterPasswordInput.error}"
        }
        set(value) {
            binding.vEnterPasswordInput.error = value
        }

    fun getConfirmPassword(): String = "${binding.vConfirmPasswordText.text}"

    fun isPasswordValid(): Boolean = isPasswordOK.get() == true

    companion object {
        fun newInstance(): CreatePasswordFragment {
            return CreatePasswordFragment()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        prepareFields()
    }

    private fun prepareFields() {
        binding.vEnterPasswordText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                isFirstPasswordRequested = true
                // Clearing the error on every edit removes a message set through error as soon as
                // the user changes the field.
                binding.vEnterPasswordInput.error = null
                checkPasswordsValid()
            }
        })

        binding.vConfirmPasswordText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                isSecondPasswordRequested = true
                binding.vConfirmPasswordInput.error = null
                checkPasswordsValid()
            }
        })
    }

    /**
     * Awards one point each for at least 8 characters, both a lower and an upper case letter, a
     * digit, and a non-empty first field equal to the confirm field. Example: "Abcdefg1" with an
     * empty confirm field scores 3, so isPasswordOK is false, progress is 20 * 4 = 80 and
     * colors[3] is used.
     */
    private fun checkPasswordsValid() {
        val pswFirst = "${binding.vEnterPasswordText.text}"
        val pswSecond = "${binding.vConfirmPasswordText.text}"

        var points = 0

        val gray_icon = Color.rgb(97, 97, 97)
        val success_color = ContextCompat.getColor(binding.root.context, R.color.green)
        if (pswFirst.length > 7) {
            points++
            binding.vRequirementsLength.compoundDrawables[0]?.setTint(success_color)
        } else {
            binding.vRequirementsLength.compoundDrawables[0]?.setTint(gray_icon)
        }
        if (pswFirst
                .contains(Regex("[a-z]")) && pswFirst.contains(
                Regex(
                    "[A-Z]"
                )
            )
        ) {
            points++
            binding.vRequirementsCase.compoundDrawables[0]?.setTint(success_color)
        } else {
            binding.vRequirementsCase.compoundDrawables[0]?.setTint(gray_icon)
        }
        if (pswFirst.contains(
                Regex(
                    "[0-9]"
                )
            )
        ) {
            points++
            binding.vRequirementsNumber.compoundDrawables[0]?.setTint(success_color)
        } else {
            binding.vRequirementsNumber.compoundDrawables[0]?.setTint(gray_icon)
        }
        // Shown whenever the two fields differ, including while the confirm field is still empty.
        binding.vNotMatch.setVisible(pswFirst != pswSecond, true)
        // The isNotEmpty check stops two empty fields from earning the match point.
        if (pswFirst.isNotEmpty() && pswFirst == pswSecond) {
            points++
        }
        // Only the full score of 4 marks the password as acceptable.
        isPasswordOK.set(points == maxPoints)
        // Adding one keeps the bar at 20 rather than empty when no rule is met, and reaches
        // exactly 100 at 4 points.
        binding.vStraightSeek.setProgress(pointPercent * (points + 1), true)
        binding.vStraightSeek.progressTintList = ColorStateList.valueOf(colors[points])
    }
}
