// Stand-in for AutoConfig's Jankson serializer: reads and writes config/NAME.json5 under the game directory with the real Jankson.
package me.shedaniel.autoconfig.serializer;

import blue.endless.jankson.Jankson;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.annotation.Config;
import net.fabricmc.loader.standin.StandInLoader;

public class JanksonConfigSerializer<T extends ConfigData> {
    private final Jankson jankson = Jankson.builder().build();
    private final Path path;
    private final Class<T> configClass;

    public JanksonConfigSerializer(Config definition, Class<T> configClass) {
        this.path = StandInLoader.gameDir.resolve("config").resolve(definition.name() + ".json5");
        this.configClass = configClass;
    }

    public void serialize(T config) {
        try {
            Files.createDirectories(path.getParent());
            Files.writeString(path, jankson.toJson(config).toJson(true, true));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The saved config, or the defaults, written to the file, when there is none. */
    public T deserialize() {
        try {
            if (Files.exists(path)) return jankson.fromJson(jankson.load(path.toFile()), configClass);
            T defaults = configClass.getConstructor().newInstance();
            serialize(defaults);
            return defaults;
        } catch (Exception e) {
            throw new RuntimeException("Cannot read " + path, e);
        }
    }
}
