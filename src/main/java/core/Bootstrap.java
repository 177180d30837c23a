/*
 * Lazily created singleton that looks up service implementations with ServiceLoader, using the
 * service interface's own class loader.
 */
package core;

import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;

/**
 * 插件注册表: 插件以 META-INF/services 声明其实现的服务接口.
 */
public class Bootstrap {

    private static volatile Bootstrap instance;

    public static void init() {
        getInstance();
    }

    public static Bootstrap getInstance() {
        if (instance == null) {
            synchronized (Bootstrap.class) {
                // The second null check inside the lock, together with the volatile field, keeps
                // two threads from creating separate instances.
                if (instance == null) instance = new Bootstrap();
            }
        }
        return instance;
    }

    public <T> List<T> loadServices(Class<T> service) {
        List<T> list = new ArrayList<>();
        // A new ServiceLoader is made on each call, so every call creates fresh implementation
        // objects in the order they are declared.
        for (T impl : ServiceLoader.load(service, service.getClassLoader())) {
            list.add(impl);
        }
        return list;
    }

    /** 第一个注册的服务, 没有时为 null. */
    public <T> T getService(Class<T> service) {
        List<T> list = loadServices(service);
        return list.isEmpty() ? null : list.get(0);
    }
}
