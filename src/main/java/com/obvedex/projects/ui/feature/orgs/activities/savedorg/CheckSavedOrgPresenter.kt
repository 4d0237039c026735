package com.obvedex.projects.ui.feature.orgs.activities.savedorg

import app.ui.common.BasePresenter2

/**
 * Presenter contract for the check of the saved organisation.
 */
interface CheckSavedOrgPresenter : BasePresenter2<CheckSavedOrgView>
