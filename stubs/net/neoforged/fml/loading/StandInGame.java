// Stand-in for the game and its loader (no window, no GL, no world simulation). start() does what the game's start does
// for mods: it finds each @Mod class and each @EventBusSubscriber class on the classpath (in the roots that hold a
// META-INF/neoforge.mods.toml declaring the mod), registers the subscribers on the mod or game bus (client ones too, as
// a client runs), constructs the mods, reads each registered config from its TOML file (written with defaults on first
// start) and posts ModConfigEvent.Loading, then posts the registration events: payloads, key mappings, layer definitions
// and renderer layers. After that the integrated server and the one client are ready for players.
package net.neoforged.fml.loading;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.server.MinecraftServer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class StandInGame {
    public static final int GUI_WIDTH = 960;
    public static final int GUI_HEIGHT = 540;
    private static final byte[] MOD = "Lnet/neoforged/fml/common/Mod;".getBytes(StandardCharsets.UTF_8);
    private static final byte[] SUBSCRIBER = "Lnet/neoforged/fml/common/EventBusSubscriber;".getBytes(StandardCharsets.UTF_8);

    public final Path gameDir;
    public final Minecraft client;
    public final MinecraftServer server = new MinecraftServer();
    public final Map<ModelLayerLocation, LayerDefinition> layerDefinitions = new LinkedHashMap<>();

    private StandInGame(Path gameDir) {
        this.gameDir = gameDir;
        this.client = new Minecraft(GUI_WIDTH, GUI_HEIGHT);
    }

    /** Starts the game in gameDir with the mods found on the classpath, plus extraMods (@Mod classes, as a dev run adds). */
    public static StandInGame start(Path gameDir, Class<?>... extraMods) {
        NeoForge.EVENT_BUS = new IEventBus();
        ModList.reset();
        PayloadRegistrar.clear();
        StandInGame game = new StandInGame(gameDir);
        Map<String, Class<?>> mods = new LinkedHashMap<>();
        List<Class<?>> subscribers = new ArrayList<>();
        scanClasspath(mods, subscribers);
        for (Class<?> extra : extraMods) {
            mods.put(extra.getAnnotation(Mod.class).value(), extra);
        }
        mods.keySet().forEach(modId -> ModList.get().add(new ModContainer(modId)));
        for (Class<?> subscriber : subscribers) {
            EventBusSubscriber annotation = subscriber.getAnnotation(EventBusSubscriber.class);
            if (List.of(annotation.value()).contains(Dist.CLIENT)) {
                // An empty modid, the annotation's default, finds no container here and throws.
                // NeoForge instead takes the mod that owns the class.
                ModContainer owner = ModList.get().getModContainerById(annotation.modid())
                        .orElseThrow(() -> new IllegalStateException(subscriber + " subscribes for mod " + annotation.modid() + ", which is not loaded"));
                (annotation.bus() == EventBusSubscriber.Bus.MOD ? owner.getEventBus() : NeoForge.EVENT_BUS).register(subscriber);
            }
        }
        mods.forEach((modId, modClass) -> construct(modClass, ModList.get().getModContainerById(modId).orElseThrow()));
        for (ModContainer container : ModList.get().getMods()) {
            for (ModConfig config : container.getConfigs()) {
                game.loadConfig(container, config);
            }
        }
        for (ModContainer container : ModList.get().getMods()) {
            container.getEventBus().post(new RegisterPayloadHandlersEvent());
            container.getEventBus().post(new RegisterKeyMappingsEvent(game.client.options.keyMappings));
            Map<ModelLayerLocation, Supplier<LayerDefinition>> definitions = new LinkedHashMap<>();
            container.getEventBus().post(new EntityRenderersEvent.RegisterLayerDefinitions(definitions));
            definitions.forEach((location, supplier) -> game.layerDefinitions.put(location, supplier.get()));
        }
        for (ModContainer container : ModList.get().getMods()) {
            container.getEventBus().post(new EntityRenderersEvent.AddLayers(game.client.getEntityRenderDispatcher().getSkinMap()));
        }
        return game;
    }

    /** Advances the game by some ticks: the server's, then the client's. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tick();
        }
    }

    public Path configFile(String fileName) {
        return gameDir.resolve("config").resolve(fileName);
    }

    private void loadConfig(ModContainer container, ModConfig config) {
        // Every config type, SERVER included, is read from the game's config folder at start.
        // NeoForge loads SERVER configs per world when a server starts.
        Path file = configFile(config.getFileName());
        try {
            Files.createDirectories(file.getParent());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        CommentedFileConfig fileConfig = CommentedFileConfig.builder(file).sync().preserveInsertionOrder().build();
        fileConfig.load();
        config.getSpec().acceptConfig(fileConfig);
        fileConfig.save();
        container.getEventBus().post(new ModConfigEvent.Loading(config));
    }

    private static void construct(Class<?> modClass, ModContainer container) {
        try {
            Constructor<?> constructor = modClass.getDeclaredConstructors()[0];
            Object[] arguments = new Object[constructor.getParameterCount()];
            Class<?>[] types = constructor.getParameterTypes();
            for (int i = 0; i < types.length; i++) {
                if (types[i] == IEventBus.class) {
                    arguments[i] = container.getEventBus();
                } else if (types[i] == ModContainer.class) {
                    arguments[i] = container;
                } else if (types[i] == Dist.class) {
                    arguments[i] = Dist.CLIENT;
                } else {
                    throw new IllegalStateException("Mod constructor of " + modClass + " takes an unknown argument " + types[i]);
                }
            }
            constructor.setAccessible(true);
            constructor.newInstance(arguments);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("Failed to construct mod " + container.getModId(), e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Failed to construct mod " + container.getModId(), e);
        }
    }

    private static void scanClasspath(Map<String, Class<?>> mods, List<Class<?>> subscribers) {
        ClassLoader loader = StandInGame.class.getClassLoader();
        try {
            for (URL url : java.util.Collections.list(loader.getResources("META-INF/neoforge.mods.toml"))) {
                List<String> declared = new ArrayList<>();
                try (InputStream in = url.openStream()) {
                    Config toml = new TomlParser().parse(in);
                    List<Config> modEntries = toml.get("mods");
                    modEntries.forEach(entry -> declared.add(entry.get("modId")));
                }
                Map<String, byte[]> classes = readClasses(url);
                for (Map.Entry<String, byte[]> entry : classes.entrySet()) {
                    boolean isMod = contains(entry.getValue(), MOD);
                    boolean isSubscriber = contains(entry.getValue(), SUBSCRIBER);
                    if (!isMod && !isSubscriber) {
                        continue;
                    }
                    Class<?> type = Class.forName(entry.getKey(), false, loader);
                    if (type.isAnnotationPresent(Mod.class)) {
                        String modId = type.getAnnotation(Mod.class).value();
                        if (!declared.contains(modId)) {
                            throw new IllegalStateException(type + " is the mod " + modId + ", which " + url + " does not declare");
                        }
                        mods.put(modId, type);
                    }
                    if (type.isAnnotationPresent(EventBusSubscriber.class)) {
                        subscribers.add(type);
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The class files under the root that holds the mods.toml, by class name. */
    private static Map<String, byte[]> readClasses(URL modsToml) throws IOException {
        Map<String, byte[]> classes = new HashMap<>();
        if (modsToml.getProtocol().equals("jar")) {
            JarFile jar = ((JarURLConnection) modsToml.openConnection()).getJarFile();
            for (JarEntry entry : java.util.Collections.list(jar.entries())) {
                if (entry.getName().endsWith(".class")) {
                    try (InputStream in = jar.getInputStream(entry)) {
                        classes.put(className(entry.getName()), in.readAllBytes());
                    }
                }
            }
            return classes;
        }
        Path root;
        try {
            root = Path.of(modsToml.toURI()).getParent().getParent();
        } catch (URISyntaxException e) {
            throw new IOException(e);
        }
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
                classes.put(className(root.relativize(file).toString().replace('\\', '/')), Files.readAllBytes(file));
            }
        }
        return classes;
    }

    private static String className(String path) {
        return path.substring(0, path.length() - ".class".length()).replace('/', '.');
    }

    private static boolean contains(byte[] bytes, byte[] part) {
        outer:
        for (int i = 0; i <= bytes.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (bytes[i + j] != part[j]) {
                    continue outer;
                }
            }
            return true;
        }
        return false;
    }
}
