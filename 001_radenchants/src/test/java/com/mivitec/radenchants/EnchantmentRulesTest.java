package com.mivitec.radenchants;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.mivitec.radenchants.Enchantment.REEnchantCategories;
import com.mivitec.radenchants.Enchantment.REEnchants;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;

class EnchantmentRulesTest
{
    @BeforeAll
    static void start()
    {
        TestGame.host();
    }

    @Test
    void flagsFollowTheEntryAndTheConfig()
    {
        final Enchantment illuminate = REEnchants.ILLUMINATE.get();
        final Enchantment bash = REEnchants.BASH.get();
        assertEquals(5, bash.m_6586_());
        assertEquals(3, illuminate.m_6586_());
        assertTrue(bash.m_6591_());
        assertFalse(illuminate.m_6591_());
        assertTrue(REEnchants.APPETITE.get().m_6589_());
        assertFalse(bash.m_6589_());
        assertTrue(illuminate.m_6594_());
        assertFalse(bash.m_6594_());
        assertTrue(illuminate.isAllowedOnBooks());
        assertTrue(illuminate.m_6592_());
        try
        {
            TestGame.setConfig("Illuminate", "illuminateEnabled", false);
            assertFalse(illuminate.m_6594_());
            assertFalse(illuminate.isAllowedOnBooks());
            assertFalse(illuminate.m_6592_());
            assertTrue(bash.isAllowedOnBooks());
        }
        finally
        {
            TestGame.setConfig("Illuminate", "illuminateEnabled", true);
        }
    }

    @Test
    void incompatibilityListsHoldBothWays()
    {
        assertFalse(REEnchants.METEOR.get().m_44695_(REEnchants.SHADOW_BIND.get()));
        assertFalse(REEnchants.SHADOW_BIND.get().m_44695_(REEnchants.METEOR.get()));
        // Dual Edge alone names sharpness; the game's check asks both sides.
        assertFalse(REEnchants.DUAL_EDGE.get().m_44695_(Enchantments.SHARPNESS));
        assertFalse(Enchantments.SHARPNESS.m_44695_(REEnchants.DUAL_EDGE.get()));
        assertFalse(REEnchants.IRON_WILL.get().m_44695_(REEnchants.FATEWEAVER.get()));
        assertTrue(REEnchants.BASH.get().m_44695_(REEnchants.RUTHLESS.get()));
        assertFalse(REEnchants.BASH.get().m_44695_(REEnchants.BASH.get()));
    }

    @Test
    void categoriesAcceptAndRefuseTheRightItems()
    {
        assertTrue(REEnchants.BASH.get().m_6081_(new ItemStack(Items.IRON_AXE)));
        assertFalse(REEnchants.BASH.get().m_6081_(new ItemStack(Items.BOW)));
        assertTrue(REEnchants.MOBILE.get().canApplyAtEnchantingTable(new ItemStack(Items.SHIELD)));
        assertFalse(REEnchants.BREACHING.get().m_6081_(new ItemStack(Items.IRON_AXE)));
        assertTrue(REEnchantCategories.WEAPONS_PROJECTILES.m_7454_(Items.TRIDENT));
        assertTrue(REEnchantCategories.ARMOR_ALL.m_7454_(Items.IRON_BOOTS));
        assertFalse(REEnchantCategories.ARMOR_ALL.m_7454_(Items.DIAMOND_SWORD));
        assertTrue(REEnchantCategories.BRUSH.m_7454_(Items.BRUSH));
    }

    @Test
    void theHelmetCaseTakesHeadArmorAndWornBlocksOnly()
    {
        assertTrue(REEnchantCategories.HEAD_ALL.m_7454_(Items.IRON_HELMET));
        assertFalse(REEnchantCategories.HEAD_ALL.m_7454_(Items.IRON_CHESTPLATE));
        assertTrue(REEnchantCategories.HEAD_ALL.m_7454_(Items.f_42055_));
        assertFalse(REEnchantCategories.HEAD_ALL.m_7454_(Items.STONE));
        // A HEAD-slot enchantment takes the worn block before any category test.
        assertTrue(REEnchants.GLARE.get().m_6081_(new ItemStack(Items.f_42055_)));
        assertTrue(REEnchants.GLARE.get().canApplyAtEnchantingTable(new ItemStack(Items.f_42055_)));
        assertFalse(REEnchants.GLARE.get().m_6081_(new ItemStack(Items.JACK_O_LANTERN)));
    }

    @Test
    void etherealTakesDamageableWeaponsArmorAndBowsWithAttributesLib()
    {
        assertTrue(REEnchantCategories.ETHEREAL.m_7454_(Items.DIAMOND_SWORD));
        assertTrue(REEnchantCategories.ETHEREAL.m_7454_(Items.DIAMOND_CHESTPLATE));
        assertTrue(REEnchantCategories.ETHEREAL.m_7454_(Items.BOW));
        assertFalse(REEnchantCategories.ETHEREAL.m_7454_(Items.BRUSH));
        assertFalse(REEnchantCategories.ETHEREAL.m_7454_(Items.STONE));
    }
}
