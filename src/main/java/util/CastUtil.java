package util;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 把回调包成同接口的代理：调用转到主线程执行，回调为 null 时什么也不做
 */
public class CastUtil {

    @SuppressWarnings("unchecked")
    public static <T> T wrap(final T callback, Class<T> type) {
        final Handler handler = new Handler(Looper.getMainLooper());
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, final Method method, final Object[] args) {
                if (method.getDeclaringClass() == Object.class) {
                    // toString / hashCode / equals 由代理自己回答
                    return method.getName().equals("equals") ? proxy == args[0]
                            : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : type.getName();
                }
                if (callback != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                method.invoke(callback, args);
                            } catch (Exception e) {
                                throw new RuntimeException(e);
                            }
                        }
                    });
                }
                return null;
            }
        });
    }
}
