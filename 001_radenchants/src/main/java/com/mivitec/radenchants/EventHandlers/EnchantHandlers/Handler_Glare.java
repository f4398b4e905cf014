/*
 * Drives Glare from the head-slot stack on each player tick. A worn Blocks.f_50143_ item is
 * rebuilt as a "minecraft:jack_o_lantern" stack. A modifier keyed by GLARE_HEALTH_UUID is added to
 * the Attributes.f_22276_ attribute while a Blocks.f_50144_ item is worn, and removed otherwise.
 * On a level-scaled tick interval, the first nearby entity that passes the direction and facing
 * tests takes damage. The right-click handler moves either block from the hand to an empty head
 * slot or, under m_6144_(), turns a jack o'lantern stack back, and the place handler cancels
 * placing either block from a held Glare stack.
 */
package com.mivitec.radenchants.EventHandlers.EnchantHandlers;

import com.mivitec.radenchants.Enchantment.REEnchants;
import com.mivitec.radenchants.Utils.EnchantUtil;

import java.util.UUID;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Handles:
 *  • Glare: a worn carved pumpkin turns into an enchanted jack o'lantern; while the jack o'lantern is worn,
 *    max health is lowered, and the wearer periodically damages a creature it looks at that faces it.
 *  • Right-click a pumpkin/jack o'lantern to put it on the head; sneak+right-click turns a jack o'lantern back.
 *  • Prevents placing pumpkins enchanted with Glare in the world.
 */
@Mod.EventBusSubscriber(modid = "radenchants", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class Handler_Glare {

    /**
     * The id is constant, so each tick can find the modifier with m_22111_ before adding it and
     * remove it later with m_22120_. With a fresh id the lookup would miss, and the modifier would
     * be added again on every tick.
     */
    private static final UUID GLARE_HEALTH_UUID = UUID.fromString("fc41c9f0-745f-4a41-8aa0-1a07c1231bc9");

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Work runs only outside the START phase, and is skipped for a null player or one for
        // which m_21224_() is true.
        if (event.phase == TickEvent.Phase.START || event.player == null || event.player.m_21224_()) return;

        Player player = event.player;
        ItemStack headStack = player.m_6844_(EquipmentSlot.HEAD);
        int glare = EnchantUtil.getEnchantLevel(REEnchants.GLARE.get(), headStack);

        AttributeInstance healthAttr = player.m_21051_(Attributes.f_22276_);

        if (glare <= 0) {
            // A Glare head taken off takes its max-health penalty with it.
            if (healthAttr != null && healthAttr.m_22111_(GLARE_HEALTH_UUID) != null) {
                healthAttr.m_22120_(GLARE_HEALTH_UUID);
                // Once the modifier is gone, health is set to the smaller of m_21223_() and the
                // attribute's m_22135_(), so it cannot stay above the recomputed value.
                player.m_21153_((float) Math.min(player.m_21223_(), healthAttr.m_22135_()));
            }
            return;
        }

        if (headStack.m_41720_() instanceof BlockItem bi && bi.m_40614_() == Blocks.f_50143_) {
            if (!player.m_9236_().f_46443_) {
                ServerLevel level = (ServerLevel) player.m_9236_();
                level.m_6269_(player, player, SoundEvents.f_11887_, SoundSource.PLAYERS, 0.75F, 0.5F);
                level.m_6269_(player, player, SoundEvents.f_12554_, SoundSource.PLAYERS, 0.125F, 2.0F);
            }
            // The head stack is written to a tag, only its "id" entry is changed, and a new stack
            // is built from that tag.
            CompoundTag tag = headStack.m_41739_(new CompoundTag());
            tag.m_128359_("id", "minecraft:jack_o_lantern");
            ItemStack newStack = ItemStack.m_41712_(tag);
            // Enchantments.f_44975_ is added at level 1 only when the rebuilt stack lacks it, so
            // an existing level is kept.
            if (EnchantUtil.getEnchantLevel(Enchantments.f_44975_, newStack) == 0) {
                newStack.m_41663_(Enchantments.f_44975_, 1);
            }
            player.m_8061_(EquipmentSlot.HEAD, newStack);
            // Reassigning headStack lets the isJack checks below apply on this same tick rather
            // than the next.
            headStack = newStack;
        }

        // The interval in ticks is 100 at level 1, 60 at level 3 and 20 at level 5, and level 6 or
        // more clamps to 10. The lower bound keeps frequency / 2 at 5 or more, so the modulus
        // below never divides by zero.
        int frequency = Mth.m_14045_(100 - (glare - 1) * 20, 10, 72000);
        boolean isJack = (headStack.m_41720_() instanceof BlockItem bi2) && bi2.m_40614_() == Blocks.f_50144_;

        if (isJack) player.m_20095_();

        if (isJack && healthAttr != null) {
            // The amount is -0.05 per level under MULTIPLY_TOTAL. For example, level 2 gives mult
            // 0.9 and an amount of -0.1, and the -0.99 floor applies from level 20 up.
            double mult = 1.0 - 0.05 * glare;
            AttributeModifier modifier = new AttributeModifier(GLARE_HEALTH_UUID, "rad_glare", Math.max(-0.99, mult - 1.0), AttributeModifier.Operation.MULTIPLY_TOTAL);
            // An existing modifier is left in place, so its amount stays at the level it was added
            // with until a tick removes it.
            if (healthAttr.m_22111_(GLARE_HEALTH_UUID) == null) {
                healthAttr.m_22125_(modifier);
                player.m_21153_((float) Math.min(player.m_21223_(), healthAttr.m_22135_()));
            }
        } else if (healthAttr != null && healthAttr.m_22111_(GLARE_HEALTH_UUID) != null) {
            healthAttr.m_22120_(GLARE_HEALTH_UUID);
            player.m_21153_((float) Math.min(player.m_21223_(), healthAttr.m_22135_()));
        }

        // While isJack holds, the interval halves, so 100 becomes 50 at level 1.
        if (player.f_19797_ % (isJack ? frequency / 2 : frequency) == 0) {
            // The range grows by 2 per level from 8 at level 1 and is capped at 16 from level 5.
            int range = Mth.m_14045_(8 + (glare - 1) * 2, 2, 16);
            AABB box = player.m_20191_().m_82400_(range);
            // The search leaves out the player and keeps only entities for which
            // player.m_142582_(t) is true.
            for (LivingEntity target : player.m_9236_().m_6443_(LivingEntity.class, box, t -> t != player && player.m_142582_(t))) {
                Vec3 dir = player.m_20154_().m_82541_();
                Vec3 toTarget = new Vec3(target.m_20185_() - player.m_20185_(), target.m_20188_() - player.m_20188_(), target.m_20189_() - player.m_20189_());
                double distance = toTarget.m_82553_();
                // If the target's eye sits exactly at the player's, distance is 0 and dot becomes NaN.
                // The comparison below then fails and the target is skipped.
                double dot = dir.m_82526_(toTarget.m_82490_(1.0 / distance));
                // The test tightens with distance: at distance 5 the dot must exceed 0.995, and at
                // distance 1 it must exceed 0.975.
                boolean inSight = dot > 1.0 - 0.025 / distance;
                if (inSight && Mth.m_14145_(target.m_146908_(), player.m_146908_()) > 135f) {
                    DamageSource glareSrc = new DamageSource(player.m_9236_().m_9598_().m_175515_(Registries.f_268580_).m_246971_(DamageTypes.f_268530_), player);
                    // Damage is 2 plus 2 per level above 1, with the per-level part doubled when
                    // isJack holds, so level 3 gives 6, or 10 when isJack holds.
                    float dmg = 2 + (glare - 1) * 2 * (isJack ? 2 : 1);
                    if (dmg > 0) {
                        target.f_19802_ = 0;
                        target.m_6469_(glareSrc, dmg);
                        if (isJack) {
                            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 2));
                            target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 40, 0));
                            target.m_20254_(5);
                        }
                    }
                    // only the first matching creature is hit
                    break;
                }
            }
        }
    }

    @SubscribeEvent
    public static void onItemRightClick(PlayerInteractEvent.RightClickItem event) {
        ItemStack stack = event.getItemStack();
        Player player = event.getEntity();
        if (!(stack.m_41720_() instanceof BlockItem block)) return;

        if (player.m_6144_()) {
            if (block.m_40614_() == Blocks.f_50144_) {
                CompoundTag tag = stack.m_41739_(new CompoundTag());
                // Only a stack whose tag "id" reads "minecraft:jack_o_lantern" is turned back, and
                // the rest of the tag carries into the new stack.
                if ("minecraft:jack_o_lantern".equals(tag.m_128461_("id"))) {
                    tag.m_128359_("id", "minecraft:carved_pumpkin");
                    ItemStack newStack = ItemStack.m_41712_(tag);
                    player.m_21008_(event.getHand(), newStack);
                    // The hand already holds newStack, so setting the old stack's count to 0
                    // touches only the discarded stack.
                    stack.m_41764_(0);
                    if (!player.m_9236_().f_46443_) {
                        ServerLevel level = (ServerLevel) player.m_9236_();
                        level.m_6269_(player, player, SoundEvents.f_11914_, SoundSource.PLAYERS, 0.75F, 1.0F);
                    }
                    event.setCanceled(true);
                    event.setCancellationResult(InteractionResult.m_19078_(player.m_9236_().f_46443_));
                }
            }
        } else {
            if (block.m_40614_() == Blocks.f_50144_ || block.m_40614_() == Blocks.f_50143_) {
                ItemStack headStack = player.m_6844_(EquipmentSlot.HEAD);
                // The held block goes on the head only when m_41619_() is true for the head stack;
                // otherwise the click gets normal handling.
                if (headStack.m_41619_()) {
                    // A copy goes to the head before the held stack's count is zeroed, so the item
                    // is moved rather than duplicated.
                    player.m_8061_(EquipmentSlot.HEAD, stack.m_41777_());
                    stack.m_41764_(0);
                    if (!player.m_9236_().f_46443_) {
                        ServerLevel level = (ServerLevel) player.m_9236_();
                        level.m_6269_(player, player, SoundEvents.f_11675_, SoundSource.PLAYERS, 1.0F, 1.0F);
                    }
                    event.setCanceled(true);
                    event.setCancellationResult(InteractionResult.m_19078_(player.m_9236_().f_46443_));
                }
            }
        }
    }

    @SubscribeEvent
    public static void onPlaceBlock(BlockEvent.EntityPlaceEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        Block placedBlock = event.getPlacedBlock().m_60734_();
        if (placedBlock != Blocks.f_50144_ && placedBlock != Blocks.f_50143_) return;

        ItemStack mainStack = player.m_21205_();
        ItemStack offStack = player.m_21206_();
        ItemStack pumpkinStack = ItemStack.f_41583_;

        // The main hand is checked first, so when both hands hold the placed block, only the
        // main-hand stack decides.
        if (mainStack.m_41720_() instanceof BlockItem blockItemMain && blockItemMain.m_40614_() == placedBlock) {
            pumpkinStack = mainStack;
        } else if (offStack.m_41720_() instanceof BlockItem blockItemOff && blockItemOff.m_40614_() == placedBlock) {
            pumpkinStack = offStack;
        }

        // A held stack of either block without Glare still places normally.
        if (!pumpkinStack.m_41619_() && EnchantUtil.getEnchantLevel(REEnchants.GLARE.get(), pumpkinStack) > 0) {
            event.setCanceled(true);
        }
    }
}
