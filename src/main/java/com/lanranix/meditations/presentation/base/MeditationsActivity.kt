/*
 * Hosts the toolbar, navigation drawer and navigation host, and ties the toolbar and drawer menu
 * to the navigation controller. onCreate finds the three views and installs the toolbar as the
 * support action bar. It then builds the drawer toggle in setupDrawerLayout and binds the toolbar
 * and drawer menu to the controller of nav_host_fragment.
 */
package com.lanranix.meditations.presentation.base

import android.os.Bundle
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import androidx.navigation.ui.setupWithNavController
import com.lanranix.meditations.R
import com.google.android.material.navigation.NavigationView

class MeditationsActivity : BaseActivity() {

    private lateinit var toolbar: Toolbar
    private lateinit var drawerLayout: DrawerLayout
    private lateinit var navView: NavigationView

    private lateinit var drawerToggle: ActionBarDrawerToggle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment)

        toolbar = findViewById(R.id.toolbar)
        drawerLayout = findViewById(R.id.meditationsDrawerLayout)
        navView = findViewById(R.id.meditationsNavView)

        // Must run before setupDrawerLayout, because a toggle built from the activity sets its
        // indicator through the support action bar.
        setSupportActionBar(toolbar)

        setupDrawerLayout()

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val navController = findNavController(R.id.nav_host_fragment)

        val startDestinations = setOf(
            R.id.meditationListFragment
        )
        // Only the meditation list counts as top level, and the drawer is the openable layout. On
        // the list, the toolbar button opens the drawer; elsewhere it goes up. If the controller
        // cannot go up, the fallback returns false, so the up action counts as not handled.
        val appBarConfiguration =
            AppBarConfiguration.Builder(startDestinations)
                .setOpenableLayout(drawerLayout)
                .setFallbackOnNavigateUpListener { false }
                .build()

        NavigationUI.setupWithNavController(toolbar, navController, appBarConfiguration)

        navView.setupWithNavController(navController)
    }

    private fun setupDrawerLayout() {

        drawerToggle = object : ActionBarDrawerToggle(
            this@MeditationsActivity,
            drawerLayout,
            R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        ) {
        }.apply {

            // With the hamburger indicator off, the toggle shows the custom home-as-up icon set
            // below.
            isDrawerIndicatorEnabled = false

            //set custom icon
            setHomeAsUpIndicator(R.mipmap.ic_acropolis)

            setToolbarNavigationClickListener {
                drawerLayout.openDrawer(GravityCompat.START)
            }
        }


        // Matches the indicator to the drawer's current open or closed state.
        drawerToggle.syncState()

        // The toggle is registered as a listener so it receives the drawer's slide, open and close
        // events.
        drawerLayout.addDrawerListener(drawerToggle)

        navView.setNavigationItemSelectedListener {
            onOptionsItemSelected(it)
        }
    }
}
