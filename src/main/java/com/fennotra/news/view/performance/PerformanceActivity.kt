/*
 * Hosts the performance screen: a swipeable pager of level, goals and skills fragments under a tab
 * strip labelled from a string array. onCreate builds the fragment list and a parallel title list,
 * hands the fragments to a pager adapter and links tabs to pages. It then reads the launching
 * intent's data as a deeplink. handleDeeplink either sends the user to login or picks a tab by
 * fragment class, so the pager must be set up before it runs.
 */
package com.fennotra.news.view.performance

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.fennotra.news.R
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.view.base.VoxyDrawerActivity
import com.fennotra.news.view.login.LoginActivity
import com.fennotra.news.view.utils.DeeplinkParsingResult
import com.fennotra.news.view.utils.logDeeplinkParsingResult
import com.fennotra.news.view.utils.parseDeeplink
import kotlin.reflect.KClass

class PerformanceActivity : VoxyDrawerActivity() {

    companion object {
        fun newInstance(context: Context): Intent {
            return Intent(context, PerformanceActivity::class.java)
        }
    }

    /**
     * Shared with the pager adapter, which reads its size and returns its entries by position, so
     * its order decides the tab order.
     */
    private var fragments: MutableList<Fragment> = mutableListOf()
    private lateinit var vViewPager: ViewPager2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.layout_sliding_tabs_container_with_side_nav)

        supportActionBar?.title = getString(R.string.sidenav_performance)

        // Titles are taken by fixed index, so the skills tab keeps the third title even when the
        // goals tab is left out.
        val titles = resources.getStringArray(R.array.performance_categories).toList()
        val tabTitles: MutableList<String> = mutableListOf()

        MyLevelFragment.newInstance().apply {
            fragments.add(this)
            tabTitles.add(titles[0])
        }
        // Goals appear only when smart courses are off, giving three pages instead of two.
        if (!Interactors.cacheManager.areSmartCoursesEnabled()) {
            GoalsFragment().apply {
                fragments.add(this)
                tabTitles.add(titles[1])
            }
        }
        SkillsMasterFragment().apply {
            fragments.add(this)
            tabTitles.add(titles[2])
        }

        vViewPager = findViewById(R.id.viewpager)
        vViewPager.apply {
            adapter = PerformanceFragmentPagerAdapter()
        }

        val tabLayout = findViewById<TabLayout>(R.id.vSlidingTabs)
        // Labels are looked up in tabTitles by page position, so that list must stay in step with
        // fragments.
        TabLayoutMediator(tabLayout, vViewPager) { tab, position ->
            tab.text = tabTitles[position]
        }.attach()

        // Runs last because tab selection needs the adapter already attached.
        moveByExtra()
    }

    private fun moveByExtra() {

        val deeplink = parseDeeplink(
            intent.data,
            Interactors.cacheManager.userToken
        )
        handleDeeplink(deeplink)
    }

    override fun handleDeeplink(deeplinkParsingResult: DeeplinkParsingResult) {

        logDeeplinkParsingResult(
            intent.data, deeplinkParsingResult, null,
            Interactors.cacheManager.user.email
        )

        // If we can find the selected tab index, we do the selection
        val vPager = findViewById<ViewPager2>(R.id.viewpager)

        // A login result opens the login screen with the deeplink, and finishAffinity closes this
        // activity and those below it with the same affinity. Performance results move the pager
        // to the matching page, and any other result is ignored.
        when (deeplinkParsingResult) {

            is DeeplinkParsingResult.Login -> startActivity(LoginActivity.newInstance(this, deeplinkParsingResult.deeplink)).also { this.finishAffinity() }
            is DeeplinkParsingResult.PerformanceMyLevel -> vPager.selectTabForFragment(MyLevelFragment::class)
            is DeeplinkParsingResult.PerformanceUnitProgress -> vPager.selectTabForFragment(GoalsFragment::class)
            is DeeplinkParsingResult.PerformanceSkillProgress -> vPager.selectTabForFragment(SkillsMasterFragment::class)
            else -> Unit
        }
    }

    inner class PerformanceFragmentPagerAdapter : FragmentStateAdapter(this@PerformanceActivity) {

        override fun getItemCount(): Int = fragments.size
        override fun createFragment(position: Int): Fragment = fragments[position]
    }

    private fun ViewPager2.selectTabForFragment(
        fragment: KClass<out Fragment>
    ) {

        // Positions are fixed: MyLevelFragment is 0, GoalsFragment 1 and SkillsMasterFragment 2.
        // An unlisted class gives -1 and the pager stays where it is; otherwise the switch is
        // animated.
        val currentTabPosition = when (fragment) {
            MyLevelFragment::class -> 0
            GoalsFragment::class -> 1
            SkillsMasterFragment::class -> 2
            else -> -1
        }
        if (currentTabPosition != -1) {
            setCurrentItem(currentTabPosition, true)
        }
    }
}
