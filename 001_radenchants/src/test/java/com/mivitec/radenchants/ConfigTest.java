/*
 * Checks that the mod's server config moves between the TOML file and the static fields of
 * REConfig. The first start writes the defaults, and opening a world loads that world's own
 * serverconfig file. Values set through TestGame.setConfig reach the fields at once, and
 * out-of-range or mistyped entries are corrected and written back. An unparsable edit keeps the
 * last values. Every test that changes a value restores it in a finally block, because REConfig's
 * fields are static and so are shared with every other test in the JVM.
 */
package com.mivitec.radenchants;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.mivitec.radenchants.CreativeTab.RECreativeTab;
import com.mivitec.radenchants.Enchantment.REEnchants;
import com.mivitec.radenchants.Utils.EnchantUtil;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

class ConfigTest
{
    @BeforeAll
    static void start()
    {
        // The tests read both REConfig and the config file, so the host is started before any of
        // them runs.
        TestGame.host();
    }

    @Test
    void theFirstStartWritesTheDefaults() throws IOException
    {
        final String file = Files.readString(TestGame.host().configPath(RadEnchants.MODID));
        // These are plain text searches, so they depend on the file's exact layout: "key = value"
        // with spaces, and strings quoted inside a list.
        assertTrue(file.contains("dualEdgeStacksPerLevel = 100"), file);
        assertTrue(file.contains("magneticSolesPartial = false"), file);
        assertTrue(file.contains("[\"Curse of Appetite\"]"), file);
        // The defaults must be in the static fields as well as on disk.
        assertEquals(100, REConfig.dualEdgeStacksPerLevel);
        assertEquals(0.25, REConfig.magicalBladePercent);
        assertTrue(REConfig.fateweaverEnabled);
    }

    @Test
    void anEditedValueReachesTheModOnLoadAndOnReload() throws IOException
    {
        // A second world directory beside the test world; it is deleted first so that a file left
        // by an earlier run cannot change the result.
        final Path other = TestGame.WORLD.resolveSibling("test-world-edited");
        TestGame.deleteTree(other);
        Files.createDirectories(other.resolve("serverconfig"));
        // Only barbsDamage is written, so every other entry must come from its default when the
        // world opens.
        Files.writeString(other.resolve("serverconfig/radenchants-server.toml"), "[Barbs]\nbarbsDamage = 3.5\n");
        try
        {
            TestGame.host().openWorld(other);
            assertEquals(3.5, REConfig.barbsDamage);
            // The entries the file lacked are written with their defaults.
            assertTrue(Files.readString(other.resolve("serverconfig/radenchants-server.toml")).contains("boostedChance = 0.1"));

            // With the edited world open, setConfig changes the live value from 3.5 to 4.5.
            TestGame.setConfig("Barbs", "barbsDamage", 4.5);
            assertEquals(4.5, REConfig.barbsDamage);
        }
        finally
        {
            // Reopening the main world in finally keeps the edited world's values away from later
            // tests; afterwards barbsDamage reads its default of 2.0 again.
            TestGame.host().openWorld(TestGame.WORLD);
        }
        assertEquals(2.0, REConfig.barbsDamage);
    }

    @Test
    void outOfRangeAndMistypedValuesAreCorrected() throws IOException
    {
        try
        {
            // Fifty is corrected to 10 and -2.0 to 0.0, as the asserts below expect. The string
            // given for a boolean entry leaves mobilePercent true, the same value that finally
            // restores.
            TestGame.setConfig("Auto Block", "autoBlockCharges", 50);
            TestGame.setConfig("Boosted", "boostedChance", -2.0);
            TestGame.setConfig("Mobile", "mobilePercent", "yes");
            assertEquals(10, REConfig.autoBlockCharges);
            assertEquals(0.0, REConfig.boostedChance);
            assertTrue(REConfig.mobilePercent);
            // The corrected value is also written back to the file, not just held in memory.
            assertTrue(Files.readString(TestGame.host().configPath(RadEnchants.MODID)).contains("autoBlockCharges = 10"));
        }
        finally
        {
            TestGame.setConfig("Auto Block", "autoBlockCharges", 1);
            TestGame.setConfig("Boosted", "boostedChance", 0.1);
            TestGame.setConfig("Mobile", "mobilePercent", true);
        }
    }

    @Test
    void aDisabledEnchantmentReadsLevelZeroIsStruckThroughAndLeavesTheTab()
    {
        // While the enchantment is enabled, the sword reads level 1.
        final ItemStack sword = TestGame.enchanted(Items.DIAMOND_SWORD, REEnchants.DUAL_EDGE, 1);
        assertEquals(1, EnchantUtil.getEnchantLevel(REEnchants.DUAL_EDGE.get(), sword));
        try
        {
            TestGame.setConfig("Dual Edge", "dualEdgeEnabled", false);
            assertFalse(REConfig.dualEdgeEnabled);
            // The stack still carries the enchantment; only the reported level drops to 0 while it
            // is disabled.
            assertEquals(0, EnchantUtil.getEnchantLevel(REEnchants.DUAL_EDGE.get(), sword));

            final MutableComponent name = (MutableComponent) REEnchants.DUAL_EDGE.get().m_44700_(1);
            assertEquals("Dual Edge", name.getString());
            assertTrue(name.getStyle().contains(ChatFormatting.STRIKETHROUGH));

            // Forty-four is the tab size with Dual Edge disabled. Registering or removing any
            // enchantment changes this number.
            assertEquals(44, RECreativeTab.RAD_ENCHANT_TAB.get().getDisplayItems().size());
            assertFalse(RECreativeTab.RAD_ENCHANT_TAB.get().getDisplayItems().toString().contains("radenchants:dual_edge"));
        }
        finally
        {
            TestGame.setConfig("Dual Edge", "dualEdgeEnabled", true);
        }
        // After re-enabling, a freshly built name is no longer struck through.
        assertFalse(((MutableComponent) REEnchants.DUAL_EDGE.get().m_44700_(1)).getStyle().contains(ChatFormatting.STRIKETHROUGH));
    }

    @Test
    void anUnparsableEditIsLoggedAndTheLastValuesKept() throws IOException
    {
        final Path path = TestGame.host().configPath(RadEnchants.MODID);
        final String valid = Files.readString(path);
        final double loaded = REConfig.lifeLeechPercent;
        // The regex swaps the whole value on that line for text that is not a number. The next
        // assert makes sure the swap happened, so the test cannot pass on an unchanged file.
        final String broken = valid.replaceFirst("lifeLeechPercent = [^\\n]*", "lifeLeechPercent = 0.1.5");
        assertTrue(broken.contains("lifeLeechPercent = 0.1.5"), broken);
        try
        {
            Files.writeString(path, broken);
            // Ticking lets the game see the edit; the value read before the edit must stay.
            TestGame.tick(2);
            assertEquals(loaded, REConfig.lifeLeechPercent);
            // The user's file is not saved over.
            assertEquals(broken, Files.readString(path));

            // A later valid edit reloads as before.
            Files.writeString(path, valid.replaceFirst("lifeLeechPercent = [^\\n]*", "lifeLeechPercent = 0.5"));
            // One tick is enough for the valid edit to reach the field as 0.5.
            TestGame.tick(1);
            assertEquals(0.5, REConfig.lifeLeechPercent);
        }
        finally
        {
            // Writing the original text back and ticking brings back the value read at the start.
            Files.writeString(path, valid);
            TestGame.tick(1);
        }
        assertEquals(loaded, REConfig.lifeLeechPercent);
    }
}
