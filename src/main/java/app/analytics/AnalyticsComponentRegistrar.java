/*
 * Exposes one shared factory that builds the analytics connector instance by handing the
 * dependency container to the connector registrar's component lambda.
 */
package app.analytics;

import app.components.DependencyContainer;
import app.components.InstanceFactory;

import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar;

public final class AnalyticsComponentRegistrar implements InstanceFactory {

    public static final AnalyticsComponentRegistrar INSTANCE = new AnalyticsComponentRegistrar();

    @Override
    public final Object create(DependencyContainer container) {
        return AnalyticsConnectorRegistrar._lambda$getComponents$0(container);
    }
}
