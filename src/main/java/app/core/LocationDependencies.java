package app.core;

import app.safety.DebugLog;
import app.network.ApiClient;

/**
 * Holder filled by ComponentProvider kind 1. Both fields stay null until assigned.
 */
public final class LocationDependencies {
    public ApiClient httpClient;
    public DebugLog logger;
}
