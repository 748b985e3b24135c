/*
 * Holder that kind 1 of ComponentProvider fills with an ApiClient and a logger.
 */
package app.core;

import app.safety.DebugLog;
import app.network.ApiClient;

public final class LocationDependencies {
    public ApiClient apiClient;
    public DebugLog logger;
}
