package com.mivitec.radenchants;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.fml.loading.GameHost;
import net.minecraftforge.registries.RegistryObject;

/**
 * Test harness: starts the game once per JVM the way the start command does, with a fresh world
 * folder, and gives each test a level of its own.
 */
public final class TestGame
{
    /** Under the build dir (-DbuildDir, as Maven passes it on), so that builds in separate dirs do not share a world. */
    public static final Path WORLD = Path.of(System.getProperty("buildDir", "target"), "test-world").toAbsolutePath();
    private static GameHost host;
    private static ServerLevel current;

    private TestGame()
    {
    }

    public static synchronized GameHost host()
    {
        if (host == null)
        {
            deleteTree(WORLD);
            host = GameHost.start(WORLD);
        }
        return host;
    }

    /** Unloads the level the previous test used and adds an empty one. */
    public static ServerLevel newLevel()
    {
        if (current != null)
            host().server().unloadLevel(current);
        current = host().server().addLevel();
        return current;
    }

    /** Runs game ticks: the config watcher and the server tick. */
    public static void tick(int ticks)
    {
        for (int i = 0; i < ticks; i++)
            host().tick();
    }

    public static <T extends Entity> T spawn(Level level, T entity, double x, double y, double z)
    {
        entity.m_6034_(x, y, z);
        level.m_7967_(entity);
        return entity;
    }

    /** Fills the box between two block corners (both included) with a block. */
    public static void fill(ServerLevel level, Block block, int x1, int y1, int z1, int x2, int y2, int z2)
    {
        for (int x = x1; x <= x2; x++)
            for (int y = y1; y <= y2; y++)
                for (int z = z1; z <= z2; z++)
                    level.m_46597_(new BlockPos(x, y, z), block.m_49966_());
    }

    public static ItemStack enchanted(Item item, RegistryObject<Enchantment> enchantment, int level)
    {
        final ItemStack stack = new ItemStack(item);
        stack.m_41663_(enchantment.get(), level);
        return stack;
    }

    /** Writes one value into the world's server config file and lets the game reload it. */
    public static void setConfig(String section, String key, Object value)
    {
        try (CommentedFileConfig file = CommentedFileConfig.builder(host().configPath(RadEnchants.MODID)).preserveInsertionOrder().build())
        {
            file.load();
            file.set(List.of(section, key), value);
            file.save();
        }
        host().checkConfigChanges();
    }

    static void deleteTree(Path root)
    {
        if (!Files.exists(root))
            return;
        try (Stream<Path> paths = Files.walk(root))
        {
            for (Path path : paths.sorted(Comparator.reverseOrder()).toList())
                Files.delete(path);
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }
}
