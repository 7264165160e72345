// Stand-in for Fabric Loader: reads each given mod's fabric.mod.json, hands its mixin configs to the real Mixin
// library, starts the stand-in game in this transforming class loader and keeps the entrypoints for the game and Mod Menu.
package net.fabricmc.loader.standin;

import blue.endless.jankson.Jankson;
import blue.endless.jankson.JsonElement;
import blue.endless.jankson.JsonObject;
import blue.endless.jankson.JsonPrimitive;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.MixinPlatformAgentAbstract;
import org.spongepowered.asm.launch.platform.IMixinPlatformServiceAgent;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.logging.ILogger;
import org.spongepowered.asm.logging.LoggerAdapterConsole;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.IClassBytecodeProvider;
import org.spongepowered.asm.service.IClassProvider;
import org.spongepowered.asm.service.IClassTracker;
import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IMixinAuditTrail;
import org.spongepowered.asm.service.IMixinInternal;
import org.spongepowered.asm.service.IPropertyKey;
import org.spongepowered.asm.service.ITransformerProvider;
import org.spongepowered.asm.service.MixinServiceAbstract;

public final class StandInLoader extends URLClassLoader {
    /** What the game's class loader leaves to its parent; everything else is read here and passed through Mixin. */
    private static final String[] PARENT_FIRST = {"java.", "javax.", "jdk.", "sun.", "org.spongepowered.", "org.objectweb.asm.",
            "net.fabricmc.loader.standin."};
    /** Mod id, then entrypoint key, then class names. */
    private static final Map<String, Map<String, List<String>>> MODS = new LinkedHashMap<>();
    public static Path gameDir = Path.of("");
    private static StandInLoader instance;
    private static IMixinTransformerFactory transformerFactory;
    private IMixinTransformer transformer;

    private StandInLoader(URL[] mods) {
        super(mods, StandInLoader.class.getClassLoader());
    }

    /** Arguments: the mod jars (or class folders), and optionally --gameDir DIR. */
    public static void main(String[] args) throws Exception {
        List<URL> mods = new ArrayList<>();
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--gameDir")) gameDir = Path.of(args[++i]);
            else mods.add(Path.of(args[i]).toUri().toURL());
        }
        instance = new StandInLoader(mods.toArray(URL[]::new));
        MixinBootstrap.init();
        Jankson jankson = Jankson.builder().build();
        for (URL url : Collections.list(instance.findResources("fabric.mod.json"))) {
            JsonObject mod;
            try (InputStream in = url.openStream()) {
                mod = jankson.load(in);
            }
            Map<String, List<String>> entrypoints = new HashMap<>();
            JsonObject declared = mod.getObject("entrypoints");
            // Only plain string entrypoints and mixin configs are read, through strings; Fabric
            // Loader also accepts objects naming an adapter or an environment.
            if (declared != null) declared.forEach((key, names) -> entrypoints.put(key, strings(names)));
            // No schemaVersion, dependency or environment checks are made here, unlike Fabric
            // Loader.
            MODS.put(((JsonPrimitive) mod.get("id")).asString(), entrypoints);
            if (mod.get("mixins") != null) strings(mod.get("mixins")).forEach(Mixins::addConfiguration);
        }
        // Mixin applies nothing before the DEFAULT phase, and only Mixin itself may move there.
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        Thread.currentThread().setContextClassLoader(instance);
        instance.loadClass("net.minecraft.client.main.Main").getMethod("main", String[].class).invoke(null, (Object) new String[0]);
    }

    private static List<String> strings(JsonElement array) {
        List<String> result = new ArrayList<>();
        for (JsonElement element : (Iterable<JsonElement>) array) result.add(((JsonPrimitive) element).asString());
        return result;
    }

    /** New instances of the entrypoints under key, of one mod or (modId null) of every mod. */
    public static List<Object> entrypoints(String modId, String key) {
        List<Object> result = new ArrayList<>();
        MODS.forEach((id, entrypoints) -> {
            if (modId != null && !modId.equals(id)) return;
            for (String name : entrypoints.getOrDefault(key, List.of())) {
                try {
                    // Each call makes new instances through a public no-argument constructor;
                    // Fabric Loader creates each entrypoint object once and reuses it, and also
                    // accepts field and method references.
                    result.add(instance.loadClass(name).getConstructor().newInstance());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot create entrypoint " + name, e);
                }
            }
        });
        return result;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        for (String prefix : PARENT_FIRST) {
            if (name.startsWith(prefix)) return super.loadClass(name, resolve);
        }
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded != null) return loaded;
            byte[] bytes = bytes(name);
            if (transformer == null && transformerFactory != null) transformer = transformerFactory.createTransformer();
            if (transformer != null) bytes = transformer.transformClassBytes(name, name, bytes);
            return defineClass(name, bytes, 0, bytes.length);
        }
    }

    private byte[] bytes(String name) throws ClassNotFoundException {
        try (InputStream in = getResourceAsStream(name.replace('.', '/') + ".class")) {
            if (in == null) throw new ClassNotFoundException(name);
            return in.readAllBytes();
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
    }

    /** The mods' own files come before the class path's. */
    @Override
    public URL getResource(String name) {
        URL url = findResource(name);
        return url != null ? url : getParent().getResource(name);
    }

    /** Mixin's view of this loader. */
    public static final class Service extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider {
        @Override
        public String getName() {
            return "StandInLoader";
        }

        @Override
        public boolean isValid() {
            return true;
        }

        @Override
        public MixinEnvironment.CompatibilityLevel getMaxCompatibilityLevel() {
            return MixinEnvironment.CompatibilityLevel.JAVA_17;
        }

        @Override
        public void offer(IMixinInternal internal) {
            if (internal instanceof IMixinTransformerFactory factory) transformerFactory = factory;
            super.offer(internal);
        }

        @Override
        protected ILogger createLogger(String name) {
            return new LoggerAdapterConsole(name);
        }

        @Override
        public IClassProvider getClassProvider() {
            return this;
        }

        @Override
        public IClassBytecodeProvider getBytecodeProvider() {
            return this;
        }

        @Override
        public ITransformerProvider getTransformerProvider() {
            return null;
        }

        @Override
        public IClassTracker getClassTracker() {
            return null;
        }

        @Override
        public IMixinAuditTrail getAuditTrail() {
            return null;
        }

        @Override
        public Collection<String> getPlatformAgents() {
            return List.of(SideAgent.class.getName());
        }

        @Override
        public IContainerHandle getPrimaryContainer() {
            return new ContainerHandleVirtual(getName());
        }

        @Override
        public InputStream getResourceAsStream(String name) {
            return instance.getResourceAsStream(name);
        }

        @Override
        @Deprecated
        public URL[] getClassPath() {
            return instance.getURLs();
        }

        @Override
        public Class<?> findClass(String name) throws ClassNotFoundException {
            return Class.forName(name, true, instance);
        }

        @Override
        public Class<?> findClass(String name, boolean initialize) throws ClassNotFoundException {
            return Class.forName(name, initialize, instance);
        }

        @Override
        public Class<?> findAgentClass(String name, boolean initialize) throws ClassNotFoundException {
            return Class.forName(name, initialize, StandInLoader.class.getClassLoader());
        }

        @Override
        public ClassNode getClassNode(String name) throws ClassNotFoundException {
            return getClassNode(name, true);
        }

        @Override
        public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException {
            return getClassNode(name, runTransformers, 0);
        }

        @Override
        public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags) throws ClassNotFoundException {
            ClassNode node = new ClassNode();
            new ClassReader(instance.bytes(name.replace('/', '.'))).accept(node, readerFlags);
            return node;
        }
    }

    /** Tells Mixin that this is the client, so that the configs' client mixins apply. */
    public static final class SideAgent extends MixinPlatformAgentAbstract implements IMixinPlatformServiceAgent {
        @Override
        public void init() {}

        @Override
        public String getSideName() {
            // Always the client here; Fabric Loader reports the side it was launched on.
            return "CLIENT";
        }

        @Override
        public Collection<IContainerHandle> getMixinContainers() {
            return null;
        }
    }

    /** Mixin's global properties, kept in memory. */
    public static final class Properties implements IGlobalPropertyService {
        private static final Map<String, Object> VALUES = new HashMap<>();

        private record Key(String name) implements IPropertyKey {}

        @Override
        public IPropertyKey resolveKey(String name) {
            return new Key(name);
        }

        @Override
        public <T> T getProperty(IPropertyKey key) {
            return getProperty(key, null);
        }

        @Override
        public void setProperty(IPropertyKey key, Object value) {
            VALUES.put(((Key) key).name, value);
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T> T getProperty(IPropertyKey key, T defaultValue) {
            return (T) VALUES.getOrDefault(((Key) key).name, defaultValue);
        }

        @Override
        public String getPropertyString(IPropertyKey key, String defaultValue) {
            Object value = VALUES.get(((Key) key).name);
            return value != null ? value.toString() : defaultValue;
        }
    }
}
