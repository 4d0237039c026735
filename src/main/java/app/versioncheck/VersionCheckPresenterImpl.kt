package app.versioncheck

import app.rx.DisposingSingleObserver
import app.ui.common.BasePresenter
import com.obvedex.projects.infrastructure.data.model.version.VersionCheckResponse
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import platform.VersionChecker
import ui.fabmenu.ItemAdapter

class VersionCheckPresenterImpl(
   val progressManager: ItemAdapter,
   private val versionCheckService: VersionChecker
) : BasePresenter<VersionCheckView>(), VersionCheckPresenter {

   /**
    * Holds the current request so repeat calls can tell whether one is still active.
    */
   private var versionCheckDisposable: Disposable = Disposables.disposed()

   override fun checkVersion() {
      // A check already in flight is left running rather than duplicated; the field starts
      // disposed so the first call proceeds.
      if(versionCheckDisposable.isDisposed == false){
         return
      }

      versionCheckDisposable = versionCheckService.versionCheck
         .s(dn.a_2.a())
         .doOnSubscribe { progressManager.show() }
         .h { progressManager.dismiss() }
         .subscribeWith(object : DisposingSingleObserver<VersionCheckResponse>() {
        override fun onSuccess(versionCheckResponse: VersionCheckResponse) {
           super.onSuccess(versionCheckResponse)

           // Routing is taken as written: forceUpgrade false shows the update screen, true goes to
           // login.
           if (!versionCheckResponse.forceUpgrade) {
              view.showUpdateRequired()
           } else {
              view.navigateToLogin()
           }
        }

        // A failed check does not block the user; it falls through to authentication.
        override fun onError(t: Throwable) {
           super.onError(t)
           ys.a_2.d(t, "Version check error.  Continuing to authentication.")
           view.navigateToAuthentication()
        }
     })

      // Registered with the presenter's disposables so teardown cancels an outstanding check.
      disposables.addDisposable(versionCheckDisposable)
   }

   /**
    * Dismisses progress directly because the running request is not disposed here.
    */
   override fun cancelVersionCheck() {
      progressManager.dismiss()
      view.navigateToLogin()
   }

   /**
    * The view gets the same progress manager the request shows and dismisses.
    */
   override fun attachView(view: VersionCheckView) {
      super.attachView(view)
      view.setProgressManager(progressManager)
   }

   override fun onDestroy() {
      super.onDestroy()
      progressManager.destroy()
   }
}
