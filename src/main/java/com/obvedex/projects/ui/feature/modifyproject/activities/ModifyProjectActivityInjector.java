/*
 * Sets the DispatchingAndroidInjector field of a given ModifyProjectActivity from outside the
 * class, relying on both sharing a package.
 */
package com.obvedex.projects.ui.feature.modifyproject.activities;

import androidx.fragment.app.Fragment;

import dagger.android.DispatchingAndroidInjector;

public final class ModifyProjectActivityInjector{
  public static void setFragmentInjector(ModifyProjectActivity instance, DispatchingAndroidInjector<Fragment> fragmentInjector) {
    instance.fragmentInjector = fragmentInjector;
  }
}
