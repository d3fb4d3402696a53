package com.fennotra.news.view.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.fennotra.news.R
import com.fennotra.news.databinding.ToolbarRedesignBinding

/**
 * Base Fragment that uses the new [ToolbarRedesignBinding] (the redesigned toolbar layout).
 *
 * Subclasses can extend this class to handle a redesigned toolbar.
 */
abstract class BaseNavDrawerToolbarFragment<ViewBindingType : ViewBinding> : Fragment() {

    abstract val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> ViewBindingType

    private var _binding: ViewBindingType? = null

    /**
     * Valid only between onCreateView and onDestroyView. Outside that window the !! throws
     * NullPointerException.
     */
    val binding: ViewBindingType
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = bindingInflater.invoke(inflater, container, false)
        return requireNotNull(_binding).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView, so binding.root already holds the inflated layout.
        configureDrawer()
    }

    private fun configureDrawer() {
        // The host activity must be a VoxyDrawerActivity, or this cast throws ClassCastException.
        val drawerActivity = requireActivity() as VoxyDrawerActivity
        // Get the root view of the current fragment.
        val parentView = binding.root
        // Locate the toolbar in the current fragment's layout. Make sure the ID is R.id.toolbar.
        val toolbarView = parentView.findViewById<View>(R.id.toolbar)
            ?: throw IllegalStateException("Toolbar view with ID R.id.toolbar not found in the layout.")
        // The view with id toolbar must contain the views ToolbarRedesignBinding expects. If they
        // are missing, bind throws.
        val toolbarBinding = ToolbarRedesignBinding.bind(toolbarView)
        // Set up the nav drawer toggle for the navigation menu button.
        toolbarBinding.navDrawerMenu.setOnClickListener {
            // Looked up on each click via the captured activity, not via the fragment.
            drawerActivity.toggleNavDrawer()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment, which outlives its view, does not hold the destroyed hierarchy.
        _binding = null
    }
}
