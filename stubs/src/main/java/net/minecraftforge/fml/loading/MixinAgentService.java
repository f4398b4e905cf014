// Stand-in for the game's loader: the Mixin service behind the MixinAgent (classes and resources from the class path).
package net.minecraftforge.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.platform.IMixinPlatformServiceAgent;
import org.spongepowered.asm.launch.platform.MixinPlatformAgentAbstract;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.logging.ILogger;
import org.spongepowered.asm.logging.Level;
import org.spongepowered.asm.logging.LoggerAdapterAbstract;
import org.spongepowered.asm.logging.LoggerAdapterConsole;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.IClassBytecodeProvider;
import org.spongepowered.asm.service.IClassProvider;
import org.spongepowered.asm.service.IClassTracker;
import org.spongepowered.asm.service.IMixinAuditTrail;
import org.spongepowered.asm.service.IMixinInternal;
import org.spongepowered.asm.service.ITransformerProvider;
import org.spongepowered.asm.service.MixinServiceAbstract;
import org.spongepowered.asm.util.IConsumer;

/**
 * The Mixin service used by {@link MixinAgent}: a plain JVM whose game classes are on the class
 * path and are transformed by a {@link java.lang.instrument.ClassFileTransformer}.
 *
 * <p>Classes and resources come from the thread's context class loader, or the system class
 * loader when there is none. Class bytes are read as resources ({@code a/b/C.class}) and never
 * loaded, so Mixin can read targets and mixins before they exist as classes. There is no other
 * transformer to chain, no class tracker and no audit trail. The side is {@code CLIENT}. Logging
 * goes through slf4j when it is on the class path, to the console otherwise.
 */
public final class MixinAgentService extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider {

    static final String NAME = "MixinAgent (stand-in for the game's loader)";

    /** The side Mixin reports, which selects a config's "client" mixin list. */
    public static final String SIDE = "CLIENT";

    private static final boolean SLF4J = isPresent("org.slf4j.LoggerFactory");

    /** The consumer Mixin hands to service agents so they can move it through its phases. */
    private static volatile IConsumer<Phase> phaseConsumer;

    private volatile IMixinTransformerFactory transformerFactory;

    private final IContainerHandle primaryContainer = new ContainerHandleVirtual(NAME);

    // ---------------------------------------------------------------- the service

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public void offer(IMixinInternal internal) {
        if (internal instanceof IMixinTransformerFactory factory) {
            this.transformerFactory = factory;
        }
        super.offer(internal);
    }

    /** The transformer factory Mixin offered during {@code MixinBootstrap.init()}, or null before that. */
    public IMixinTransformerFactory getTransformerFactory() {
        return this.transformerFactory;
    }

    /**
     * Moves Mixin to {@code phase} through the consumer Mixin wired to this service's agent. Only
     * forward moves up to {@link Phase#DEFAULT} are possible; reaching DEFAULT unwires the agent.
     */
    public void gotoPhase(Phase phase) {
        IConsumer<Phase> consumer = phaseConsumer;
        if (consumer == null) {
            throw new IllegalStateException("Mixin has not wired its phase consumer (is the environment at DEFAULT already?)");
        }
        consumer.accept(phase);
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
        return this.primaryContainer;
    }

    @Override
    public InputStream getResourceAsStream(String name) {
        String path = name.startsWith("/") ? name.substring(1) : name;
        return loader().getResourceAsStream(path);
    }

    @Override
    protected ILogger createLogger(String name) {
        return SLF4J ? new Slf4jLogger(name) : new LoggerAdapterConsole(name);
    }

    // ---------------------------------------------------------------- IClassProvider

    @Override
    @Deprecated
    public URL[] getClassPath() {
        return new URL[0];
    }

    @Override
    public Class<?> findClass(String name) throws ClassNotFoundException {
        return Class.forName(name, true, loader());
    }

    @Override
    public Class<?> findClass(String name, boolean initialize) throws ClassNotFoundException {
        return Class.forName(name, initialize, loader());
    }

    @Override
    public Class<?> findAgentClass(String name, boolean initialize) throws ClassNotFoundException {
        return Class.forName(name, initialize, MixinAgentService.class.getClassLoader());
    }

    // ---------------------------------------------------------------- IClassBytecodeProvider

    @Override
    public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException {
        return this.getClassNode(name, true, 0);
    }

    @Override
    public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException, IOException {
        return this.getClassNode(name, runTransformers, 0);
    }

    /**
     * Reads the class file of {@code name} (dotted or slashed) from the class path. No other
     * transformer exists, so {@code runTransformers} changes nothing.
     */
    @Override
    public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags) throws ClassNotFoundException, IOException {
        String internalName = name.replace('.', '/');
        byte[] bytes = readClassBytes(internalName);
        if (bytes == null) {
            throw new ClassNotFoundException(internalName.replace('/', '.'));
        }
        ClassNode node = new ClassNode();
        new ClassReader(bytes).accept(node, readerFlags);
        return node;
    }

    /** The bytes of {@code internalName}'s class file as found on the class path, or null. */
    static byte[] readClassBytes(String internalName) throws IOException {
        String resource = internalName + ".class";
        InputStream in = loader().getResourceAsStream(resource);
        if (in == null) {
            in = ClassLoader.getSystemResourceAsStream(resource);
        }
        if (in == null) {
            return null;
        }
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }

    private static ClassLoader loader() {
        ClassLoader context = Thread.currentThread().getContextClassLoader();
        return context != null ? context : ClassLoader.getSystemClassLoader();
    }

    private static boolean isPresent(String className) {
        try {
            Class.forName(className, false, MixinAgentService.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }

    // ---------------------------------------------------------------- nested helpers

    /**
     * The service's platform agent. Mixin makes one per container and one for the service; the
     * service's copy reports the side and receives the phase consumer when Mixin starts.
     */
    public static final class SideAgent extends MixinPlatformAgentAbstract implements IMixinPlatformServiceAgent {

        public SideAgent() {
        }

        @Override
        public void init() {
        }

        @Override
        public String getSideName() {
            return SIDE;
        }

        @Override
        public Collection<IContainerHandle> getMixinContainers() {
            return Collections.emptyList();
        }

        @Override
        @SuppressWarnings("deprecation")
        public void wire(Phase phase, IConsumer<Phase> phaseConsumer) {
            MixinAgentService.phaseConsumer = phaseConsumer;
        }

        @Override
        @SuppressWarnings("deprecation")
        public void unwire() {
            MixinAgentService.phaseConsumer = null;
        }
    }

    /** Mixin's logger, written through slf4j (slf4j formats the {} placeholders Mixin uses). */
    static final class Slf4jLogger extends LoggerAdapterAbstract {

        private final org.slf4j.Logger logger;

        Slf4jLogger(String name) {
            super(name);
            this.logger = org.slf4j.LoggerFactory.getLogger(name);
        }

        @Override
        public String getType() {
            return "slf4j (MixinAgent)";
        }

        @Override
        public void catching(Level level, Throwable t) {
            this.log(level, "Catching " + t, t);
        }

        @Override
        public void log(Level level, String message, Object... params) {
            switch (level) {
                case FATAL, ERROR -> this.logger.error(message, params);
                case WARN -> this.logger.warn(message, params);
                case INFO -> this.logger.info(message, params);
                case DEBUG -> this.logger.debug(message, params);
                default -> this.logger.trace(message, params);
            }
        }

        @Override
        public void log(Level level, String message, Throwable t) {
            switch (level) {
                case FATAL, ERROR -> this.logger.error(message, t);
                case WARN -> this.logger.warn(message, t);
                case INFO -> this.logger.info(message, t);
                case DEBUG -> this.logger.debug(message, t);
                default -> this.logger.trace(message, t);
            }
        }

        @Override
        public <T extends Throwable> T throwing(T t) {
            this.log(Level.WARN, "Throwing " + t, t);
            return t;
        }
    }
}
