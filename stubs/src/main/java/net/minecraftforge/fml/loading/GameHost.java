// Stand-in for the game and its mod loader: finds each mod through META-INF/mods.toml, constructs its
// @Mod class, registers its @Mod.EventBusSubscriber classes on their bus and side, fires the registry
// events, loads the SERVER configs of a world (serverconfig/<modid>-server.toml), then runs the
// integrated server's ticks. The game runs as a client with an integrated server.
package net.minecraftforge.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationTargetException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.core.io.ParsingException;
import com.electronwill.nightconfig.toml.TomlParser;

import net.minecraft.server.Bootstrap;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

public class GameHost
{
    private static final Logger LOGGER = LoggerFactory.getLogger("GameHost");
    private static final String MOD_ANNOTATION = "Lnet/minecraftforge/fml/common/Mod;";
    private static final String SUBSCRIBER_ANNOTATION = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;";
    private static final GameHost INSTANCE = new GameHost();

    /** A mod found by the loader: its id, its mod bus and the configs it registered. */
    public record ModContainer(String modId, EventBus eventBus, List<ModConfig> configs, List<String> classes)
    {
    }

    private final List<ModContainer> mods = new ArrayList<>();
    private final Set<String> loadedModIds = new LinkedHashSet<>(List.of("minecraft", "forge"));
    private final List<ConfigFile> configFiles = new ArrayList<>();
    private ModContainer currentMod;
    private MinecraftServer server;
    private Path worldDir;

    private record ConfigFile(ModContainer mod, ModConfig config, CommentedFileConfig file, String[] lastText)
    {
    }

    public static GameHost get()
    {
        return INSTANCE;
    }

    /** Starts the game once per JVM with the given world folder; later calls return the running game. */
    public static synchronized GameHost start(Path worldDir)
    {
        if (INSTANCE.server == null)
            INSTANCE.load(worldDir);
        return INSTANCE;
    }

    public ModContainer currentMod()
    {
        if (currentMod == null)
            throw new IllegalStateException("No mod is being loaded");
        return currentMod;
    }

    public Set<String> loadedModIds()
    {
        return loadedModIds;
    }

    public MinecraftServer server()
    {
        return server;
    }

    public Path configPath(String modId)
    {
        return worldDir.resolve("serverconfig").resolve(modId + "-server.toml");
    }

    private void load(Path worldDir)
    {
        Bootstrap.bootStrap();
        findMods();
        // Mods are constructed one at a time, in the order their mods.toml files turn up on the
        // class path; Forge sorts them by declared dependencies and constructs them in parallel.
        for (ModContainer mod : mods)
            construct(mod);
        currentMod = null;
        // Only these seven registries get a RegisterEvent, each posted to every mod bus in turn;
        // Forge fires one for every registry.
        for (IForgeRegistry<?> registry : List.of(ForgeRegistries.BLOCKS, ForgeRegistries.ITEMS, ForgeRegistries.MOB_EFFECTS,
                ForgeRegistries.ENCHANTMENTS, ForgeRegistries.ENTITY_TYPES, ForgeRegistries.ATTRIBUTES, ForgeRegistries.CREATIVE_MODE_TABS))
            for (ModContainer mod : mods)
                mod.eventBus().post(new RegisterEvent(registry));
        openWorld(worldDir);
    }

    /**
     * Starts the integrated server on a world folder, as opening a world from the title screen does:
     * the previous world's server stops, and the SERVER configs load from the new world's files.
     */
    public void openWorld(Path worldDir)
    {
        // The old world's configs get no ModConfigEvent.Unloading here, unlike Forge, which posts
        // one when a server's configs unload.
        if (server != null)
            server.stopServer();
        this.worldDir = worldDir;
        configFiles.clear();
        server = new MinecraftServer();
        loadServerConfigs();
    }

    private void findMods()
    {
        try
        {
            final Enumeration<URL> tomls = Thread.currentThread().getContextClassLoader().getResources("META-INF/mods.toml");
            while (tomls.hasMoreElements())
            {
                final URL url = tomls.nextElement();
                final CommentedConfig toml;
                try (InputStream in = url.openStream())
                {
                    toml = new TomlParser().parse(in);
                }
                final List<CommentedConfig> entries = toml.get("mods");
                final List<String> classes = scanClasses(url);
                for (CommentedConfig entry : entries)
                {
                    final String modId = entry.get("modId");
                    loadedModIds.add(modId);
                    mods.add(new ModContainer(modId, new EventBus(), new ArrayList<>(), classes));
                }
            }
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }

    /** The classes beside a mods.toml that carry @Mod or @Mod.EventBusSubscriber, read without loading them. */
    private static List<String> scanClasses(URL modsToml) throws IOException
    {
        final List<String> found = new ArrayList<>();
        if (modsToml.getProtocol().equals("jar"))
        {
            final JarFile jar = ((JarURLConnection) modsToml.openConnection()).getJarFile();
            for (JarEntry entry : jar.stream().toList())
                if (entry.getName().endsWith(".class"))
                    try (InputStream in = jar.getInputStream(entry))
                    {
                        scanClass(in.readAllBytes(), found);
                    }
            return found;
        }
        final Path root;
        try
        {
            root = Path.of(modsToml.toURI()).getParent().getParent();
        }
        catch (URISyntaxException e)
        {
            throw new IOException(e);
        }
        try (Stream<Path> files = Files.walk(root))
        {
            for (Path file : files.filter(p -> p.toString().endsWith(".class")).sorted().toList())
                scanClass(Files.readAllBytes(file), found);
        }
        return found;
    }

    private static void scanClass(byte[] bytes, List<String> found)
    {
        final ClassReader reader = new ClassReader(bytes);
        reader.accept(new ClassVisitor(Opcodes.ASM9)
        {
            @Override
            public AnnotationVisitor visitAnnotation(String descriptor, boolean visible)
            {
                if ((descriptor.equals(MOD_ANNOTATION) || descriptor.equals(SUBSCRIBER_ANNOTATION)) && !found.contains(reader.getClassName()))
                    found.add(reader.getClassName().replace('/', '.'));
                return null;
            }
        }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
    }

    private void construct(ModContainer mod)
    {
        currentMod = mod;
        final ClassLoader loader = Thread.currentThread().getContextClassLoader();
        try
        {
            for (String name : mod.classes())
            {
                final Class<?> clazz = Class.forName(name, false, loader);
                final Mod annotation = clazz.getAnnotation(Mod.class);
                if (annotation != null && annotation.value().equals(mod.modId()))
                    clazz.getConstructor().newInstance();
            }
            for (String name : mod.classes())
            {
                final Class<?> clazz = Class.forName(name, false, loader);
                final Mod.EventBusSubscriber subscriber = clazz.getAnnotation(Mod.EventBusSubscriber.class);
                if (subscriber == null || !Arrays.asList(subscriber.value()).contains(Dist.CLIENT))
                    continue;
                if (!subscriber.modid().isEmpty() && !subscriber.modid().equals(mod.modId()))
                    continue;
                LOGGER.debug("Registering {} on the {} bus", name, subscriber.bus());
                if (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD)
                    mod.eventBus().register(clazz);
                else
                    MinecraftForge.EVENT_BUS.register(clazz);
            }
        }
        catch (ClassNotFoundException | NoSuchMethodException | InstantiationException | IllegalAccessException e)
        {
            throw new IllegalStateException("Failed to load mod " + mod.modId(), e);
        }
        catch (InvocationTargetException e)
        {
            throw new IllegalStateException("Mod " + mod.modId() + " failed to construct", e.getCause());
        }
    }

    private void loadServerConfigs()
    {
        for (ModContainer mod : mods)
            for (ModConfig config : mod.configs())
            {
                if (config.getType() != ModConfig.Type.SERVER)
                    continue;
                final Path path = worldDir.resolve("serverconfig").resolve(config.getFileName());
                try
                {
                    Files.createDirectories(path.getParent());
                }
                catch (IOException e)
                {
                    throw new UncheckedIOException(e);
                }
                // Unlike Forge, a missing file is not first copied from a defaultconfigs folder;
                // the spec's defaults, written back by read, fill it.
                final CommentedFileConfig file = CommentedFileConfig.builder(path).sync().preserveInsertionOrder().build();
                final ConfigFile entry = new ConfigFile(mod, config, file, new String[1]);
                configFiles.add(entry);
                read(entry);
                // Unlike Forge's event, this one carries no config, so a mod with several SERVER
                // configs cannot tell which one loaded.
                mod.eventBus().post(new ModConfigEvent.Loading());
            }
    }

    /** Loads the file into the spec, writing back defaults and corrections. */
    private void read(ConfigFile entry)
    {
        entry.file().load();
        entry.config().getSpec().load(entry.file());
        entry.file().save();
        entry.lastText()[0] = readText(entry.file().getNioPath());
    }

    private static String readText(Path path)
    {
        try
        {
            return Files.readString(path);
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Reloads each config whose file changed since it was last read, posting ModConfigEvent.Reloading. A file
     * that does not parse is logged and left as it is; the values last loaded stay, and its text is remembered
     * so that only a later edit is read again.
     */
    public void checkConfigChanges()
    {
        // Forge reloads through a file watcher on its own thread; this stub polls on the game
        // thread each tick instead, comparing each file's whole text with the text last read.
        for (ConfigFile entry : configFiles)
        {
            final String text = readText(entry.file().getNioPath());
            if (text.equals(entry.lastText()[0]))
                continue;
            LOGGER.info("Config file {} changed, reloading", entry.config().getFileName());
            try
            {
                read(entry);
            }
            catch (ParsingException e)
            {
                LOGGER.error("Config file {} does not parse, keeping the values last loaded: {}", entry.config().getFileName(), e.getMessage());
                entry.lastText()[0] = text;
                continue;
            }
            entry.mod().eventBus().post(new ModConfigEvent.Reloading());
        }
    }

    /** One game tick: the config watcher, then the integrated server's tick. */
    public void tick()
    {
        checkConfigChanges();
        server.tickServer();
    }

    /** What the mods registered: effects, enchantments with their max levels, creative tabs with their items. */
    public String describe()
    {
        final StringBuilder out = new StringBuilder();
        for (ModContainer mod : mods)
        {
            out.append("Mod ").append(mod.modId()).append('\n');
            for (var entry : ForgeRegistries.MOB_EFFECTS.getEntries())
                if (entry.getKey().getNamespace().equals(mod.modId()))
                    out.append("  effect ").append(entry.getKey()).append('\n');
            for (var entry : ForgeRegistries.ENCHANTMENTS.getEntries())
                if (entry.getKey().getNamespace().equals(mod.modId()))
                    out.append("  enchantment ").append(entry.getKey()).append(" max level ").append(entry.getValue().m_6586_()).append('\n');
            for (var entry : ForgeRegistries.CREATIVE_MODE_TABS.getEntries())
                if (entry.getKey().getNamespace().equals(mod.modId()))
                {
                    out.append("  creative tab ").append(entry.getKey()).append(" \"").append(entry.getValue().getDisplayName().getString())
                            .append("\" icon ").append(entry.getValue().getIconItem()).append('\n');
                    for (var stack : entry.getValue().getDisplayItems())
                        out.append("    ").append(stack).append('\n');
                }
        }
        return out.toString();
    }

    public static void main(String[] args)
    {
        final GameHost host = start(Path.of(args.length > 0 ? args[0] : "run/world").toAbsolutePath());
        System.out.println(host.describe());
        for (int i = 0; i < 20; i++)
            host.tick();
        System.out.println("Ran 20 server ticks.");
    }
}
