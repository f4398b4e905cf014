/*
 * Runs the client-side handlers through the test client's shared Minecraft instance: player
 * rendering under Hidden, the FOV while a bow is drawn with Hawk Eyes, the extra tooltip lines for
 * stored counters, and which HUD overlays the gui draws for a worn Glare item. Each test joins a
 * level as a local player. The @AfterEach leaves the level and resets the camera, so every test
 * starts from the same client state. Tooltips are compared as plain strings, and the gui as the
 * list of resource locations it drew.
 */
package com.mivitec.radenchants.EventHandlers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.mivitec.radenchants.Effects.REEffects;
import com.mivitec.radenchants.Enchantment.REEnchants;
import com.mivitec.radenchants.TestGame;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** The client handlers, driven through the client's renderers, FOV computation, tooltips and GUI. */
class ClientEventsTest
{
    /**
     * The id the gui lists when it draws the helmet overlay; both Glare tests look for it.
     */
    private static final ResourceLocation HELMET = new ResourceLocation("minecraft", "helmet");
    private static final Minecraft MC = Minecraft.m_91087_();

    @BeforeAll
    static void start()
    {
        TestGame.host();
    }

    @AfterEach
    void leave()
    {
        // noZoomWithoutADrawnBowOrALocalPlayer reads the FOV before joining, so a player left
        // behind by an earlier test would break it.
        MC.leaveLevel();
        MC.f_91066_.setCameraType(CameraType.FIRST_PERSON);
    }

    @Test
    void hiddenAndInvisibleTogetherAreNotRendered()
    {
        final LocalPlayer player = MC.joinLevel("Steve");
        player.m_7292_(new MobEffectInstance(REEffects.HIDDEN.get(), 200));
        // Hidden alone is still rendered; only with the second effect added does render return
        // false, and removing Hidden brings it back.
        assertTrue(MC.playerRenderer.render(player, 1.0F));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19609_, 200));
        assertFalse(MC.playerRenderer.render(player, 1.0F));
        player.removeEffect(REEffects.HIDDEN.get());
        assertTrue(MC.playerRenderer.render(player, 1.0F));
    }

    @Test
    void hawkEyesNarrowsTheFovWhileABowIsDrawn()
    {
        final LocalPlayer player = MC.joinLevel("Steve");
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.BOW));
        player.startUsingItem(InteractionHand.MAIN_HAND);
        // Levels 1 to 3 keep 0.75, 0.60 and 0.45 of the base 70; level 4 and above keep 0.25.
        final double[] expected = { 52.5, 42.0, 31.5, 17.5, 17.5 };
        for (int level = 1; level <= 5; level++)
        {
            // Each pass swaps the helmet while the bow stays drawn, so only the level changes
            // between readings.
            player.m_8061_(EquipmentSlot.HEAD, TestGame.enchanted(Items.IRON_HELMET, REEnchants.HAWK_EYES, level));
            assertEquals(expected[level - 1], MC.gameRenderer.getFov(), 1e-5);
        }
    }

    @Test
    void noZoomWithoutADrawnBowOrALocalPlayer()
    {
        // With no level joined there is no local player, and the base 70 is returned.
        assertEquals(70.0, MC.gameRenderer.getFov());
        final LocalPlayer player = MC.joinLevel("Steve");
        player.m_8061_(EquipmentSlot.HEAD, TestGame.enchanted(Items.IRON_HELMET, REEnchants.HAWK_EYES, 1));
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.BOW));
        // A bow that is held but not used keeps 70, and so does a drawn crossbow.
        assertEquals(70.0, MC.gameRenderer.getFov());
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.CROSSBOW));
        player.startUsingItem(InteractionHand.MAIN_HAND);
        assertEquals(70.0, MC.gameRenderer.getFov());
    }

    @Test
    void tooltipsShowTheStoredCounts()
    {
        final LocalPlayer player = MC.joinLevel("Steve");
        final ItemStack stack = TestGame.enchanted(Items.DIAMOND_SWORD, REEnchants.DUAL_EDGE, 1);
        stack.m_41663_(REEnchants.AUTO_BLOCK.get(), 1);
        stack.m_41663_(REEnchants.SEVENTH.get(), 1);
        stack.m_41663_(REEnchants.SAFEGUARD.get(), 1);
        stack.m_41663_(REEnchants.HAWK_EYES.get(), 1);
        // The counters sit in the stack's tag under these keys, and the tooltip handler reads them
        // from there.
        stack.m_41784_().m_128405_("DualEdgeStacks", 5);
        stack.m_41784_().m_128405_("AutoBlockCharges", 2);
        stack.m_41784_().m_128405_("SeventhHits", 6);
        stack.m_41784_().m_128405_("SafeguardCharges", 3);
        stack.m_41784_().m_128405_("HawkEyesStreak", 4);
        // The dealt rate is raised so that it differs from the taken rate of 0.01; finally sets it
        // back to 0.01.
        TestGame.setConfig("Dual Edge", "dualEdgeDealt", 0.02);
        try
        {
            // 5 stacks at 0.01 taken and 0.02 dealt per stack; a streak of 4 gives 40%.
            assertEquals(List.of("Dual Edge: 5 stacks (+5.0% damage taken, +10.0% damage dealt)", "Auto Block charges: 2",
                    "Seventh hits: 6", "Safeguard charges: 3", "Hawk Eyes streak: 4 (+40% damage)"), addedLines(stack, player));
        }
        finally
        {
            TestGame.setConfig("Dual Edge", "dualEdgeDealt", 0.01);
        }
        // The streak bonus is capped at the level: level 1 shows 100% from a streak of 10.
        stack.m_41784_().m_128405_("HawkEyesStreak", 12);
        // Index 4 is the Hawk Eyes line, after the four other counters.
        assertEquals("Hawk Eyes streak: 12 (+100% damage)", addedLines(stack, player).get(4));
    }

    @Test
    void aMissingCountEndsTheTooltipLines()
    {
        final LocalPlayer player = MC.joinLevel("Steve");
        // Dual Edge has no stacks yet: the handler returns, so the stored Seventh hits are not shown either.
        final ItemStack stack = TestGame.enchanted(Items.DIAMOND_SWORD, REEnchants.DUAL_EDGE, 1);
        stack.m_41663_(REEnchants.SEVENTH.get(), 1);
        stack.m_41784_().m_128405_("SeventhHits", 6);
        // No lines are added at all, even though SeventhHits is stored.
        assertEquals(List.of(), addedLines(stack, player));
        // A count that is stored but zero lets the handler go on, so Seventh appears at index 1,
        // after the Dual Edge line.
        stack.m_41784_().m_128405_("DualEdgeStacks", 0);
        assertEquals("Seventh hits: 6", addedLines(stack, player).get(1));
    }

    @Test
    void glareHidesTheHelmetOverlayOfTheWornJackOLantern()
    {
        final LocalPlayer player = MC.joinLevel("Steve");
        player.m_8061_(EquipmentSlot.HEAD, new ItemStack(Items.JACK_O_LANTERN));
        // The gui returns every overlay it drew for this frame.
        final List<ResourceLocation> all = MC.gui.render();
        assertTrue(all.contains(HELMET));
        player.m_8061_(EquipmentSlot.HEAD, TestGame.enchanted(Items.JACK_O_LANTERN, REEnchants.GLARE, 1));
        final List<ResourceLocation> drawn = MC.gui.render();
        assertFalse(drawn.contains(HELMET));
        // Exactly one overlay fewer, so Glare removes the helmet overlay and nothing else.
        assertEquals(all.size() - 1, drawn.size());
    }

    @Test
    void glareKeepsTheHelmetOverlayOfACarvedPumpkin()
    {
        final LocalPlayer player = MC.joinLevel("Steve");
        player.m_8061_(EquipmentSlot.HEAD, TestGame.enchanted(Items.f_42055_, REEnchants.GLARE, 1));
        // With Glare on Items.f_42055_, the helmet overlay is still drawn.
        assertTrue(MC.gui.render().contains(HELMET));
    }

    /** The tooltip lines after the enchantment names, as text. */
    private static List<String> addedLines(ItemStack stack, LocalPlayer player)
    {
        final List<Component> lines = stack.getTooltipLines(player);
        // Skips as many leading lines as m_41785_() has entries and returns the rest as plain
        // text.
        return lines.subList(stack.m_41785_().size(), lines.size()).stream().map(Component::getString).toList();
    }
}
