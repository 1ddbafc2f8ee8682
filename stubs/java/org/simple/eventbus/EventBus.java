// Stand-in for AndroidEventBus (org.simple.eventbus): delivers tagged events to @Subscriber
// methods on the main thread.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventBus {
    private static final EventBus DEFAULT = new EventBus();
    private static final Map<Class<?>, Class<?>> BOXED = new HashMap<>();

    static {
        BOXED.put(boolean.class, Boolean.class);
        BOXED.put(byte.class, Byte.class);
        BOXED.put(char.class, Character.class);
        BOXED.put(short.class, Short.class);
        BOXED.put(int.class, Integer.class);
        BOXED.put(long.class, Long.class);
        BOXED.put(float.class, Float.class);
        BOXED.put(double.class, Double.class);
    }

    // Registered objects with their subscriber methods, in registration order.
    private final List<Object> subscribers = new ArrayList<>();
    private final List<List<Method>> subscriberMethods = new ArrayList<>();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public synchronized void register(Object subscriber) {
        if (indexOf(subscriber) >= 0) return;
        List<Method> methods = new ArrayList<>();
        // Subscribers live in app classes; framework and JDK superclasses are not scanned.
        for (Class<?> c = subscriber.getClass(); c != null && !isFrameworkClass(c.getName()); c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(Subscriber.class) && m.getParameterTypes().length == 1) {
                    m.setAccessible(true);
                    methods.add(m);
                }
            }
        }
        subscribers.add(subscriber);
        subscriberMethods.add(methods);
    }

    public synchronized void unregister(Object subscriber) {
        int i = indexOf(subscriber);
        if (i < 0) return;
        subscribers.remove(i);
        subscriberMethods.remove(i);
    }

    /**
     * Each method whose tag equals and whose parameter type accepts the event is invoked later on
     * the main thread, also when this is called on the main thread.
     */
    public void post(final Object event, String tag) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        synchronized (this) {
            for (int i = 0; i < subscribers.size(); i++) {
                final Object subscriber = subscribers.get(i);
                for (final Method m : subscriberMethods.get(i)) {
                    if (!m.getAnnotation(Subscriber.class).tag().equals(tag)) continue;
                    Class<?> type = m.getParameterTypes()[0];
                    if (type.isPrimitive()) type = BOXED.get(type);
                    if (!type.isInstance(event)) continue;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            invoke(m, subscriber, event);
                        }
                    });
                }
            }
        }
    }

    private static void invoke(Method m, Object subscriber, Object event) {
        try {
            m.invoke(subscriber, event);
        } catch (InvocationTargetException e) {
            // The subscriber's own exception surfaces on the main thread, as a direct call would.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            if (cause instanceof Error) throw (Error) cause;
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private int indexOf(Object subscriber) {
        for (int i = 0; i < subscribers.size(); i++) {
            if (subscribers.get(i) == subscriber) return i;
        }
        return -1;
    }

    private static boolean isFrameworkClass(String name) {
        return name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.")
                || name.startsWith("androidx.");
    }
}
