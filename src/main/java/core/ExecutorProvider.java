/*
 * Hands out one provider per app type name, created on first request and shared after that. Each
 * provider owns its own cached thread pool, which grows with demand and reuses idle threads.
 */
package core;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 按应用类型共享的线程池.
 */
public class ExecutorProvider {

    private static final Map<String, ExecutorProvider> providers = new HashMap<>();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Synchronized so concurrent first requests for the same name get one provider; a null name is
     * also a valid key.
     */
    public static synchronized ExecutorProvider getInstance(String appTypeName) {
        ExecutorProvider provider = providers.get(appTypeName);
        if (provider == null) {
            provider = new ExecutorProvider();
            providers.put(appTypeName, provider);
        }
        return provider;
    }

    public ExecutorService getExecutor() {
        return executor;
    }
}
