/*
 * Relays authentication and method-selection messages from the publish methods to registered
 * listeners through two RxJava PublishSubjects. The constructor subscribes one consumer to each
 * subject, and each consumer loops over its own listener list. PublishSubject delivers onNext on
 * the calling thread, so listeners run inside the publish call. A message published while a list
 * is empty reaches no listener and is not replayed to listeners added later.
 */
package com.obvedex.authentication.core.messaging;

import com.obvedex.authentication.core.AuthContract;
import com.obvedex.authentication.core.AuthContract.AuthEvent;
import com.obvedex.authentication.core.AuthContract.AuthResult;

import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

/**
 * Messenger to notify other components about authentication events
 */

public class AuthMessenger {
    private final PublishSubject<AuthMessage> AUTH_PUBLISH_SUBJECT = PublishSubject.create();
    private final PublishSubject<AuthSelectionMessage> AUTH_SELECTION_PUBLISH_SUBJECT = PublishSubject.create();
    /**
     * Plain lists guarded by synchronized blocks during dispatch; the auth listener list is also
     * locked on add and remove.
     */
    private final List<AuthContract.AuthListener> mAuthListeners = new ArrayList<>();
    private final List<AuthContract.AuthMethodSelectionListener> mAuthMethodSelectionListeners = new ArrayList<>();

    public AuthMessenger() {
        setupAuthEventSubscriber();
        setupAuthSelectionEventSubscriber();
    }

    private void setupAuthEventSubscriber() {
        AUTH_PUBLISH_SUBJECT.subscribe(new Consumer<AuthMessage>() {
            @Override
            public void accept(final AuthMessage message) {
                // The loop runs over a copy, so a listener that adds or removes itself here does
                // not change the list being iterated.
                synchronized (mAuthListeners) {
                    for (final AuthContract.AuthListener authListener : new ArrayList<>(mAuthListeners)) {
                        // A LOGOUT event calls only onLogout. Every other event calls onAuthEvent
                        // with its result and then, when hasValidSession holds, onSessionStart
                        // with the session id and device token.
                        switch (message.getAuthEvent()) {
                            case LOGOUT:
                                authListener.onLogout();
                                break;
                            default:
                                authListener.onAuthEvent(message.getAuthEvent(), message.getAuthResult());

                                if (message.hasValidSession()) {
                                    authListener.onSessionStart(message.getSessionId(), message.getDeviceToken());
                                }

                                break;
                        }
                    }
                }
            }
        });
    }

    private void setupAuthSelectionEventSubscriber() {
        AUTH_SELECTION_PUBLISH_SUBJECT.subscribe(new Consumer<AuthSelectionMessage>() {
            @Override
            public void accept(final AuthSelectionMessage authSelectionMessage) {
                synchronized (mAuthMethodSelectionListeners) {
                    // Unlike the auth loop, this iterates the list itself rather than a copy.
                    for (final AuthContract.AuthMethodSelectionListener authMethodSelectionListener : mAuthMethodSelectionListeners) {
                        authMethodSelectionListener.onAuthMethodSelected(authSelectionMessage.getAuthMethod());
                    }
                }
            }
        });
    }

    /**
     * Null listeners are ignored. The same listener added twice is kept twice and called twice per
     * message.
     */
    public void addAuthMethodSelectionListener(final AuthContract.AuthMethodSelectionListener listener) {
        if (listener != null) {
            mAuthMethodSelectionListeners.add(listener);
        }
    }

    /**
     * Adds under the list lock so the change does not interleave with a dispatch running on
     * another thread. A listener added twice is notified once per copy.
     */
    public void addListener(final AuthContract.AuthListener listener) {
        if (listener != null) {
            synchronized (mAuthListeners) {
                mAuthListeners.add(listener);
            }
        }
    }

    /**
     * Cancel and failure events carry no session data, so hasValidSession is false and listeners
     * get only onAuthEvent.
     */
    public void publishAuthCancelledEvent(final AuthEvent authEvent) {
        AUTH_PUBLISH_SUBJECT.onNext(new AuthMessage.Builder().authEvent(authEvent).authResult(AuthResult.CANCELLED).build());
    }

    /**
     * Maps isSuccess to SUCCESS or FAILURE. For example, true with a session id and a device token
     * triggers onAuthEvent and then onSessionStart, while false with the same values triggers only
     * onAuthEvent.
     */
    public void publishAuthEvent(final AuthEvent authEvent, final boolean isSuccess, final String sessionId, final String deviceToken) {
        AUTH_PUBLISH_SUBJECT.onNext(new AuthMessage.Builder().authEvent(authEvent).authResult((isSuccess ? AuthResult.SUCCESS : AuthResult.FAILURE)).sessionId(sessionId).deviceToken(deviceToken).build());
    }

    public void publishAuthFailureEvent(final AuthEvent authEvent) {
        AUTH_PUBLISH_SUBJECT.onNext(new AuthMessage.Builder().authEvent(authEvent).authResult(AuthResult.FAILURE).build());
    }

    public void publishAuthMethodSelectionEvent(final AuthContract.AuthMethod authMethod) {
        AUTH_SELECTION_PUBLISH_SUBJECT.onNext(new AuthSelectionMessage.Builder().authMethod(authMethod).build());
    }

    /**
     * The FAILURE result is never read for LOGOUT, because that case goes straight to onLogout.
     */
    public void publishUserLogoutEvent() {
        AUTH_PUBLISH_SUBJECT.onNext(new AuthMessage.Builder().authEvent(AuthEvent.LOGOUT).authResult(AuthResult.FAILURE).build());
    }

    /**
     * ArrayList.remove drops only the first equal entry, so a listener added twice needs two
     * removals.
     */
    public void removeAuthMethodSelection(final AuthContract.AuthMethodSelectionListener listener) {
        mAuthMethodSelectionListeners.remove(listener);
    }

    public void removeListener(final AuthContract.AuthListener listener) {
        if (listener != null) {
            synchronized (mAuthListeners) {
                mAuthListeners.remove(listener);
            }
        }
    }
}
