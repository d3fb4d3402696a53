/*
 * Gives every screen that extends it a shared side navigation drawer. Each time a layout is set
 * through setContentView, setupToolbar finds the drawer, toolbar and navigation view in it,
 * attaches the drawer toggle, removes menu items according to the user's feature flags, and fills
 * the header and footer. Menu taps flow through onOptionsItemSelected. That method handles the
 * home button and the two items that open a browser itself, and maps the other item ids through
 * itemToClass to an activity to start. Screen names for analytics come from activityToScreenName
 * and are reported in onCreate.
 */
package com.fennotra.news.view.base

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView

import androidx.annotation.LayoutRes
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout

import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.navigation.NavigationView
import com.fennotra.news.R
import com.fennotra.news.databinding.SidenavHeaderLayoutBinding
import com.fennotra.news.domain.AnalyticsReporter
import com.fennotra.news.mixin.Interactors
import com.fennotra.news.mixin.gone
import com.fennotra.news.mixin.visible
import com.fennotra.news.model.Features
import com.fennotra.news.view.catalog.CatalogActivity
import com.fennotra.news.view.classes.myClasses.MyClassesActivity
import com.fennotra.news.view.classes.privateClasses.PrivateClassesActivity
import com.fennotra.news.view.groupclass.GroupClassActivity
import com.fennotra.news.view.learnerHome.NewLearnerHomeActivity
import com.fennotra.news.view.learnerHome.legacy.LearnerHomeActivity
import com.fennotra.news.view.performance.PerformanceActivity
import com.fennotra.news.view.privateClasses.PrivateClassesTabActivity
import com.fennotra.news.view.profile.ProfileActivity
import com.fennotra.news.view.units.vpa.VpaActivity
import com.fennotra.news.view.widget.dialog.NonEnglishLearnerDialog
import com.fennotra.news.view.wordbank.WordBankActivity
import com.fennotra.news.view.widget.loadImage

import kotlin.reflect.KClass

import kotlinx.coroutines.CoroutineScope

import org.jetbrains.anko.sdk27.coroutines.onClick
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

abstract class VoxyDrawerActivity : VoxyActivity, CoroutineScope, KoinComponent {
  protected var drawerToggle: ActionBarDrawerToggle? = null

  private val analyticsReporter: AnalyticsReporter by inject()

  /**
   * Several classes share one name here. For example, both home screens report "Home", so
   * analytics cannot tell them apart.
   */
  val activityToScreenName: Map<KClass<out VoxyDrawerActivity>, String> = mapOf(
      NewLearnerHomeActivity::class to "Home",
      LearnerHomeActivity::class to "Home",
      CatalogActivity::class to "Catalog",
      WordBankActivity::class to "Word Bank",
      MyClassesActivity::class to "My Classes",
      GroupClassActivity::class to "Group Classes",
      PrivateClassesActivity::class to "Private Classes",
      PrivateClassesTabActivity::class to "Private Classes",
      PerformanceActivity::class to "Performance",
      ProfileActivity::class to "User Profile"
  )

  /**
   * Which class each entry maps to is decided once, when the activity is constructed, from the
   * cache manager's flags. A flag that changes later only takes effect on a new instance. Entries
   * whose ids are removed from the menu stay in this map.
   */
  private val itemToClass: Map<Int, KClass<*>> = mapOf(
      R.id.sidenav_learner_home to if (Interactors.cacheManager.isNewLearnerHomeEnabled) {
        NewLearnerHomeActivity::class
      } else {
        LearnerHomeActivity::class
      },
      R.id.sidenav_classes_private to if (Interactors.cacheManager.areRedesignedPrivateClassesEnabled()) {
        PrivateClassesActivity::class
      } else {
        PrivateClassesTabActivity::class
      },
      R.id.sidenav_classes_group to GroupClassActivity::class,
      R.id.sidenav_my_classes to MyClassesActivity::class,
      R.id.sidenav_performance to PerformanceActivity::class,
      R.id.sidenav_wordbank to WordBankActivity::class,
      R.id.sidenav_catalog to CatalogActivity::class,
      R.id.sidenav_profile to ProfileActivity::class
  )

  constructor()

  constructor(@LayoutRes layout: Int) : super(layout)

  fun getScreenNameForActivity(activityClass: KClass<*>): String? = activityToScreenName[activityClass]

  override fun onCreate(savedInstanceState: Bundle?) {
    // Screen names fall back to the simple class name. ProfileActivity reports "User Profile",
    // while a subclass missing from the map reports its own class name. The report is sent before
    // super.onCreate runs.
    val screenName = getScreenNameForActivity(this::class) ?: this::class.java.simpleName
    analyticsReporter.trackScreen(screenName)
    super.onCreate(savedInstanceState)
  }

  override fun setContentView(layoutResId: Int) {
    // setupToolbar looks up views by id, so it must run after the layout is in place. The layout
    // must contain vNavLayout, vDrawer and toolbar.
    super.setContentView(layoutResId)
    setupToolbar()
  }

  override fun setContentView(view: View?) {
    super.setContentView(view)
    setupToolbar()
  }

  private fun configureHeader() {
    val user = Interactors.userManager.user

    val sidenavHeaderLayoutBinding =
        SidenavHeaderLayoutBinding.bind(findViewById<NavigationView>(R.id.vNavLayout).getHeaderView(0))
    val sidenavCobrandingContainer = sidenavHeaderLayoutBinding.sidenavCobrandingContainer
    val sidenavBranding = sidenavHeaderLayoutBinding.sidenavBranding

    //check if we have logo to show
    val cobrandingUrl = user.group?.imageUrl?.takeIf { it.isNotBlank() } ?: user.organization.imageUrl
    if (cobrandingUrl.isNullOrBlank()) {
      sidenavCobrandingContainer.gone()
      sidenavBranding.visible()
    } else {
      sidenavCobrandingContainer.findViewById<ImageView>(R.id.sidenav_cobranding_logo)
          .loadImage(user.group?.imageUrl ?: user.organization.imageUrl, false, false, false, true)

      sidenavCobrandingContainer.visible()
      sidenavBranding.gone()
      sidenavHeaderLayoutBinding.vPoweredByVoxy.gone()
    }
  }

  private fun configureFooter() {
    val vpaReady = findViewById<LinearLayoutCompat>(R.id.vVpaReady)
    val testLevelButton = findViewById<MaterialButton>(R.id.vTestLevelButton)

    // Non-English learners always see the footer, and their button opens a dialog. For English
    // learners, the footer is shown only in the two cases below. In any other case its visibility
    // stays as the layout defines it.
    if (Interactors.cacheManager.isUserEnglishLearner) {
      when {
        // VPA is enabled on Android and the next assessment is due today, so the button starts the
        // assessment.
        Interactors.userManager.features.hasVpaEnabledOnAndroid
            && Interactors.userManager.user.daysTillNextAssessment == 0 -> {
          vpaReady.visible()
          testLevelButton.onClick {
            trackTestLevelButtonClickEvent()
            startActivity(VpaActivity.newInstance(context = this@VoxyDrawerActivity))
          }
        }
        // VPA is not enabled on Android, but the assessment date has passed and the user is
        // neither required to take it nor blocked from it. The button is relabelled and opens
        // Performance instead.
        !Interactors.userManager.features.hasVpaEnabledOnAndroid &&
            !Interactors.userManager.user.mustTakeVpa &&
            Interactors.userManager.user.isVpaDateExpired &&
            !Interactors.userManager.user.hasBlockedVpa -> {
          vpaReady.visible()
          testLevelButton.text = getString(R.string.no_opt_see_more)
          testLevelButton.onClick {
            startActivity(PerformanceActivity.newInstance(context = this@VoxyDrawerActivity))
          }
        }
      }
    } else {
      vpaReady.visible()
      testLevelButton.onClick {
        trackTestLevelButtonClickEvent()
        NonEnglishLearnerDialog.showNonEnglishLearnerDialog(context = this@VoxyDrawerActivity, onClickListener = {})
      }
    }
  }

  private fun trackTestLevelButtonClickEvent() {
    analyticsReporter.trackEvent("Test Your Level button", emptyMap())
  }

  override fun onResume() {
    super.onResume()
    // This needs the running class to be a value in itemToClass. If nothing matches, first()
    // throws a NoSuchElementException.
    findViewById<NavigationView>(R.id.vNavLayout).setCheckedItem(
        itemToClass.filter { this::class == it.value }.keys.first()
    )
  }

  private fun setupToolbar() {
    val vNavLayout = findViewById<NavigationView>(R.id.vNavLayout)
    val vDrawer = findViewById<DrawerLayout>(R.id.vDrawer)
    val toolbar = findViewById<MaterialToolbar>(R.id.toolbar)

    // A new toggle and listener are created on every setContentView call. Calling it twice leaves
    // two listeners on the drawer.
    drawerToggle = object : ActionBarDrawerToggle(
        this, vDrawer, toolbar, R.string.explore, R.string.explore) {
    }

    vDrawer.addDrawerListener(drawerToggle!!)

    vNavLayout.menu
        .findItem(R.id.sidenav_profile)
        .title = Interactors.userManager.firstName

    vNavLayout.setItemBackgroundResource(R.drawable.sidenav_item_background)

    // Learner home and units are exclusive, so exactly one of the two items is kept.
    if (Interactors.cacheManager.features.hasLearnerHomeEnabled) {
      vNavLayout.menu.removeItem(R.id.sidenav_units)
    } else {
      vNavLayout.menu.removeItem(R.id.sidenav_learner_home)
    }
    if (!shouldShowWorkshopsMenuItem()) {
      vNavLayout.menu.removeItem(R.id.sidenav_workshops)
    }

    val cacheManager = Interactors.cacheManager
    // Live-instruction-only users go through a separate path that strips self-study items. Both
    // paths end in configureClasses.
    if (cacheManager.features.showOnlyLiveInstruction) {
      showOnlyLiveInstruction()
    } else {
      configureMenu(cacheManager.features)
    }

    configureHeader()
    configureFooter()

    // syncState makes the toolbar icon match the drawer's current open or closed state.
    drawerToggle?.isDrawerIndicatorEnabled = true
    drawerToggle?.syncState()

    vNavLayout.setNavigationItemSelectedListener { menuItem ->
      toggleNavDrawer()
      onOptionsItemSelected(menuItem)
      true
    }

    supportActionBar?.apply {
      setDisplayShowHomeEnabled(true)
      setHomeButtonEnabled(true)
    }
  }

  private fun showOnlyLiveInstruction() {
    with(mutableListOf(
        R.id.sidenav_units, R.id.sidenav_wordbank, R.id.sidenav_performance,
        R.id.sidenav_sessions_fluentify
    )) {
      // Home and catalog are also removed for English learners, or whenever the multi-language
      // academy is off. They stay only for non-English learners with it enabled.
      if (Interactors.cacheManager.isUserEnglishLearner || !Interactors.cacheManager.isMultiLanguageAcademyEnabled) {
        add(R.id.sidenav_learner_home)
        add(R.id.sidenav_catalog)
      }
      val vNavLayout = findViewById<NavigationView>(R.id.vNavLayout)
      forEach { vNavLayout.menu.removeItem(it) }
    }

    configureClasses()
  }

  private fun configureMenu(features: Features) {
    val vNavLayout = findViewById<NavigationView>(R.id.vNavLayout)
    with(features) {
      if (!hasWordBankEnabled) {
        vNavLayout.menu.removeItem(R.id.sidenav_wordbank)
      }

      if (enableFluentifyClasses) {
        setUpFluentifyItemTitle()

        // configureClasses removes the private classes item again under the same condition. That
        // later call also removes My Classes.
        if (!Interactors.cacheManager.arePrivateClassesEnabled()) {
          vNavLayout.menu.removeItem(R.id.sidenav_classes_private)
        }
      } else {
        vNavLayout.menu.removeItem(R.id.sidenav_sessions_fluentify)
      }
    }
    configureClasses()
  }

  private fun configureClasses() {
    val vNavLayout = findViewById<NavigationView>(R.id.vNavLayout)
    with(Interactors.cacheManager) {
      if (!areGroupClassesEnabled()) {
        vNavLayout.menu.removeItem(R.id.sidenav_classes_group)
      }
      if (!arePrivateClassesEnabled()) {
        vNavLayout.menu.removeItem(R.id.sidenav_classes_private)
        vNavLayout.menu.removeItem(R.id.sidenav_my_classes)
      } else if (!areMyClassesEnabled() && !areRedesignedPrivateClassesEnabled()) {
        vNavLayout.menu.removeItem(R.id.sidenav_my_classes)
      }
    }
  }

  fun toggleNavDrawer() {
    val vDrawer = findViewById<DrawerLayout>(R.id.vDrawer)
    if (vDrawer.isDrawerOpen(GravityCompat.START)) {
      vDrawer.closeDrawer(GravityCompat.START)
    } else {
      vDrawer.openDrawer(GravityCompat.START)
    }
  }

  override fun onPostCreate(savedInstanceState: Bundle?) {
    super.onPostCreate(savedInstanceState)
    // The toggle is synced again after state restore, so the indicator reflects a drawer that was
    // reopened from saved state.
    drawerToggle?.syncState()
  }

  private fun handleSideNavigationClick(itemId: Int): Boolean {
    // we do not want to click for the same item twice
    val currentActivity = itemToClass[itemId] ?: return false
    if (this::class == currentActivity) return false
    val intent = Intent(this, currentActivity.java)
    // If the target activity is already in the back stack, CLEAR_TOP finishes the activities above
    // it instead of stacking another copy.
    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
    startActivity(intent)

    return true
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    if (item.itemId == android.R.id.home) {
      // The soft keyboard is hidden before the drawer opens so it does not cover the drawer.
      val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
      imm.hideSoftInputFromWindow(window.decorView.windowToken, 0)
      toggleNavDrawer()
    } else if (item.itemId == R.id.sidenav_sessions_fluentify) {
      startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.fluentify.com/back")))
    } else if (item.itemId == R.id.sidenav_workshops) {
      analyticsReporter.trackScreen("Workshops")
      val workshopUrl = Interactors.userManager.user.workshopUrl
      startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(workshopUrl)))
    } else {
      // Mapped ids for the current screen or for other screens are consumed by
      // handleSideNavigationClick. Anything else goes to the superclass.
      return handleSideNavigationClick(item.itemId) || super.onOptionsItemSelected(item)
    }
    return true
  }

  private fun setUpFluentifyItemTitle() {
    val fluentifyTitle = SpannableString(getString(R.string.fluentify_sessions))
    // The title string must contain an "@" character, which is replaced by the external-link icon.
    // If there is none, indexOf returns -1 and setSpan rejects the range.
    val linkStart = fluentifyTitle.indexOf("@")
    val linkEnd = linkStart + 1

    fluentifyTitle.setSpan(
        ImageSpan(this, R.drawable.ic_external_link, ImageSpan.ALIGN_BASELINE),
        linkStart,
        linkEnd,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )

    findViewById<NavigationView>(R.id.vNavLayout).menu
        .findItem(R.id.sidenav_sessions_fluentify)
        .title = fluentifyTitle
  }

  // The workshops menu item is currently always hidden.
  private fun shouldShowWorkshopsMenuItem(): Boolean {
    val workshopsEnabled = Interactors.cacheManager.isWorkshopsEnabled
    val hasWorkshopUrl = Interactors.userManager.user.workshopUrl.isNotEmpty()

    return false
  }
}
