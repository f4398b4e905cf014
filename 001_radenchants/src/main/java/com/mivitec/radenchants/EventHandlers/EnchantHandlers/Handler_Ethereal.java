/*
 * Gives Ethereal items stat bonuses and locks them out of the anvil. Any anvil update with an
 * Ethereal item on either side is cancelled. When the item's attribute modifiers are built for a
 * slot, bonuses are added from that item's default stack. The main hand gets added attack damage
 * and, with attributeslib loaded, a bow or crossbow arrow-damage multiplier. Armor slots get half
 * of the base armor and toughness.
 */
package com.mivitec.radenchants.EventHandlers.EnchantHandlers;

import com.google.common.collect.Multimap;
import com.mivitec.radenchants.Enchantment.REEnchants;
import com.mivitec.radenchants.Utils.EnchantUtil;

import dev.shadowsoffire.attributeslib.api.ALObjects;

import java.util.UUID;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.AnvilUpdateEvent;
import net.minecraftforge.event.ItemAttributeModifierEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "radenchants", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class Handler_Ethereal {

    // UUIDs for attribute modifiers. These MUST be unique.
    private static final UUID ATTACK_DAMAGE_ID = UUID.fromString("0c7c3c13-5cc5-4885-8d28-7afc13671690");
    /**
     * These ids are fixed, so each bonus has the same identity every time the event rebuilds the
     * modifiers. Separate ids per armor slot let four worn pieces each add to armor without
     * sharing an id.
     */
    private static final UUID ARROW_DAMAGE_ID = UUID.fromString("4b57375b-f264-4baf-aef1-8a418f35e480");

    private static final UUID ARMOR_HEAD_ID = UUID.fromString("e8f07873-c8c3-4748-86c8-5bd1f03aee91");
    private static final UUID TOUGH_HEAD_ID = UUID.fromString("fd698d17-caf6-4a9e-9c90-736852e9f792");

    private static final UUID ARMOR_CHEST_ID = UUID.fromString("52b28a0b-fd5d-4bb0-a540-f7df3bfc81ad");
    private static final UUID TOUGH_CHEST_ID = UUID.fromString("aaa678d3-b13a-4bd5-b829-041d92a745af");

    private static final UUID ARMOR_LEGS_ID = UUID.fromString("1f4fd340-923c-43b1-aa6c-be05b5c10b0c");
    private static final UUID TOUGH_LEGS_ID = UUID.fromString("62e79032-b260-4203-8150-f3177307eb5a");

    private static final UUID ARMOR_FEET_ID = UUID.fromString("5f6fa40d-9644-40a2-a0eb-31bd2c8a12b4");
    private static final UUID TOUGH_FEET_ID = UUID.fromString("9e33d53f-08be-4cc5-82e6-c0096a23bb99");

    // Convenience arrays
    private static final EquipmentSlot[] armorSlots = { EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET };
    /**
     * This array and toughUUIDs are index-aligned with armorSlots, so index i picks the ids for
     * slot i.
     */
    private static final UUID[] armorUUIDs = { ARMOR_HEAD_ID, ARMOR_CHEST_ID, ARMOR_LEGS_ID, ARMOR_FEET_ID };
    private static final UUID[] toughUUIDs = { TOUGH_HEAD_ID, TOUGH_CHEST_ID, TOUGH_LEGS_ID, TOUGH_FEET_ID };

    // Prevent Ethereal items from being modified in an anvil.
    @SubscribeEvent
    public static void onAnvilUpdate(AnvilUpdateEvent event) {
        // Either stack can be empty, and an empty stack has no enchant level, so it cannot trigger
        // a cancel.
        ItemStack leftStack = event.getLeft();
        ItemStack rightStack = event.getRight();

        // Check for LEFT stack with Ethereal.
        int leftLevel = EnchantUtil.getEnchantLevel(REEnchants.ETHEREAL.get(), leftStack);
        if (leftLevel > 0) {
            // Cancelling stops the anvil from producing any result; one Ethereal input is enough.
            event.setCanceled(true);
        }

        // Check for RIGHT stack with Ethereal.
        int rightLevel = EnchantUtil.getEnchantLevel(REEnchants.ETHEREAL.get(), rightStack);
        if (rightLevel > 0) {
            event.setCanceled(true);
        }
    }

    // Modify stats based on slot type.
    @SubscribeEvent
    public static void onAttributeModifiers(ItemAttributeModifierEvent event) {
        ItemStack stack = event.getItemStack();
        // Stops on a null or empty stack, or when the item returns false from m_41465_.
        if (stack == null || stack.m_41619_() || !(stack.m_41720_().m_41465_())) return;

        int enchantLevel = EnchantUtil.getEnchantLevel(REEnchants.ETHEREAL.get(), stack);
        if (enchantLevel <= 0) return;

        // Reading the bases from a new default stack keeps out this bonus and any modifiers
        // already on this particular stack.
        EquipmentSlot slot = event.getSlotType();
        // Modifiers of an unenchanted default stack of the same item.
        Multimap<Attribute, AttributeModifier> defaultModifiers = stack.m_41720_().m_7968_().m_41638_(slot);

        // --- Mainhand Modifications ---
        if (slot.equals(EquipmentSlot.MAINHAND)) {
            // Add half of the base attack damage (plus one) as a bonus.
            if (defaultModifiers.containsKey(Attributes.f_22281_)) {
                // All amounts for the attribute are summed, whatever their operation. A base of 6
                // gives (6 + 1) × 0.5 = 3.5 added damage.
                double baseValue = defaultModifiers.get(Attributes.f_22281_).stream()
                        .mapToDouble(AttributeModifier::m_22218_)
                        .sum();

                event.addModifier(Attributes.f_22281_, new AttributeModifier(
                        ATTACK_DAMAGE_ID, "EtherealAttackDamageBonus", (baseValue + 1) * 0.5, AttributeModifier.Operation.ADDITION));
            }

            // Check if the item is a bow or a crossbow.
            if ((stack.m_41720_() instanceof BowItem || stack.m_41720_() instanceof CrossbowItem) && ModList.get().isLoaded("attributeslib")) {
                // MULTIPLY_BASE at 0.5 adds 50 percent of the attribute's base value.
                event.addModifier(ALObjects.Attributes.ARROW_DAMAGE.get(), new AttributeModifier(ARROW_DAMAGE_ID, "EtherealArrowDamageBonus", 0.5, AttributeModifier.Operation.MULTIPLY_BASE));
            }
        }

        // --- Armor Modifications ---
        for (int i = 0; i < armorSlots.length; i++) {
            // The loop only finds the index of the current slot; for CHEST, i is 1, and the chest
            // ids are used.
            EquipmentSlot s = armorSlots[i];
            if (slot.equals(s)) {
                if (defaultModifiers.containsKey(Attributes.f_22284_)) {
                    // For example, 8 default armor gives +4. A slot with no armor modifier on the
                    // default stack gets no armor bonus.
                    double baseArmor = defaultModifiers.get(Attributes.f_22284_).stream()
                            .mapToDouble(AttributeModifier::m_22218_)
                            .sum();

                    event.addModifier(Attributes.f_22284_, new AttributeModifier(
                            armorUUIDs[i], "EtherealArmor" + s.m_20751_() + "Bonus", baseArmor * 0.5, AttributeModifier.Operation.ADDITION));
                }
                if (defaultModifiers.containsKey(Attributes.f_22285_)) {
                    // For example, 2 toughness gives +1; an item with no toughness entry gets no
                    // toughness modifier.
                    double baseToughness = defaultModifiers.get(Attributes.f_22285_).stream()
                            .mapToDouble(AttributeModifier::m_22218_)
                            .sum();

                    event.addModifier(Attributes.f_22285_, new AttributeModifier(
                            toughUUIDs[i], "EtherealTough" + s.m_20751_() + "Bonus", baseToughness * 0.5, AttributeModifier.Operation.ADDITION));
                }
            }
        }
    }
}
