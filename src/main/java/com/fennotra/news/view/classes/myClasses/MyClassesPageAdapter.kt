/*
 * Supplies a ViewPager2 with three MyClassesListFragment pages, one per MyClassesMode: upcoming at
 * position 0, past at 1 and cancelled at 2.
 */
package com.fennotra.news.view.classes.myClasses

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.fennotra.news.view.classes.model.MyClassesMode
import com.fennotra.news.view.classes.myClasses.myClassesList.MyClassesListFragment

class MyClassesPageAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    /**
     * Built once with the adapter, so createFragment returns these same instances rather than new
     * ones on each call.
     */
    private val fragmentList = listOf(
        MyClassesListFragment.newInstance(MyClassesMode.UPCOMING),
        MyClassesListFragment.newInstance(MyClassesMode.PAST),
        MyClassesListFragment.newInstance(MyClassesMode.CANCELLED),
    )

    override fun getItemCount() = fragmentList.size

    override fun createFragment(position: Int) = fragmentList[position]
}
