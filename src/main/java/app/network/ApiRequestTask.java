/*
 * Adapts an ApiClient GET to a Supplier, so a caller blocks on the call and receives the parsed
 * answer.
 */
package app.network;

import java.util.function.Supplier;

/**
 * Kind 1 waits for a GET of {@code endpoint} and supplies its answer.
 */
public final class ApiRequestTask implements Supplier<Object> {
    public final ApiClient client;
    public final String endpoint;
    public final int kind;

    public ApiRequestTask(ApiClient client, String endpoint, int kind) {
        this.client = client;
        this.endpoint = endpoint;
        this.kind = kind;
    }

    @Override
    public Object get() {
        // join blocks the calling thread; a failed call is rethrown as an unchecked
        // CompletionException.
        return client.get(endpoint).join();
    }
}
