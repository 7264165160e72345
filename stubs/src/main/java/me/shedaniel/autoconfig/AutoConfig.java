// Stand-in for AutoConfig: registers config classes and hands out their holders.
package me.shedaniel.autoconfig;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;
import me.shedaniel.autoconfig.annotation.Config;
import me.shedaniel.autoconfig.serializer.JanksonConfigSerializer;

public final class AutoConfig {
    private static final Map<Class<?>, ConfigHolder<?>> HOLDERS = new HashMap<>();

    private AutoConfig() {}

    public static <T extends ConfigData> ConfigHolder<T> register(
            Class<T> configClass, BiFunction<Config, Class<T>, JanksonConfigSerializer<T>> serializerFactory) {
        ConfigHolder<T> holder = new ConfigHolder<>(serializerFactory.apply(configClass.getAnnotation(Config.class), configClass));
        // Registering a class a second time silently replaces its holder here; AutoConfig throws a
        // RuntimeException instead.
        HOLDERS.put(configClass, holder);
        return holder;
    }

    @SuppressWarnings("unchecked")
    public static <T extends ConfigData> ConfigHolder<T> getConfigHolder(Class<T> configClass) {
        ConfigHolder<T> holder = (ConfigHolder<T>) HOLDERS.get(configClass);
        if (holder == null) throw new RuntimeException("Config '" + configClass.getName() + "' has not been registered");
        return holder;
    }
}
