/*
 * Lets another ISound be passed on with a different loudness, while every other property comes
 * from the wrapped instance. Each getter forwards to original at the moment it is called, so later
 * changes in the wrapped sound show through. Only func_147653_e differs, multiplying the wrapped
 * value by volModifier.
 */
package com.mivitec.radenchants.Sounds;

import javax.annotation.Nonnull;

import net.minecraft.client.audio.ISound;
import net.minecraft.client.audio.Sound;
import net.minecraft.client.audio.SoundEventAccessor;
import net.minecraft.client.audio.SoundHandler;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;

// Wraps a sound and scales its volume
public class PluggedSound implements ISound
{
    /**
     * The wrapper holds a reference to this sound and keeps no state of its own besides the
     * factor.
     */
    final ISound original;
    /**
     * Multiplied into the wrapped value with no clamping: 0.8 times 0.5 gives 0.4, 1 leaves it as
     * is, and 0 gives 0.
     */
    final float volModifier;

    public PluggedSound(ISound original, float volModifier)
    {
        this.original = original;
        this.volModifier = volModifier;
    }

    @Override
    @Nonnull
    public Sound func_184364_b() {
        return original.func_184364_b();
    }

    @Override
    @Nonnull
    public SoundCategory func_184365_d() {
        return original.func_184365_d();
    }

    @Override
    @Nonnull
    public ResourceLocation func_147650_b() {
        return original.func_147650_b();
    }

    @Override
    public SoundEventAccessor func_184366_a(@Nonnull SoundHandler handler) {
        return original.func_184366_a(handler);
    }

    @Override
    public boolean func_147657_c() {
        return original.func_147657_c();
    }

    @Override
    public boolean func_217861_m() {
        return original.func_217861_m();
    }

    @Override
    public int func_147652_d() {
        return original.func_147652_d();
    }

    @Override
    public float func_147653_e() {
        return original.func_147653_e() * volModifier;
    }

    @Override
    public float func_147655_f() {
        return original.func_147655_f();
    }

    @Override
    public double func_147649_g() {
        return original.func_147649_g();
    }

    @Override
    public double func_147654_h() {
        return original.func_147654_h();
    }

    @Override
    public double func_147651_i() {
        return original.func_147651_i();
    }

    @Override
    @Nonnull
    public ISound.AttenuationType func_147656_j() {
        return original.func_147656_j();
    }
}
