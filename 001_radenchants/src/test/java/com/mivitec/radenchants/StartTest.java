/*
 * Checks that starting the game loads the mod and fills the Forge registries with its entries: 5
 * effects, 45 enchantments, the creative tab and the bash enchantment. It also checks that the tab
 * lists one enchanted book for each registered enchantment, in registration order. Each book must
 * store the enchantment's id and the level that the enchantment itself reports.
 */
package com.mivitec.radenchants;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.mivitec.radenchants.CreativeTab.RECreativeTab;
import com.mivitec.radenchants.Enchantment.REEnchants;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.registries.ForgeRegistries;

class StartTest
{
    @BeforeAll
    static void start()
    {
        TestGame.host();
    }

    /**
     * Only ids in the mod's namespace are counted, so entries from the game or other mods do not
     * change the total; an empty input gives 0.
     */
    private static long registered(Iterable<ResourceLocation> ids)
    {
        long count = 0;
        for (ResourceLocation id : ids)
            if (id.getNamespace().equals(RadEnchants.MODID))
                count++;
        return count;
    }

    @Test
    void theGameConstructsTheModAndItsRegistriesFill()
    {
        assertTrue(TestGame.host().loadedModIds().contains(RadEnchants.MODID));
        assertEquals(5, registered(ForgeRegistries.MOB_EFFECTS.getEntries().stream().map(e -> e.getKey()).toList()));
        assertEquals(45, registered(ForgeRegistries.ENCHANTMENTS.getEntries().stream().map(e -> e.getKey()).toList()));
        assertEquals(RECreativeTab.RAD_ENCHANT_TAB.get(), ForgeRegistries.CREATIVE_MODE_TABS.getValue(new ResourceLocation(RadEnchants.MODID, "rad_enchant_tab")));
        assertEquals(REEnchants.BASH.get(), ForgeRegistries.ENCHANTMENTS.getValue(new ResourceLocation(RadEnchants.MODID, "bash")));
    }

    @Test
    void theCreativeTabHoldsOneBookPerEnchantmentAtItsMaxLevel()
    {
        final List<ItemStack> items = RECreativeTab.RAD_ENCHANT_TAB.get().getDisplayItems();
        assertEquals("Rad Enchants", RECreativeTab.RAD_ENCHANT_TAB.get().getDisplayName().getString());
        assertEquals(45, items.size());
        // Index i pairs the i-th tab item with the i-th registered enchantment, so the test
        // requires the tab to list books in registration order.
        for (int i = 0; i < items.size(); i++)
        {
            final Enchantment enchantment = REEnchants.ENCHANTMENTS.getEntries().stream().toList().get(i).get();
            // Each book is expected to hold its enchantment as the first entry of its stored
            // enchantments.
            final CompoundTag stored = EnchantedBookItem.getEnchantments(items.get(i)).m_128728_(0);
            assertTrue(items.get(i).m_150930_(Items.f_42690_));
            assertEquals(ForgeRegistries.ENCHANTMENTS.getKey(enchantment).toString(), stored.m_128461_("id"));
            assertEquals(enchantment.m_6586_(), stored.m_128451_("lvl"));
        }
    }
}
