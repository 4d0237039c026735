/*
 * Shows one onboarding screen, chosen by the OnboardingType passed in "extra-type" alongside a
 * project id. The fragment is created only on first launch. After recreation, the fragment manager
 * restores the one already shown. Back presses are swallowed, so the screen cannot be left that
 * way.
 */
package com.obvedex.projects.ui.feature.onboarding.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import base.BaseViewModelActivity
import com.obvedex.projects.R
import dagger.android.DispatchingAndroidInjector
import onboarding.SuggestedTimeEntryIntroFragment
import shared.OnboardingType

class OnboardingActivity : BaseViewModelActivity() {
    lateinit var fragmentInjector: DispatchingAndroidInjector<Fragment>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding)
        // The cast throws if the extra is absent. The null check on savedInstanceState stops a
        // second fragment from replacing the restored one.
        if(savedInstanceState == null) showOnboarding(intent.getSerializableExtra("extra-type") as OnboardingType)
    }

    private fun showOnboarding(type: OnboardingType){
        // Only LocationBasedTimeEntries is handled. Without a project id, the fragment is null and
        // the content area stays empty.
        val fragment: Fragment? = when (type){
            OnboardingType.LocationBasedTimeEntries -> {
                val projectId = intent.getStringExtra("extra-project-id")
                if(projectId != null) SuggestedTimeEntryIntroFragment(projectId) else null
            }
        }

        if(fragment != null)
            supportFragmentManager.beginTransaction().replace(R.id.content, fragment).commit()
    }

    override fun onBackPressed() {
        // do nothing. Do not allow the user to navigate back from onboarding
    }

    companion object {
        /**
         * These extra keys must match the ones read in onCreate and showOnboarding.
         */
        fun createIntent(context: Context, type: OnboardingType, projectId: String):
                Intent = Intent(context, OnboardingActivity::class.java)
                .putExtra("extra-type", type)
                .putExtra("extra-project-id", projectId)
    }
}
