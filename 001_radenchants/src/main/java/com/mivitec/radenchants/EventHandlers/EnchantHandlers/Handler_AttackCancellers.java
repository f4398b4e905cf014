package com.mivitec.radenchants.EventHandlers.EnchantHandlers;

import com.mivitec.radenchants.Enchantment.REEnchants;
import com.mivitec.radenchants.REConfig;
import com.mivitec.radenchants.Utils.EnchantUtil;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Each enchant will need to handle their canceling their respective attacks
 */
@Mod.EventBusSubscriber(modid = "radenchants", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class Handler_AttackCancellers {
    /**
     * Cancels incoming attacks through Glare, Auto Block, Safeguard,
     * Breaching and Impenetrable
     *
     * @param event The event
     */
    @SubscribeEvent
    public static void onAttackEvent(LivingAttackEvent event) {
        // Only server side please
        if (event.getEntity().m_9236_().m_5776_())
            return;

        // Get damage source and value
        DamageSource source = event.getSource();
        var dmg = event.getAmount();

        // Checks run in a fixed order: Glare, Auto Block, Safeguard, Breaching, Impenetrable. The
        // first one that cancels returns, so a single hit spends at most one Auto Block or
        // Safeguard charge.
        LivingEntity victim = event.getEntity();
        ItemStack victimActiveStack = victim.m_21211_();
        ItemStack victimOffStack = victim.m_21206_();

        // Get head stack
        ItemStack victimHeadStack = victim.m_6844_(EquipmentSlot.HEAD);
        // Explosions against a Glare-enchanted pumpkin
        if ((source.m_276093_(DamageTypes.f_268631_) || source.m_276093_(DamageTypes.f_268468_))
                && EnchantUtil.getEnchantLevel(REEnchants.GLARE.get(), victimHeadStack) > 0
                && victimHeadStack.m_41720_() == Blocks.f_50144_.m_5456_()) {
            victim.m_252836_();
            event.setCanceled(true);
            return;
        }


        // --- Auto Block (Multi) --- //
        if (handleAutoBlock(source, dmg, victim, victimOffStack)) {
            event.setCanceled(true);
            return;
        }

        // --- Safeguard --- //
        if (handleSafeguard(victim)) {
            event.setCanceled(true);
            return;
        }
        // --- Breaching --- //
        if (handleBreaching(source, victim, victimActiveStack)) {
            event.setCanceled(true);
            return;
        }

        // --- Impenetrable --- //
        // No item being used or blocked, don't check
        if (!victimActiveStack.m_41619_() && handleImpenetrable(source, dmg, victim, victimActiveStack)) {
            event.setCanceled(true);
        }
    }

    private static boolean handleAutoBlock(DamageSource source, float dmg, LivingEntity victim, ItemStack victimOffStack) {
        // Auto Block only works for players hit by a source with an attacker, and only while the
        // offhand item is not the one being actively used.
        if (source.m_276093_(DamageTypes.f_268515_)
                || source.m_7639_() == null  // Needs an attacker
                || victimOffStack == victim.m_21211_()
                || !(victim instanceof Player victimPlayer))
            return false;

        int autoBlock = EnchantUtil.getEnchantLevel(REEnchants.AUTO_BLOCK.get(), victimOffStack);
        if (autoBlock <= 0)
            return false;

        // Creates the tag if absent. A missing key reads as 0, so a fresh item has no charges
        // until the recharge tick adds one.
        CompoundTag nbt = victimOffStack.m_41784_();
        int charges = nbt.m_128451_("AutoBlockCharges");

        if (charges <= 0 || !canBlock(source, victim))
            return false;

        // We deflected some damage, get the entity
        Entity attacker = source.m_7639_();
        doShieldBlock(dmg, victimPlayer, victimOffStack, attacker instanceof LivingEntity living ? living : null);
        // A charge is spent only after a successful block; a hit from behind leaves the count
        // unchanged.
        nbt.m_128405_("AutoBlockCharges", charges - 1); // Subtract auto block charge

        return true;
    }

    private static boolean canBlock(DamageSource source, LivingEntity victim) {
        Vec3 vec3 = source.m_7270_();
        // A source with no position can never be blocked.
        if (vec3 == null)
            return false; // If we have no vec3 to look, then return false

        // Get where we're looking
        Vec3 victimView = victim.m_20252_(1.0f);
        // The direction runs from the source position to the victim. Height is dropped without
        // renormalizing, which changes the length but not the sign of the dot product. E.g. a
        // victim facing +x with the attacker at +5 x gives a direction of -x and a dot of -1, so
        // the hit is blocked.
        Vec3 attackDirection = vec3.m_82505_(victim.m_20182_()).m_82541_();
        attackDirection = new Vec3(attackDirection.f_82479_, 0.0D, attackDirection.f_82481_); // Removes y
        double dot = attackDirection.m_82526_(victimView);

        return dot < 0; // Attack must come from in front of the victim

    }

    /**
     * Only applies while the victim is a player actively using an enchanted shield and the
     * attacker is living with an axe in its main hand.
     */
    private static boolean handleImpenetrable(DamageSource source, float dmg, LivingEntity victim, ItemStack victimActiveStack) {
        if (source.m_276093_(DamageTypes.f_268515_))
            return false;

        int impenetrable = EnchantUtil.getEnchantLevel(REEnchants.IMPENETRABLE.get(), victimActiveStack);
        if (impenetrable <= 0 || !(victimActiveStack.m_41720_() instanceof ShieldItem) || !(victim instanceof Player))
            return false;

        // Get the attacker
        Entity trueSource = source.m_7639_();
        if (!(trueSource instanceof LivingEntity attacker) || !(attacker.m_21205_().m_41720_() instanceof AxeItem))
            return false;

        doShieldBlock(dmg, (Player) victim, victimActiveStack, attacker);

        return true;
    }

    private static void doShieldBlock(float dmg, Player victimPlayer, ItemStack shieldStack, @Nullable LivingEntity attacker) {
        // Copied before damaging so the destroy event receives the item as it was, not the emptied
        // stack.
        ItemStack copyBeforeUse = shieldStack.m_41777_();
        // Shield wear is 1 plus the floored damage, so 6.7 damage costs 7 durability. Zero or
        // negative damage costs none.
        if (dmg > 0) {
            // Damage the shield; m_220157_ only reports the break, so the broken stack is used up here
            if (shieldStack.m_220157_(1 + Mth.m_14143_(dmg), victimPlayer.m_217043_(), victimPlayer instanceof ServerPlayer ? (ServerPlayer) victimPlayer : null))
                shieldStack.m_41764_(0);
        }

        // Knock the attacker back if passed in
        if (attacker != null)
            attacker.m_147240_(0.5D, victimPlayer.m_20185_() - attacker.m_20185_(), victimPlayer.m_20189_() - attacker.m_20189_());

        // Shield broke or blocked
        if (shieldStack.m_41619_()) {
            // The shield is the off-hand stack for Auto Block, the in-use stack (either hand) for Impenetrable
            InteractionHand hand = victimPlayer.m_21206_() == shieldStack ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
            ForgeEventFactory.onPlayerDestroyItem(victimPlayer, copyBeforeUse, hand);
            victimPlayer.m_21008_(hand, ItemStack.f_41583_);
            if (!victimPlayer.m_9236_().m_5776_()) {
                ServerLevel level = (ServerLevel) victimPlayer.m_9236_();
                level.m_6269_(null, victimPlayer, SoundEvents.f_12347_, SoundSource.PLAYERS, 1.0F, 1.0F);
            }
        } else {
            if (!victimPlayer.m_9236_().m_5776_()) {
                ServerLevel level = (ServerLevel) victimPlayer.m_9236_();
                level.m_6269_(null, victimPlayer, SoundEvents.f_12346_, SoundSource.PLAYERS, 1.0F, 1.0F);
            }
        }
    }

    /**
     * Maps every armor and hand slot to its Safeguard charge count, using 0 when the item lacks
     * the enchant. Enchanted items missing the key get it written as 0, so this call can change
     * item tags.
     */
    public static Map<EquipmentSlot, Integer> getShieldMap(LivingEntity entity) {
        // Generate the map
        Map<EquipmentSlot, Integer> map = new HashMap<>();
        // Loop through each slot
        for (EquipmentSlot slot : EnchantUtil.bodySlots) {
            // We care about armor, offhand, and mainhand
            if (slot.m_20743_() == EquipmentSlot.Type.ARMOR || slot == EquipmentSlot.OFFHAND || slot == EquipmentSlot.MAINHAND) {
                // Get the stack
                ItemStack stack = entity.m_6844_(slot);
                // Default to 0
                int count = 0;
                // Do we do shields?
                if (!stack.m_41619_() && EnchantUtil.getEnchantLevel(REEnchants.SAFEGUARD.get(), stack) > 0) {
                    // Get last known count
                    CompoundTag nbt = stack.m_41784_();
                    if (!nbt.m_128441_("SafeguardCharges"))
                        nbt.m_128405_("SafeguardCharges", 0);

                    count = nbt.m_128451_("SafeguardCharges");
                }
                // Add to map
                map.put(slot, count);
            }
        }
        // Give data back to user
        return map;
    }

    private static boolean handleSafeguard(LivingEntity victim) {
        // Get the highest safeguard level
        int safeguard = EnchantUtil.getMaxEnchantLevel(REEnchants.SAFEGUARD.get(), victim);

        if (safeguard <= 0)
            return false;

        // Get the shield map
        Map<EquipmentSlot, Integer> slots = getShieldMap(victim);
        // Not here
        if (slots.isEmpty())
            return false;

        // Pick random slots until one has a charge or none are left
        RandomSource rand = victim.m_217043_();
        // Each pass either spends a charge and ends, or removes the empty slot, so the loop ends
        // after at most one pass per slot.
        boolean slotUsed = false;
        while (!slotUsed && !slots.isEmpty()) {
            // Get random slot
            EquipmentSlot slot = slots.keySet().stream().toList().get(rand.m_188503_(slots.size()));
            // Get the count
            int count = slots.get(slot);
            // Do we have charges?
            if (count > 0) {
                // Yes we do, negate the damage event, count-- charges
                slotUsed = true;
                // Get the stack
                ItemStack stack = victim.m_6844_(slot);
                // Decrement the count and store it
                CompoundTag nbt = stack.m_41784_();
                // Spending a charge also raises invulnerable time to at least 10 ticks; a higher
                // existing value is kept.
                nbt.m_128405_("SafeguardCharges", count - 1);

                // Give player invulnerable frames after handling safeguard
                if(victim.f_19802_ < 10)
                    victim.f_19802_ = 10;

            } else { // Nope, remove from the slots map
                slots.remove(slot);
            }
        }

        return slotUsed;
    }

    private static boolean handleBreaching(DamageSource source, LivingEntity victim, ItemStack victimActiveStack) {
        // Get the attacker
        Entity trueSource = source.m_7639_();
        if (!(trueSource instanceof LivingEntity attacker))
            return false;

        // Breaching level
        int breaching = EnchantUtil.getEnchantLevel(REEnchants.BREACHING.get(), attacker.m_21205_());
        // The chance is level times the configured rate, tested against a value in [0,1). With a
        // rate of 0.1, level 3 succeeds 30% of the time; once level times rate reaches 1, it
        // always succeeds.
        if (breaching <= 0 || !(victim instanceof Player victimPlayer)
                || !victim.m_21254_()
                || victim.m_217043_().m_188500_() >= breaching * REConfig.breachingChance)
            return false;

        // Bypass if there is no Impenetrable, or if Breaching is at max level and Impenetrable is configured breachable
        int impenetrable = EnchantUtil.getEnchantLevel(REEnchants.IMPENETRABLE.get(), victimActiveStack);
        // Groups as (max level AND Impenetrable present AND config allows) OR no Impenetrable.
        // Below max level, Impenetrable always stops Breaching.
        boolean canBypass = breaching >= REEnchants.BREACHING.get().m_6586_() && impenetrable > 0 && REConfig.impenetrableBreachable
                || impenetrable == 0;

        if (!canBypass)
            return false;

        // Disable the shield

        ItemStack activeStack = victimPlayer.m_21211_();

        // Puts the active item on a 100-tick (5 second) cooldown.
        victimPlayer.m_36335_().m_41524_(activeStack.m_41720_(), 100);

        victimPlayer.m_5810_();
        if (!victimPlayer.m_9236_().m_5776_()) {
            ServerLevel level = (ServerLevel) victimPlayer.m_9236_();
            level.m_6269_(null, victimPlayer, SoundEvents.f_12347_, SoundSource.PLAYERS, 1.0F, 1.0F);
        }
        victim.m_9236_().m_7605_(victim, (byte) 30);

        return true;
    }

}
