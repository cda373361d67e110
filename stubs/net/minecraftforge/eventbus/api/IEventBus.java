// Stand-in for Forge's event bus: listeners by the event type they take; post calls each whose
// type matches. register(Class) takes the class's static @SubscribeEvent methods.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;

public interface IEventBus {
    <T extends Event> void addListener(Consumer<T> listener);

    void register(Object target);

    boolean post(Event event);

    static IEventBus create() {
        List<Map.Entry<Class<?>, Consumer<Event>>> listeners = new ArrayList<>();
        return new IEventBus() {
            @Override
            @SuppressWarnings("unchecked")
            public <T extends Event> void addListener(Consumer<T> listener) {
                Class<?> type = TypeResolver.resolveRawArgument(Consumer.class, listener.getClass());
                listeners.add(Map.entry(type, (Consumer<Event>) listener));
            }

            @Override
            public void register(Object target) {
                // Casts the target to Class, so it takes only static methods; Forge also takes an
                // instance and registers its non-static methods.
                for (Method method : ((Class<?>) target).getMethods()) {
                    if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers())) {
                        listeners.add(Map.entry(method.getParameterTypes()[0], event -> {
                            try {
                                method.invoke(null, event);
                            } catch (IllegalAccessException | InvocationTargetException e) {
                                throw new IllegalStateException(e.getCause() != null ? e.getCause() : e);
                            }
                        }));
                    }
                }
            }

            @Override
            public boolean post(Event event) {
                for (Map.Entry<Class<?>, Consumer<Event>> listener : List.copyOf(listeners)) {
                    if (listener.getKey().isInstance(event)) listener.getValue().accept(event);
                }
                // Always false; Forge returns whether the event was canceled.
                return false;
            }
        };
    }
}
