/*
 * Loads the user's orgs, turns them into list items and lets the user pick one, saving the choice
 * through SetCurrentOrgUseCase. attachView connects the view and both error presenters, then
 * starts a fetch that keeps any fetch still running, while refresh forces a new one. Each fetch or
 * save keeps its Disposable in a field so a newer request can cancel it, and each is also added to
 * the shared disposables. Results and errors are handled on the Android main thread, and
 * progressManager is shown when work starts.
 */
package app.orgs

import analytics.AnalyticsEvent
import app.auth.LogoutUseCase
import app.datetime.StringUtils
import app.errors2.ErrorPresenter
import app.errors2.RetrofitErrorHandler
import app.helpers.OrgRoleLabels
import app.projects.org.OrgViewModel
import app.projects3.OrgDataUseCase
import app.projects3.SetCurrentOrgUseCase
import app.rx2.addDisposable
import app.ui.common.BasePresenter
import com.obvedex.projects.R
import com.obvedex.projects.infrastructure.data.model.project.OrgSummary
import com.obvedex.projects.infrastructure.data.model.project.ProjectsOrg
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.Action
import platform.AppNavigator
import platform.PackageManagerHelper
import platform.ResourceProvider
import ui.fabmenu.ItemAdapter

class OrgSelectionPresenterImpl(private val selectOrgUseCase: SetCurrentOrgUseCase,
                                private val getOrgsUseCase: OrgDataUseCase,
                                private val logoutUseCase: LogoutUseCase,
                                private val externalIntentStarter: PackageManagerHelper,
                                private val appResources: ResourceProvider,
                                private val progressManager: ItemAdapter,
                                private val analyticsTracker: AppNavigator,
                                private val errorPresenter: ErrorPresenter<OrgSelectionView>, private val userInfoErrorPresenter: UserInfoErrorPresenter) : BasePresenter<OrgSelectionView>(), OrgSelectionPresenter {

    /**
     * Holds the current org from the last fetch; while it is null, a save is reported as org-set
     * rather than org-changed.
     */
    private var selectedOrg: OrgSummary? = null

    /**
     * Starts out already disposed, so the first fetch and the first save have nothing to cancel.
     */
    private var fetchOrgsDisposable: Disposable = Disposables.disposed()
    private var saveOrgDisposable: Disposable = Disposables.disposed()

    // A fetch still running is reused unless a refresh is forced
    private fun fetchOrgs(forceRefresh: Boolean = true) {
        // Example: attachView passes false, so a fetch still running is kept; refresh passes true,
        // which cancels it and starts over.
        if (forceRefresh || fetchOrgsDisposable.isDisposed) {
            fetchOrgsDisposable.dispose()

            fetchOrgsDisposable = getOrgsUseCase.getOrgData(forceRefresh)
                    .observeOn(AndroidSchedulers.mainThread())
                    .map {
                        // Records the current org before the list is built, and this later decides
                        // the analytics event name.
                        selectedOrg = it.currentOrg
                        toOrgItems(it.currentOrg, it.orgList)
                    }
                    .doOnSubscribe { progressManager.showProgress() }
                    .doFinally { progressManager.hideProgress() }
                    .subscribe({ result ->
                        view.showOrgs(result)
                        // An empty list shows the empty state, exactly one org is saved
                        // automatically, and two or more are only listed for the user to pick.
                        if (result.isEmpty()) {
                            view.showEmptyState()
                            view.hideLoading()
                        } else if (result.size == 1) {
                            // A single org is selected automatically
                            val org = result[0].summary
                            saveSelectedOrg(org, Action {
                                view.showSelectedOrgName(org.name)
                            })
                        }
                    }, {
                        // The list is cleared on failure only if no progress is still showing at
                        // that point.
                        RetrofitErrorHandler.dispatchError(it, errorPresenter, progressManager.isShowing())
                        if (!progressManager.isShowing()) view.showOrgs(emptyList())
                    })



            disposables.addDisposable(fetchOrgsDisposable)
        }
    }

    private fun saveSelectedOrg(org: OrgSummary, doOnComplete: Action) {
        // Only one save runs at a time, so a newer selection cancels the pending one.
        if (saveOrgDisposable.isDisposed.not()) {
            saveOrgDisposable.dispose()
        }

        // doOnComplete runs the caller's action before the completion handler sends the analytics
        // event; this method hides progress only on error.
        saveOrgDisposable = selectOrgUseCase.setCurrentOrg(org)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { progressManager.showProgress() }
                .doOnComplete(doOnComplete)
                .subscribe(({
                    analyticsTracker.navigateTo(AnalyticsEvent(if (selectedOrg == null) "org-set" else "org-changed"))
                }), {
                    progressManager.hideProgress()
                    RetrofitErrorHandler.dispatchError(it, userInfoErrorPresenter, progressManager.isShowing())
                })

        disposables.addDisposable(saveOrgDisposable)
    }

    override fun onOrgSelected(org: OrgViewModel) {
        // A manual pick is reported to the view through onOrgSaved once the save completes.
        saveSelectedOrg(org.summary, Action { view.onOrgSaved() })
    }

    override fun refresh() {
        fetchOrgs()
    }

    override fun logout() {
        // Clears the session before sending the view to login.
        logoutUseCase.logout()
        view.navigateToLogin()
    }

    override fun attachView(view: OrgSelectionView) {
        super.attachView(view)
        view.onSuccess(progressManager)
        // Both error presenters are attached before the first fetch, so errors from that fetch can
        // reach the view.
        errorPresenter.attachView(view)
        userInfoErrorPresenter.attachView(view)

        fetchOrgs(false)
    }

    override fun detachView() {
        super.detachView()
        errorPresenter.clearError()
        userInfoErrorPresenter.clearError()
    }

    override fun openLoginPage() {
        externalIntentStarter.openUrl(appResources.getString(R.string.orgs_list_login_to_web_url))
    }

    /**
     * A null or blank role gives an empty description, and an org is flagged current when its
     * shortCode equals the current org's.
     */
    private fun toOrgItems(currentOrg: OrgSummary?, orgs: List<ProjectsOrg>) =
            orgs.map { org ->
                val userRoleDescription = if (StringUtils.isNullOrBlank(org.role)) "" else appResources.getString(OrgRoleLabels.labelResId(org))
                OrgViewModel.create(org, org.shortCode == currentOrg?.shortCode, userRoleDescription)
            }
}
