/*
 * Inflates the same fragment_settings layout as the general settings fragment, unattached, because
 * the fragment manager adds the returned view to the container.
 */
package com.obvedex.projects.presentation.feature.settings.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.obvedex.projects.R

/**
 * The settings list shown by SettingsActivity when it runs in its legacy mode.
 */
class LegacySettingsFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_settings, container, false)
}
