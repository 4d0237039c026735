/*
 * Runs at most one version check at a time and shows progress while it runs. On the result, it
 * routes the view to the update screen, to login or to authentication. The running request is kept
 * in one disposable, which is also added to the presenter's disposables so that cancelVersionCheck
 * can stop it. attachView hands the progress manager to the view, and onDestroy detaches it.
 */
package app.versioncheck

import app.rx.DisposingSingleObserver
import app.ui.common.BasePresenter
import com.obvedex.projects.infrastructure.data.model.version.VersionCheckResponse
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import app.rx2.addDisposable
import io.reactivex.android.schedulers.AndroidSchedulers
import timber.log.Timber
import platform.VersionChecker
import ui.fabmenu.ItemAdapter

class VersionCheckPresenterImpl(
   val progressManager: ItemAdapter,
   private val versionCheckService: VersionChecker
) : BasePresenter<VersionCheckView>(), VersionCheckPresenter {

   /**
    * Starts out disposed, so the first checkVersion call is not skipped.
    */
   private var versionCheckDisposable: Disposable = Disposables.disposed()

   override fun checkVersion() {
      // While a request is still running, further calls do nothing.
      if(versionCheckDisposable.isDisposed == false){
         return
      }

      versionCheckDisposable = versionCheckService.versionCheck
         .observeOn(AndroidSchedulers.mainThread())
         .doOnSubscribe { progressManager.showProgress() }
         .doFinally { progressManager.hideProgress() }
         .subscribeWith(object : DisposingSingleObserver<VersionCheckResponse>() {
        override fun onSuccess(versionCheckResponse: VersionCheckResponse) {
           super.onSuccess(versionCheckResponse)

           // A forced upgrade shows the update screen; otherwise the user goes on to login.
           if (versionCheckResponse.forceUpgrade) {
              view.showUpdateRequired()
           } else {
              view.navigateToLogin()
           }
        }

        override fun onError(t: Throwable) {
           super.onError(t)
           Timber.d(t, "Version check error.  Continuing to authentication.")
           // A failed check does not stop the user from going on.
           view.navigateToAuthentication()
        }
     })

      disposables.addDisposable(versionCheckDisposable)
   }

   /**
    * Disposes the running request and dismisses progress before moving on to login.
    */
   override fun cancelVersionCheck() {
      versionCheckDisposable.dispose()
      progressManager.hideProgress()
      // Navigates to login whether or not a request was running.
      view.navigateToLogin()
   }

   override fun attachView(view: VersionCheckView) {
      super.attachView(view)
      view.setProgressManager(progressManager)
   }

   override fun onDestroy() {
      super.onDestroy()
      progressManager.detach()
   }
}
