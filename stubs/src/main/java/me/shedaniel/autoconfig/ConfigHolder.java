// Stand-in for AutoConfig's ConfigHolder: loads the config when registered (writing the defaults if no file is there) and saves it.
package me.shedaniel.autoconfig;

import me.shedaniel.autoconfig.serializer.JanksonConfigSerializer;

public class ConfigHolder<T extends ConfigData> {
    private final JanksonConfigSerializer<T> serializer;
    private final T config;

    ConfigHolder(JanksonConfigSerializer<T> serializer) {
        this.serializer = serializer;
        this.config = serializer.deserialize();
    }

    public T getConfig() {
        return config;
    }

    public void save() {
        serializer.serialize(config);
    }
}
