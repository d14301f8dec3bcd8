// Stand-in for the ads SDK's message runtime that xk extends (not served): plain classes.
package h.f.b.a.e.a;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class ty2<M extends ty2<M, B>, B> {
    static final Map<Class<?>, Object> defaultInstances = new ConcurrentHashMap<>();

    /** Registers the default instance of a message class. */
    protected static <T extends ty2<?, ?>> void u(Class<T> type, T instance) {
        defaultInstances.put(type, instance);
    }

    /** Answers the runtime's questions about the message: op 1 to 7. */
    public abstract Object v(int op, Object field1, Object field2);
}
