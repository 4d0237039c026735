/*
 * Presenter for the contact details screen. setFavorite loads a contact stream from
 * ObserveContactUseCase and passes it through FavoriteMapper, which turns each contact into a
 * ContactState carrying a favorite flag taken from favoriteSubject; each state is then shown in
 * the view. The directions, email and call actions each log an analytics event first and then hand
 * the contact data to the navigator. favoriteSubscription works as a guard so that only one load
 * runs at a time.
 */
package app.contacts;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.functions.Function;
import io.reactivex.processors.BehaviorProcessor;
import org.reactivestreams.Publisher;
import timber.log.Timber;

import com.obvedex.projects.infrastructure.data.model.contacts.Contact;
import com.obvedex.projects.infrastructure.data.model.contacts.Phone;



import app.projectdetails.ContactParameters;
import app.projectdetails.ObserveContactUseCase;
import app.helpers.AddressUtils;
import app.helpers.PhoneUtils;
import app.rx.DisposingObserver;
import app.ui.common.BasePresenter;
import analytics.AnalyticsEvent;
import platform.AppNavigator;
import platform.PackageManagerHelper;

import java.util.HashMap;
import java.util.Map;

public class ContactDetailsPresenter extends BasePresenter<ContactView> implements ContactDetailsView {

    private final PackageManagerHelper navigator;
    private final AppNavigator analytics;
    /**
     * Starts at false. Being a BehaviorProcessor, it replays its latest value to each new
     * subscriber, so every FavoriteMapper inner stream gets a value as soon as it subscribes.
     */
    private final BehaviorProcessor<Boolean> favoriteSubject = BehaviorProcessor.createDefault(false);
    private ObserveContactUseCase favoriteService;
    /**
     * Starts disposed so the first setFavorite call goes ahead; later calls start a new load only
     * while this reports disposed.
     */
    private Disposable favoriteSubscription = Disposables.disposed();

    ContactDetailsPresenter(ObserveContactUseCase favoriteService, PackageManagerHelper navigator,
                            AppNavigator analytics) {
        this.favoriteService = favoriteService;
        this.navigator = navigator;
        this.analytics = analytics;
    }

    /**
     * Every contact action reports one event named contactDetails-action, with a contact-link-type
     * attribute such as directions, email or call.
     */
    private void trackContactLink(String type) {
        final Map<String, String> attrs = new HashMap<>();
        attrs.put("contact-link-type", type);
        analytics.navigateTo(new AnalyticsEvent("contactDetails-action", attrs));
    }

    /**
     * Returns a fresh FavoriteMapper on each call, so its favoriteSeen flag starts false for each
     * subscription made in setFavorite.
     */
    private FlowableTransformer<Contact, ContactState> createContactMapper() {
        return new FavoriteMapper();
    }

    @Override
    public void openDirections() {
        trackContactLink("directions");
        // Picks the street address from the contact the view currently holds and formats it into
        // one string before passing it to navigator.uninstallApp.
        final String address = AddressUtils.formatFullAddress(AddressUtils.findStreetAddress(view.getContact().getAddresses()));
        navigator.uninstallApp(address);
    }

    @Override
    public void setFavorite(final boolean isFavouritesView) {
        // Ignores the call while an earlier load is still subscribed, so repeated calls never
        // stack duplicate streams.
        if (!favoriteSubscription.isDisposed()) {
            return;
        }
        // The caller's flag travels into the use case parameters together with the view's contact
        // id.
        final ContactParameters parameters = new ContactParameters(view.getContactId(), isFavouritesView);
        favoriteSubscription = favoriteService.execute(parameters).compose(createContactMapper()).toObservable()
                .subscribeWith(new DisposingObserver<ContactState>() {
                    @Override
                    public void onNext(final ContactState contactState) {
                        view.showContact(contactState.contact, contactState.favorite);
                    }

                    @Override
                    public void onError(final Throwable throwable) {
                        super.onError(throwable);
                        // The error is also logged with the contact id from the parameters
                        // captured above.
                        Timber.e(throwable, "Error fetching contact %s", parameters.getContactId());
                    }
                });
        // Adding the subscription to the base presenter's subscriptions ties this load to the
        // presenter's own disposal.
        subscriptions.add(favoriteSubscription);
    }

    @Override
    public void sendEmail() {
        trackContactLink("email");
        final String email = view.getContact().getEmailAddress();
        navigator.sendEmail(email, null, null);
    }

    @Override
    public void callPhone(final Phone phone) {
        trackContactLink("call");
        navigator.launchApp(PhoneUtils.formatPhone(phone));
    }

    /**
     * Immutable pair emitted by FavoriteMapper: the contact plus the favorite flag passed to
     * view.showContact.
     */
    private static class ContactState {
        final Contact contact;
        final boolean favorite;

        ContactState(final Contact contact, final boolean favorite) {
            this.contact = contact;
            this.favorite = favorite;
        }
    }

    private class FavoriteMapper implements FlowableTransformer<Contact, ContactState> {

        /**
         * Sticky for each mapper instance: once any true value is seen, it stays true for every
         * later contact in the same stream.
         */
        boolean favoriteSeen;

        @Override
        public Publisher<ContactState> apply(Flowable<Contact> flowable) {
            // switchMap drops the inner wait for an older contact as soon as a newer one arrives,
            // so only the latest contact is emitted.
            return flowable.switchMap(new Function<Contact, Publisher<ContactState>>() {
                private void markFavoriteSeen(final Boolean favorite) {
                    if (favorite) {
                        favoriteSeen = true;
                    }
                }

                private boolean isNotFavorite(final Boolean aBoolean) {
                    return !aBoolean;
                }

                private ContactState toState(final Contact contact, final Boolean aBoolean) {
                    // The boolean argument is ignored. The state carries favoriteSeen instead,
                    // which is true if the subject emitted true at any point for this mapper.
                    return new ContactState(contact, favoriteSeen);
                }

                @Override
                public Publisher<ContactState> apply(final Contact contact) {
                    // Replays the subject's latest value, records any true, skips true values and
                    // takes the first false, falling back to false if the subject completes first,
                    // then emits one state. Example: if the subject holds false, a contact emits
                    // at once with favoriteSeen still false; if it holds true, favoriteSeen
                    // becomes true and emission waits until a false is pushed.
                    return favoriteSubject
                            .doOnNext(favorite -> markFavoriteSeen(favorite))
                            .filter(favorite -> isNotFavorite(favorite))
                            .first(false)
                            .toFlowable()
                            .map(favorite -> toState(contact, favorite));
                }
            });
        }
    }

}
