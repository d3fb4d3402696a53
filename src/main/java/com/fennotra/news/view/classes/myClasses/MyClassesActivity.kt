/*
 * Hosts the classes navigation flow inside the drawer activity. onCreate inflates the layout, then
 * attaches the classes graph to the embedded NavHostFragment.
 */
package com.fennotra.news.view.classes.myClasses

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import com.fennotra.news.R
import com.fennotra.news.databinding.ActivityMyClassesBinding
import com.fennotra.news.view.base.VoxyDrawerActivity

class MyClassesActivity : VoxyDrawerActivity() {

    private var _binding: ActivityMyClassesBinding? = null

    /**
     * Throws if read before onCreate sets _binding.
     */
    val binding: ActivityMyClassesBinding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityMyClassesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val navController = binding.navHostFragment.getFragment<NavHostFragment>().navController
        // The graph is set in code, and its start destination receives null arguments.
        navController.setGraph(navController.navInflater.inflate(R.navigation.my_classes_nav_graph), null)
    }
}
