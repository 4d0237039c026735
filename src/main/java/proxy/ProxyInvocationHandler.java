/*
 * Routes each call on a dynamic proxy to ProxyDispatcher.dispatch, passing the configuration fixed
 * at construction along with the proxy, method and arguments. The handler keeps no per-call state:
 * every field is final and set once, so all calls through one handler share the same handler map,
 * lazy marshaller and unmarshaller, and interceptor list.
 */
package proxy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import lazy.Lazy;

class ProxyInvocationHandler implements InvocationHandler {
    private final Class proxiedInterface;

    private final Map methodHandlers;
    private final Lazy marshaller;
    private final Lazy unmarshaller;
    private final List interceptors;

    public ProxyInvocationHandler(
            final Class proxiedInterface,
            final Map methodHandlers,
            final Lazy marshaller,
            final Lazy unmarshaller,
            final List interceptors
    ) {
        this.proxiedInterface = proxiedInterface;
        this.methodHandlers = methodHandlers;
        this.marshaller = marshaller;
        this.unmarshaller = unmarshaller;
        this.interceptors = interceptors;
    }

    @Override
    public Object invoke(final Object proxy, final Method method, final Object[] args) {
        return ProxyDispatcher.dispatch(
                proxiedInterface,
                methodHandlers,
                marshaller,
                unmarshaller,
                interceptors,
                proxy,
                method,
                args
        );
    }
}
