/*
 * Gives entities wearing Magnetic Soles on the FEET stack two behaviours near blocks tagged
 * MAGNETIC_BLOCKS, or PARTIAL_MAGNETIC_BLOCKS when REConfig.magneticSolesPartial is set.
 * magneticClimbing forces onClimbable to return true when such a block is at one of three
 * positions around the entity. The tick hook holds the entity under such a block above its box: it
 * zeroes the f_82480_ motion, snaps the position and turns m_20242_ on, while
 * radenchants$magnetAttached records the hold between ticks. Every path that ends a hold turns
 * m_20242_ off again, and both behaviours refresh HEAVY_STANDER for 20 ticks while they apply.
 */
package com.mivitec.radenchants.mixin;

import com.mivitec.radenchants.Effects.REEffects;
import com.mivitec.radenchants.Enchantment.REEnchants;
import com.mivitec.radenchants.EventHandlers.EnchantHandlers.Handler_MagneticSoles;
import com.mivitec.radenchants.REConfig;
import com.mivitec.radenchants.Utils.EnchantUtil;

import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LivingEntity.class)
public abstract class LivingEntityMixin {

    @Inject(method = "onClimbable", at = @At("RETURN"), cancellable = true)
    public void magneticClimbing(CallbackInfoReturnable<Boolean> cir) {
        LivingEntity entity = (LivingEntity) (Object) this;
        ItemStack boots = entity.m_6844_(EquipmentSlot.FEET);

        if (EnchantUtil.getEnchantLevel(REEnchants.MAGNETIC_SOLES.get(), boots) <= 0)
            return;

        // Nothing changes unless m_6084_ is true, m_21255_ and m_5833_ are false, and f_19862_ is
        // set.
        if (!entity.m_6084_() || entity.m_21255_() || entity.m_5833_()) return;

        if (!entity.f_19862_) return;

        Level level = entity.m_9236_();
        BlockPos pos = entity.m_20183_();

        // Check facing, behind, and below
        BlockPos[] offsets = {
                pos.m_121945_(entity.m_6350_()),
                pos.m_121945_(entity.m_6350_().m_122424_()),
                pos.m_7495_()
        };

        // The first qualifying position ends the search; if no position qualifies, the original
        // result is kept.
        for (BlockPos checkPos : offsets) {
            BlockState state = level.m_8055_(checkPos);
            if (state.m_204336_(Handler_MagneticSoles.MAGNETIC_BLOCKS) ||
                    (state.m_204336_(Handler_MagneticSoles.PARTIAL_MAGNETIC_BLOCKS) && REConfig.magneticSolesPartial)) {
                cir.setReturnValue(true);
                entity.m_7292_(new MobEffectInstance(REEffects.HEAVY_STANDER.get(), 20, 0, false, true));
                return;
            }
        }
    }

    /**
     * Held per entity instance. It lets later ticks keep checking without upward motion and makes
     * m_20242_ get undone exactly once.
     */
    @Unique
    private boolean radenchants$magnetAttached = false;

    @Inject(method = "tick", at = @At("HEAD"))
    private void radenchants$ceilingHangTick(CallbackInfo ci) {
        LivingEntity entity = (LivingEntity) (Object) this;
        Level level = entity.m_9236_();
        ItemStack boots = entity.m_6844_(EquipmentSlot.FEET);

        // Losing the enchantment during a hold releases the entity without touching its motion.
        if (EnchantUtil.getEnchantLevel(REEnchants.MAGNETIC_SOLES.get(), boots) <= 0) {
            if (radenchants$magnetAttached) {
                radenchants$magnetAttached = false;
                entity.m_20242_(false);
            }
            return;
        }

        // While m_6047_ is true, nothing attaches and any existing hold ends.
        if (entity.m_6047_()) {
            if (radenchants$magnetAttached) {
                radenchants$magnetAttached = false;
                entity.m_20242_(false);
                // Apply only downward velocity when releasing
                Vec3 newMotion = entity.m_20184_();
                entity.m_20334_(newMotion.f_82479_, Math.min(newMotion.f_82480_, 0.0), newMotion.f_82481_);
            }
            return;
        }

        Vec3 motion = entity.m_20184_();
        boolean tryingToJump = motion.f_82480_ > 0.0;

        // Only a positive f_82480_ starts a hold. Once the entity is held, the check repeats every
        // tick, even though the hold itself sets that component to 0.
        if (!tryingToJump && !radenchants$magnetAttached) return;

        AABB box = entity.m_20191_();
        // checkY is the block row just above floor(f_82292_), scanned across every column the box
        // covers. For example, f_82292_ 65.8 gives row 66 and a distance of 0.2. A box face flush
        // with a wall only touches the wall's column, so it does not count as covering it.
        int checkY = (int) Math.floor(box.f_82292_) + 1;
        int minX = (int) Math.floor(box.f_82288_);
        // The 1.0E-7 offset applies the flush rule. With f_82288_ 10.2 and f_82291_ 11.0, only
        // column 10 is scanned, because 11.0 - 1.0E-7 floors to 10.
        int maxX = (int) Math.floor(box.f_82291_ - 1.0E-7);
        int minZ = (int) Math.floor(box.f_82290_);
        int maxZ = (int) Math.floor(box.f_82293_ - 1.0E-7);

        boolean foundMagnetic = false;
        BlockPos.MutableBlockPos mutable = new BlockPos.MutableBlockPos();
        attached:
        for (int x = minX; x <= maxX; x++) {
            for (int z = minZ; z <= maxZ; z++) {
                mutable.m_122178_(x, checkY, z);
                BlockState state = level.m_8055_(mutable);
                if (state.m_204336_(Handler_MagneticSoles.MAGNETIC_BLOCKS) ||
                        (state.m_204336_(Handler_MagneticSoles.PARTIAL_MAGNETIC_BLOCKS) && REConfig.magneticSolesPartial)) {
                    // m_123342_ here is always checkY, so the distance lies in (0, 1] and is the
                    // same for every column. For example, f_82292_ 65.4 gives 0.6, which fails.
                    double distance = mutable.m_123342_() - box.f_82292_;
                    if (distance <= 0.5) {
                        foundMagnetic = true;
                        break attached;
                    }
                }
            }
        }

        if (foundMagnetic) {
            entity.m_20334_(motion.f_82479_, 0.0, motion.f_82481_);
            entity.f_19789_ = 0.0F;
            entity.m_7292_(new MobEffectInstance(REEffects.HEAVY_STANDER.get(), 20, 0, false, true));
            // Places m_20186_ plus m_20206_ 0.001 under the row: checkY 66 with m_20206_ 1.8 gives
            // 64.199.
            double targetY = checkY - entity.m_20206_() - 0.001;
            // Moves the entity only when it is off by more than 0.0005, so a held entity is not
            // re-placed on every tick.
            if (Math.abs(entity.m_20186_() - targetY) > 0.0005D) {
                entity.m_6034_(entity.m_20185_(), targetY, entity.m_20189_());
            }
            if (!radenchants$magnetAttached) {
                radenchants$magnetAttached = true;
                entity.m_20242_(true);
            }
        } else if (radenchants$magnetAttached) {
            // No qualifying block lies within 0.5 while the entity is held, so the hold ends. The
            // clamp below turns an f_82480_ of 0.3 into 0 and leaves -0.2 as it is.
            radenchants$magnetAttached = false;
            entity.m_20242_(false);
            // Apply only downward velocity when magnetism fails
            Vec3 newMotion = entity.m_20184_();
            entity.m_20334_(newMotion.f_82479_, Math.min(newMotion.f_82480_, 0.0), newMotion.f_82481_);
        }
    }
}
