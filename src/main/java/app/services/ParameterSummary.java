/*
 * Builds a one-line text of name/version pairs. It first lists those from an injected set of
 * ServiceDefinition values, fixed at construction, then the ones ActiveDefinitions reports at each
 * describe call.
 */
package app.services;

import java.util.Iterator;
import java.util.Set;

import p8.r_2;

public class ParameterSummary implements Describable {

    private final String baseSummary;
    private final ActiveDefinitions extraParams;

    ParameterSummary(final Set<ServiceDefinition> definitions, final ActiveDefinitions extraParams) {
        this.baseSummary = joinEntries(definitions);
        this.extraParams = extraParams;
    }

    /**
     * Passes Describable.class, r_2.l(ServiceDefinition.class) and a lambda delegating to
     * createInstance through the p8.c_2 call chain.
     */
    public static p8.c_2<Describable> createDefinition() {
        return p8.c_2.c(Describable.class)
                .b(r_2.l(ServiceDefinition.class))
                .e(resolver -> ParameterSummary.createInstance(resolver))
                .c();
    }

    private static Describable createInstance(final p8.e_2 resolver) {
        return new ParameterSummary(resolver.d(ServiceDefinition.class), ActiveDefinitions.current());
    }

    /**
     * Writes name/version for each entry, with one space between entries and none after the last,
     * in the set's iteration order. For example, {app 1.0, core 2} gives "app/1.0 core/2", and an
     * empty set gives an empty string.
     */
    private static String joinEntries(final Set<ServiceDefinition> definitions) {
        final StringBuilder sb = new StringBuilder();
        final Iterator<ServiceDefinition> it = definitions.iterator();

        while (it.hasNext()) {
            final ServiceDefinition def = it.next();
            sb.append(def.getName());
            sb.append('/');
            sb.append(def.getVersion());
            if (it.hasNext()) {
                sb.append(' ');
            }
        }

        return sb.toString();
    }

    @Override
    public String describe() {
        // With no extra definitions there is no trailing space; otherwise the extras are joined
        // the same way and appended after one space.
        if (extraParams.getDefinitions().isEmpty()) {
            return baseSummary;
        }
        return baseSummary + " " + joinEntries(extraParams.getDefinitions());
    }

}
