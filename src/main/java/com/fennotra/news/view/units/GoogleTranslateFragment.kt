/*
 * Translates typed text between two languages. Each language's code is kept in the tag of the from
 * or to view, and its shown name is that view's text. The to side starts as the device language.
 * The swap button exchanges both text and tag. The translate button or the keyboard action sends
 * the input and both codes through Interactors.client.translate. The reply is written into
 * translatedResult, and the soft keyboard is hidden before each request and when the view is
 * destroyed.
 */
package com.fennotra.news.view.units

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import com.fennotra.news.R
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.executeRequest
import com.fennotra.news.view.base.VoxyDialogFragment
import java.util.Locale

class GoogleTranslateFragment : VoxyDialogFragment()  {

    internal var from: TextView? = null
    internal var to: TextView? = null
    internal var input: EditText? = null
    var translatedResult: TextView? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.googletranslate, container, false)
        from = view.findViewById(R.id.from) as TextView?
        to = view.findViewById(R.id.to) as TextView?
        val currentDeviceLang: String = Locale.getDefault().getLanguage()
        // Compared ignoring case, so a tag "EN" matches device language "en" and nothing changes.
        // A different language replaces both the code and its display name.
        if (!currentDeviceLang.equals(
                to!!.tag.toString(),
                ignoreCase = true
            )
        ) {
            to!!.tag = Locale.getDefault().getLanguage()
            to!!.text = Locale.getDefault().displayLanguage
        }
        input = view.findViewById<View>(R.id.inputText) as EditText?
        val translateButton = View.OnClickListener { v ->
            when (v.id) {
                // One listener serves both buttons: the swap button is matched by id, and any
                // other view it is set on sends a translation.
                R.id.swapLanguage -> onSwapLanguage()
                else -> {
                    sendTranslateRequest(input!!.text.toString())
                }
            }
        }
        val swapLanguage = view.findViewById<View>(R.id.swapLanguage)
        swapLanguage.setOnClickListener(translateButton)
        val translate = view.findViewById<View>(R.id.translate)
        translate.setOnClickListener(translateButton)
        input!!.imeOptions = EditorInfo.IME_ACTION_GO
        translatedResult = view.findViewById<View>(R.id.translatedText) as TextView?
        val onEditorActionListener = TextView.OnEditorActionListener { v, actionId, event ->
            sendTranslateRequest(input!!.text.toString())
            // Returning false reports the action as not consumed, so the default editor handling
            // still runs.
            false
        }
        (view.findViewById<View>(R.id.inputText) as EditText).setOnEditorActionListener(
            onEditorActionListener
        )
        dialog!!.setTitle(getString(R.string.translate))
        return view
    }

    private fun sendTranslateRequest(word: String) {
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        executeRequest(Interactors.client.translate(
            word,
            from!!.tag.toString(),
            to!!.tag.toString()
        ), {
            // A reply with no translation shows empty text.
            translatedResult!!.text = it!!.translation ?: ""
        })
    }


    private fun onSwapLanguage() {
        // Text and tag are swapped together, so the shown name always matches the code sent with
        // the request.
        val temp = from!!.text.toString()
        val tempCode = from!!.tag.toString()
        from!!.text = to!!.text
        from!!.tag = to!!.tag
        to!!.text = temp
        to!!.tag = tempCode
    }

    override fun onDestroyView() {
        val inputManager = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hides the keyboard while the view's window token is still valid, before super tears the
        // view down.
        inputManager.hideSoftInputFromWindow(requireView().windowToken, 0)
        super.onDestroyView()
    }

}
