// Stand-in for the game's loader: boots Mixin as a Java agent and applies mixins to classes as they load.
package net.minecraftforge.fml.loading;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.IMixinService;
import org.spongepowered.asm.service.MixinService;

/**
 * Boots Mixin the way the game's loader does, then applies the mixins to classes as the JVM loads
 * them.
 *
 * <p>Start: {@code java -javaagent:stubs.jar=radenchants.mixins.json -cp <classes, stubs, sponge-mixin,
 * asm...> ...}. The argument names one mixin config resource on the class path, or several
 * separated by commas (the way a dev run names {@code --mixin.config}). The Mixin library and ASM
 * must be on the class path.
 *
 * <p>Boot: pick {@link MixinAgentService} (through the system properties {@code mixin.service} and
 * {@code mixin.bootstrapService}, so Mixin does not try its LaunchWrapper or ModLauncher services;
 * its global property lookup tries the library's own two Blackboards, which fail harmlessly, only
 * when sponge-mixin comes before stubs on the class path), turn the
 * refmap off (the mixins name their targets by their runtime names, and have no refmap),
 * {@code MixinBootstrap.init()}, add the configs, go through INIT to DEFAULT, create the transformer
 * from the factory Mixin offered to the service, select and prepare the configs at once (so a
 * broken config stops the JVM here), and register a {@link ClassFileTransformer}.
 *
 * <p>A class that Mixin fails to transform (a failed required injection, or a class of a mixin
 * package loaded directly) must not load untransformed: the error is printed to stderr and the
 * class's load fails with {@code NoClassDefFoundError: <name> (wrong name: mixin_failed_see_stderr/<name>)}.
 */
public final class MixinAgent {

    /**
     * Internal-name prefixes never given to Mixin, which would otherwise parse each class: the JDK,
     * Mixin, ASM and their libraries, the test and build tools, and this agent. No mixin may target
     * a class under these prefixes.
     */
    private static final String[] SKIPPED = {
            "java/", "javax/", "jdk/", "sun/", "com/sun/",
            "org/spongepowered/", "org/objectweb/", "com/google/gson/", "org/slf4j/",
            "com/google/common/", "com/google/thirdparty/", "com/electronwill/",
            "org/junit/", "junit/", "org/opentest4j/", "org/apiguardian/", "org/apache/maven/",
            "net/minecraftforge/fml/loading/MixinAgent",
    };

    /** Prefix of the name given to the stand-in class file returned for a class Mixin failed on. */
    static final String FAILED_PREFIX = "mixin_failed_see_stderr/";

    private static volatile IMixinTransformer transformer;

    private MixinAgent() {
    }

    /**
     * Boots Mixin and registers the transformer. If booting fails, the error is printed and the JVM
     * exits with status 1 before {@code main} runs, as the game stops when its mixins cannot load
     * (a premain that throws would end the JVM with a native "FATAL ERROR" instead).
     */
    public static void premain(String agentArgs, Instrumentation inst) {
        try {
            boot(agentArgs, inst);
        } catch (Throwable t) {
            System.err.println("[MixinAgent] Mixin could not boot with the config(s) '" + agentArgs + "'; stopping:");
            t.printStackTrace();
            System.exit(1);
        }
    }

    private static synchronized void boot(String agentArgs, Instrumentation inst) {
        if (transformer != null) {
            return;
        }
        List<String> configs = parseConfigs(agentArgs);

        setIfAbsent("mixin.service", MixinAgentService.class.getName());
        setIfAbsent("mixin.bootstrapService", MixinAgentBootstrap.class.getName());
        setIfAbsent("mixin.env.disableRefMap", "true");

        for (String config : configs) {
            if (ClassLoader.getSystemResource(config) == null) {
                throw new IllegalStateException("MixinAgent: mixin config '" + config + "' is not on the class path");
            }
        }

        MixinBootstrap.init();
        IMixinService service = MixinService.getService();
        if (!(service instanceof MixinAgentService agentService)) {
            throw new IllegalStateException("MixinAgent: Mixin chose the service '" + service.getName()
                    + "' instead of " + MixinAgentService.class.getName());
        }
        for (String config : configs) {
            Mixins.addConfiguration(config);
        }
        agentService.gotoPhase(Phase.INIT);
        agentService.gotoPhase(Phase.DEFAULT);

        IMixinTransformerFactory factory = agentService.getTransformerFactory();
        if (factory == null) {
            throw new IllegalStateException("MixinAgent: Mixin offered no transformer factory to its service");
        }
        IMixinTransformer created = factory.createTransformer();
        prepareConfigs(created);
        transformer = created;
        inst.addTransformer(new MixinClassFileTransformer(created), false);
    }

    /** The transformer in use, or null when the agent has not booted. */
    public static IMixinTransformer transformer() {
        return transformer;
    }

    static List<String> parseConfigs(String agentArgs) {
        List<String> configs = new ArrayList<>();
        if (agentArgs != null) {
            for (String part : agentArgs.split(",")) {
                String config = part.trim();
                if (!config.isEmpty()) {
                    configs.add(config);
                }
            }
        }
        return configs;
    }

    private static void setIfAbsent(String key, String value) {
        if (System.getProperty(key) == null) {
            System.setProperty(key, value);
        }
    }

    /**
     * Mixin selects and prepares its configs (reads each mixin class, checks its targets) on the
     * first class it is asked to transform. Asking it here, with this agent's own class, which no
     * mixin targets, does that now: before any game class loads, and with errors thrown from premain.
     */
    private static void prepareConfigs(IMixinTransformer created) {
        String internalName = MixinAgent.class.getName().replace('.', '/');
        byte[] bytes;
        try {
            bytes = MixinAgentService.readClassBytes(internalName);
        } catch (java.io.IOException e) {
            throw new IllegalStateException("MixinAgent: cannot read its own class file", e);
        }
        if (bytes != null) {
            created.transformClassBytes(MixinAgent.class.getName(), MixinAgent.class.getName(), bytes);
        }
    }

    static boolean skipped(String internalName) {
        for (String prefix : SKIPPED) {
            if (internalName.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    /** Hands each class the JVM defines to Mixin; unchanged classes are left as they are. */
    private static final class MixinClassFileTransformer implements ClassFileTransformer {

        private final IMixinTransformer mixin;

        MixinClassFileTransformer(IMixinTransformer mixin) {
            this.mixin = mixin;
        }

        @Override
        public byte[] transform(ClassLoader loader, String className, Class<?> classBeingRedefined,
                                ProtectionDomain protectionDomain, byte[] classfileBuffer) {
            if (className == null || classBeingRedefined != null || loader == null || skipped(className)) {
                return null;
            }
            String name = className.replace('/', '.');
            try {
                byte[] transformed = this.mixin.transformClassBytes(name, name, classfileBuffer);
                if (transformed == null || transformed == classfileBuffer || Arrays.equals(transformed, classfileBuffer)) {
                    return null;
                }
                return transformed;
            } catch (Throwable t) {
                // The JVM ignores a transformer's exception and would load the class untransformed.
                System.err.println("[MixinAgent] Mixin failed on class " + name + "; the class will not load:");
                t.printStackTrace();
                return failedClass(className);
            }
        }
    }

    /**
     * A class file named {@code mixin_failed_see_stderr/<name>} for the class {@code name}: the JVM
     * refuses it, so loading {@code name} fails with
     * {@code NoClassDefFoundError: <name> (wrong name: mixin_failed_see_stderr/<name>)}.
     */
    static byte[] failedClass(String internalName) {
        ClassWriter writer = new ClassWriter(0);
        writer.visit(Opcodes.V1_8, Opcodes.ACC_PUBLIC | Opcodes.ACC_SUPER, FAILED_PREFIX + internalName, null, "java/lang/Object", null);
        writer.visitEnd();
        return writer.toByteArray();
    }
}
