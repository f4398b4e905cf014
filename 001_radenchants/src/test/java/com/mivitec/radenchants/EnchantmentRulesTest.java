/*
 * Checks the mod's enchantment rules as the game's enchantment API reports them: per-entry flags
 * and max levels, incompatibility lists, which items each category takes, and how the anvil
 * combines enchanted books with items. Config switches are flipped through TestGame.setConfig and
 * restored in finally, because the config is shared static state. The two private helpers build an
 * enchanted book and read an anvil's output for a pair of inputs; the anvil test calls both for
 * each case.
 */
package com.mivitec.radenchants;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.mivitec.radenchants.Enchantment.REBaseEnchant;
import com.mivitec.radenchants.Enchantment.REEnchantCategories;
import com.mivitec.radenchants.Enchantment.REEnchants;
import com.mivitec.radenchants.Utils.EnchantUtil;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraftforge.registries.RegistryObject;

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
        // Each getter is compared on Bash and Illuminate. For instance, Bash answers 5 and true
        // where Illuminate answers 3 and false.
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
            // Disabling Illuminate turns off m_6594_, isAllowedOnBooks and m_6592_ for it. Bash
            // stays allowed on books, so the switch acts on one enchantment only.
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
        // Meteor and Shadow Bind each refuse the other, so the lists are checked from both sides.
        assertFalse(REEnchants.METEOR.get().m_44695_(REEnchants.SHADOW_BIND.get()));
        assertFalse(REEnchants.SHADOW_BIND.get().m_44695_(REEnchants.METEOR.get()));
        // Dual Edge alone names sharpness; the game's check asks both sides.
        assertFalse(REEnchants.DUAL_EDGE.get().m_44695_(Enchantments.SHARPNESS));
        assertFalse(Enchantments.SHARPNESS.m_44695_(REEnchants.DUAL_EDGE.get()));
        assertFalse(REEnchants.IRON_WILL.get().m_44695_(REEnchants.FATEWEAVER.get()));
        // Bash with Ruthless is allowed, but Bash with itself is refused.
        assertTrue(REEnchants.BASH.get().m_44695_(REEnchants.RUTHLESS.get()));
        assertFalse(REEnchants.BASH.get().m_44695_(REEnchants.BASH.get()));
    }

    @Test
    void categoriesAcceptAndRefuseTheRightItems()
    {
        // Bash takes an axe but not a bow, Mobile is accepted on a shield at the enchanting table,
        // and Breaching refuses an axe.
        assertTrue(REEnchants.BASH.get().m_6081_(new ItemStack(Items.IRON_AXE)));
        assertFalse(REEnchants.BASH.get().m_6081_(new ItemStack(Items.BOW)));
        assertTrue(REEnchants.MOBILE.get().canApplyAtEnchantingTable(new ItemStack(Items.SHIELD)));
        assertFalse(REEnchants.BREACHING.get().m_6081_(new ItemStack(Items.IRON_AXE)));
        // The category objects are asked directly, item by item, through m_7454_.
        assertTrue(REEnchantCategories.WEAPONS_PROJECTILES.m_7454_(Items.TRIDENT));
        assertTrue(REEnchantCategories.ARMOR_ALL.m_7454_(Items.IRON_BOOTS));
        // Safeguard's category: anything worn, the off-hand shield too.
        assertTrue(REEnchants.SAFEGUARD.get().m_6081_(new ItemStack(Items.SHIELD)));
        assertFalse(REEnchantCategories.ARMOR_ALL.m_7454_(Items.DIAMOND_SWORD));
        assertTrue(REEnchantCategories.BRUSH.m_7454_(Items.BRUSH));
        // An item on the incompatible list is refused at the enchanting table as at the anvil.
        final REBaseEnchant noAxes = new REBaseEnchant(REEnchantCategories.SWORD_AXE, new EquipmentSlot[] { EquipmentSlot.MAINHAND },
                Enchantment.Rarity.RARE, 1, false, true, false, () -> true, List.of(""), List.of("minecraft:iron_axe"));
        assertFalse(noAxes.m_6081_(new ItemStack(Items.IRON_AXE)));
        assertFalse(noAxes.canApplyAtEnchantingTable(new ItemStack(Items.IRON_AXE)));
        assertTrue(noAxes.canApplyAtEnchantingTable(new ItemStack(Items.DIAMOND_SWORD)));
    }

    @Test
    void theHelmetCaseTakesHeadArmorAndWornBlocksOnly()
    {
        // HEAD_ALL takes an iron helmet and Items.f_42055_, but refuses a chestplate and stone.
        assertTrue(REEnchantCategories.HEAD_ALL.m_7454_(Items.IRON_HELMET));
        assertFalse(REEnchantCategories.HEAD_ALL.m_7454_(Items.IRON_CHESTPLATE));
        assertTrue(REEnchantCategories.HEAD_ALL.m_7454_(Items.f_42055_));
        assertFalse(REEnchantCategories.HEAD_ALL.m_7454_(Items.STONE));
        // A HEAD-slot enchantment takes the worn block before any category test.
        assertTrue(REEnchants.GLARE.get().m_6081_(new ItemStack(Items.f_42055_)));
        assertTrue(REEnchants.GLARE.get().canApplyAtEnchantingTable(new ItemStack(Items.f_42055_)));
        // m_6081_ refuses Glare on a jack o'lantern, yet ClientEventsTest still puts Glare on one
        // through TestGame.enchanted to test the overlay.
        assertFalse(REEnchants.GLARE.get().m_6081_(new ItemStack(Items.JACK_O_LANTERN)));
    }

    @Test
    void etherealTakesDamageableWeaponsArmorAndBowsWithAttributesLib()
    {
        // ETHEREAL accepts a sword, a chestplate and a bow, and refuses a brush and stone.
        assertTrue(REEnchantCategories.ETHEREAL.m_7454_(Items.DIAMOND_SWORD));
        assertTrue(REEnchantCategories.ETHEREAL.m_7454_(Items.DIAMOND_CHESTPLATE));
        assertTrue(REEnchantCategories.ETHEREAL.m_7454_(Items.BOW));
        assertFalse(REEnchantCategories.ETHEREAL.m_7454_(Items.BRUSH));
        assertFalse(REEnchantCategories.ETHEREAL.m_7454_(Items.STONE));
    }

    /** A book carrying the enchantment at the level. */
    private static ItemStack book(RegistryObject<Enchantment> enchantment, int level)
    {
        // The level is passed unchanged, so a book can carry any level the caller gives.
        return EnchantedBookItem.m_41161_(new EnchantmentInstance(enchantment.get(), level));
    }

    /** What the player's anvil gives for the two inputs. */
    private static ItemStack output(AnvilMenu anvil, ItemStack left, ItemStack right)
    {
        // Each call overwrites both slots, so one menu can be reused for every case without
        // earlier inputs leaking in.
        anvil.setInputs(left, right);
        return anvil.getOutput();
    }

    @Test
    void enchantedBooksPutTheModsEnchantmentsOnItemsAtTheAnvil()
    {
        // A single anvil menu serves every case below. The sword is checked afterwards to be
        // unchanged, so it can be reused as an input.
        final AnvilMenu anvil = new AnvilMenu(new ServerPlayer(TestGame.newLevel(), "smith"), new BlockPos(0, 64, 0));
        final Enchantment ruthless = REEnchants.RUTHLESS.get();
        final ItemStack sword = new ItemStack(Items.DIAMOND_SWORD);
        // Accepted: a sword takes Ruthless, and the mod reads it off the output; the input stays as it was.
        assertEquals(1, EnchantUtil.getEnchantLevel(ruthless, output(anvil, sword, book(REEnchants.RUTHLESS, 1))));
        assertEquals(0, EnchantUtil.getEnchantLevel(ruthless, sword));
        // Refused: a bow is no sword or axe; with nothing taken there is no output.
        assertTrue(output(anvil, new ItemStack(Items.BOW), book(REEnchants.RUTHLESS, 1)).m_41619_());
        // An empty right input gives no output either.
        assertTrue(output(anvil, sword, ItemStack.f_41583_).m_41619_());
        // Incompatible: Shadow Bind is not put on a trident that has Meteor.
        assertTrue(output(anvil, TestGame.enchanted(Items.TRIDENT, REEnchants.METEOR, 1), book(REEnchants.SHADOW_BIND, 1)).m_41619_());
        // Equal lower levels add one; otherwise the higher level stays.
        assertEquals(3, EnchantUtil.getEnchantLevel(ruthless, output(anvil, TestGame.enchanted(Items.IRON_AXE, REEnchants.RUTHLESS, 2), book(REEnchants.RUTHLESS, 2))));
        assertEquals(3, EnchantUtil.getEnchantLevel(ruthless, output(anvil, TestGame.enchanted(Items.IRON_AXE, REEnchants.RUTHLESS, 1), book(REEnchants.RUTHLESS, 3))));
        // Capped at the max level: Bash 5 and Bash 5 stay 5.
        final ItemStack bash = output(anvil, TestGame.enchanted(Items.DIAMOND_SWORD, REEnchants.BASH, 5), book(REEnchants.BASH, 5));
        assertEquals(5, EnchantUtil.getEnchantLevel(REEnchants.BASH.get(), bash));
        // A book on the left takes any and keeps them stored: Bash joins Meteor, the book itself stays unenchanted.
        final ItemStack books = output(anvil, book(REEnchants.METEOR, 1), book(REEnchants.BASH, 1));
        // The map must hold exactly these two entries, with no extra enchantment and no change in
        // level.
        assertEquals(Map.of(REEnchants.METEOR.get(), 1, REEnchants.BASH.get(), 1), EnchantmentHelper.getEnchantments(books));
        assertEquals(0, EnchantUtil.getEnchantLevel(REEnchants.BASH.get(), books));
    }
}
