/*
 * Static setters that each store one dependency (session listener, network proxy or worker
 * factory) directly in a field of a ProjectsApplication. They check nothing, so a null argument is
 * stored as given, and a later call replaces the earlier value.
 */
package com.obvedex.projects;

import java.net.Proxy;

import sessionlifecycle.SessionLifecycleListener;
import app.worker.MapWorkerFactory;

/**
 * Sets injected members on {@link ProjectsApplication}.
 */
public final class ApplicationInjector {
    public static void setSessionComponent(ProjectsApplication projectsApplication, SessionLifecycleListener sessionLifecycleListener) {
        projectsApplication.sessionComponent = sessionLifecycleListener;
    }

    public static void setProxy(ProjectsApplication projectsApplication, Proxy proxy) {
        projectsApplication.proxy = proxy;
    }

    public static void setWorkerFactory(ProjectsApplication projectsApplication, MapWorkerFactory mapWorkerFactory) {
        projectsApplication.workerFactory = mapWorkerFactory;
    }
}
