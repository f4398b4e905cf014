/*
 * Makes mob-driven targeting checks reject certain players: it injects at the head of
 * TargetingConditions.test, before the usual checks. When it forces false, the rest of test is
 * skipped; otherwise the usual logic runs unchanged.
 */
package com.mivitec.radenchants.mixin;

import com.mivitec.radenchants.Effects.REEffects;

import javax.annotation.Nullable;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(TargetingConditions.class)
public abstract class TargetingConditionsMixin
{
    // Mobs fail the targeting test against players that have both effects active
    @Inject(method = "test", at = @At("HEAD"), cancellable = true)
    private void radweaponry$ignoreProtectedPlayers(@Nullable LivingEntity attacker, LivingEntity target, CallbackInfoReturnable<Boolean> callbackInfo)
    {
        // A null attacker or any non-Mob attacker falls through here, so player-versus-player and
        // non-mob checks keep their usual result.
        if (!(attacker instanceof Mob))
        {
            return;
        }

        if (target instanceof Player player)
        {
            // Both m_21023_ calls must return true; a player matching only HIDDEN still goes
            // through the usual test.
            if (player.m_21023_(REEffects.HIDDEN.get()) && player.m_21023_(MobEffects.f_19609_))
            {
                // Setting a return value on a cancellable callback cancels the method, so test
                // returns false.
                callbackInfo.setReturnValue(false);
            }
            return;
        }
    }
}
