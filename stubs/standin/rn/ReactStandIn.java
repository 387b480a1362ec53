/*
 * A stand-in for React Native's native half (its JS engine and bridge), not the real thing: a
 * catalyst instance that prints each JS call and event the SDK makes and keeps them in a list,
 * run on the calling thread. React Native's Java classes are the real package; the Robolectric
 * shadows in src/test (standin.rn.Shadow*) hand their native calls here.
 */
package standin.rn;

import android.content.Context;

import com.facebook.react.ReactPackage;
import com.facebook.react.TurboReactPackage;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.NativeArray;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.queue.MessageQueueThread;
import com.facebook.react.bridge.queue.ReactQueueConfiguration;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;

public final class ReactStandIn {
    /** Every JS call and event, as printed: "JS event <name> <payload>" or "JS call <module>.<method> <args>". */
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    /** The native modules of the last context, by JS name. */
    public static final Map<String, NativeModule> modules = new LinkedHashMap<>();
    /** The Java values behind each native array built by Arguments.fromJavaArgs, by identity (a native array's hashCode needs the native half). */
    public static final Map<NativeArray, List<Object>> arrays = Collections.synchronizedMap(new IdentityHashMap<>());
    public static ReactApplicationContext context;

    private ReactStandIn() {}

    /** A React context on the stand-in catalyst with the modules of the given packages. */
    public static ReactApplicationContext createContext(Context app, List<ReactPackage> packages) {
        ReactApplicationContext ctx = new ReactApplicationContext(app);
        ctx.initializeWithInstance(catalyst());
        modules.clear();
        for (ReactPackage reactPackage : packages) {
            if (reactPackage instanceof TurboReactPackage) {
                continue; // React Native's own modules live in its native half
            }
            for (NativeModule module : reactPackage.createNativeModules(ctx)) {
                modules.put(module.getName(), module);
            }
        }
        context = ctx;
        return ctx;
    }

    static void record(String line) {
        System.out.println(line);
        calls.add(line);
    }

    private static CatalystInstance catalyst() {
        return (CatalystInstance) Proxy.newProxyInstance(CatalystInstance.class.getClassLoader(),
                new Class<?>[]{CatalystInstance.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "callFunction": {
                            List<Object> values = arrays.remove((NativeArray) args[2]);
                            if ("RCTDeviceEventEmitter".equals(args[0]) && "emit".equals(args[1]) && values != null) {
                                record("JS event " + values.get(0) + " " + (values.size() > 1 ? values.get(1) : ""));
                            } else {
                                record("JS call " + args[0] + "." + args[1] + " " + values);
                            }
                            return null;
                        }
                        case "getJSModule":
                            return jsModule((Class<?>) args[0]);
                        case "getReactQueueConfiguration":
                            return queues();
                        case "getNativeModule":
                            return args[0] instanceof String ? modules.get(args[0]) : null;
                        case "getNativeModules":
                            return new ArrayList<>(modules.values());
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        case "equals":
                            return proxy == args[0];
                        case "toString":
                            return "CatalystInstance stand-in";
                        default:
                            return defaultValue(method.getReturnType());
                    }
                });
    }

    private static Object jsModule(Class<?> type) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return "toString".equals(method.getName()) ? type.getSimpleName() : method.invoke(type, args);
            }
            if ("emit".equals(method.getName()) && args != null && args.length > 0) {
                record("JS event " + args[0] + " " + (args.length > 1 ? Objects.toString(args[1], "") : ""));
            } else {
                record("JS call " + type.getSimpleName() + "." + method.getName() + " " + (args == null ? "[]" : Arrays.toString(args)));
            }
            return null;
        });
    }

    /** Every queue runs its work at once on the calling thread. */
    private static ReactQueueConfiguration queues() {
        MessageQueueThread thread = (MessageQueueThread) Proxy.newProxyInstance(MessageQueueThread.class.getClassLoader(),
                new Class<?>[]{MessageQueueThread.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "runOnQueue":
                            ((Runnable) args[0]).run();
                            return true;
                        case "callOnQueue":
                            return CompletableFuture.completedFuture(((java.util.concurrent.Callable<?>) args[0]).call());
                        case "isOnThread":
                        case "isIdle":
                            return true;
                        default:
                            return defaultValue(method.getReturnType());
                    }
                });
        return (ReactQueueConfiguration) Proxy.newProxyInstance(ReactQueueConfiguration.class.getClassLoader(),
                new Class<?>[]{ReactQueueConfiguration.class},
                (proxy, method, args) -> method.getReturnType() == MessageQueueThread.class ? thread : null);
    }

    private static Object defaultValue(Class<?> type) {
        if (type == boolean.class) return false;
        if (type == int.class) return 0;
        if (type == long.class) return 0L;
        if (type == double.class) return 0d;
        if (type == float.class) return 0f;
        return null;
    }
}
