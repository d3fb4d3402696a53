/*
 * Hosts the private classes screens: it inflates its view binding, loads the private classes
 * navigation graph into the embedded nav host, and, when the activity is destroyed for good, asks
 * its Koin-provided view model to reset teacher browsing state.
 */
package com.fennotra.news.view.classes.privateClasses

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import com.fennotra.news.R
import com.fennotra.news.databinding.ActivityPrivateClassesBinding
import com.fennotra.news.view.base.VoxyDrawerActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class PrivateClassesActivity : VoxyDrawerActivity() {

    private var _binding: ActivityPrivateClassesBinding? = null
    /**
     * Throws if read before onCreate assigns the binding.
     */
    val binding: ActivityPrivateClassesBinding
        get() = _binding!!

    private val viewModel: PrivateClassesActivityViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityPrivateClassesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val navHostFragment = binding.navHostFragment.getFragment<NavHostFragment>()
        val navController = navHostFragment.navController
        val graph =
            navController.navInflater.inflate(R.navigation.private_classes_nav_graph)
        navController.setGraph(graph, null)
    }

    override fun onDestroy() {
        // Skipped on rotation and other configuration changes, so paging and filters survive
        // recreation.
        if (!isChangingConfigurations) {
            viewModel.onFinishActivity()
        }
        super.onDestroy()
    }
}
