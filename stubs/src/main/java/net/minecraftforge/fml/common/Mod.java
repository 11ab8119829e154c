// Stand-in for Forge's Mod: marks a mod's main class; its EventBusSubscriber.Bus holds each bus's listeners.
package net.minecraftforge.fml.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Mod {
    String value();

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    @interface EventBusSubscriber {
        Dist[] value() default {Dist.CLIENT, Dist.DEDICATED_SERVER};

        String modid() default "";

        Bus bus() default Bus.FORGE;

        enum Bus {
            FORGE, MOD;

            private final List<Method> listeners = new ArrayList<>();

            /** Registers the class's static @SubscribeEvent methods. */
            public void register(Class<?> subscriber) {
                for (Method method : subscriber.getMethods()) {
                    if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers())) {
                        listeners.add(method);
                    }
                }
            }

            /** Hands the event to each listener of its type; true when one cancelled it. */
            public boolean post(Event event) {
                // Every matching listener runs in registration order, even after one cancels,
                // while Forge orders listeners by priority and skips those that don't ask to
                // receive cancelled events.
                for (Method listener : listeners) {
                    if (listener.getParameterTypes()[0].isInstance(event)) {
                        try {
                            listener.invoke(null, event);
                        } catch (InvocationTargetException exception) {
                            throw exception.getCause() instanceof RuntimeException runtime ? runtime : new IllegalStateException(exception.getCause());
                        } catch (IllegalAccessException exception) {
                            throw new IllegalStateException(exception);
                        }
                    }
                }
                return event.isCanceled();
            }
        }
    }
}
