/*
 * Decorates an existing sound with a fixed multiplier: every interface method forwards straight to
 * the wrapped sound, and only one getter multiplies the forwarded float by the stored factor.
 * Because nothing is cached, values that change on the wrapped sound show through on each query.
 */
package com.mivitec.radenchants.Sounds;

import javax.annotation.Nonnull;

import net.minecraft.client.audio.ISound;
import net.minecraft.client.audio.Sound;
import net.minecraft.client.audio.SoundEventAccessor;
import net.minecraft.client.audio.SoundHandler;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;

// Wraps a sound and delegates everything to it, scaling only the volume
public class PluggedSound implements ISound
{

    /**
     * The sound every call is forwarded to; the reference is stored as given, not copied.
     */
    final ISound original;

    /**
     * Factor applied to the one scaled getter; 1 leaves it unchanged and 0 makes it return zero.
     */
    final float modifier;

    public PluggedSound(ISound original, float modifier)
    {
        this.original = original;
        this.modifier = modifier;
    }

    @Nonnull
    @Override
    public Sound func_184364_b()
    {
        return original.func_184364_b();
    }

    @Nonnull
    @Override
    public SoundCategory func_184365_d()
    {
        return original.func_184365_d();
    }

    @Nonnull
    @Override
    public ResourceLocation func_147650_b()
    {
        return original.func_147650_b();
    }

    @Override
    public SoundEventAccessor func_184366_a(@Nonnull SoundHandler handler)
    {
        return original.func_184366_a(handler);
    }

    @Override
    public boolean func_147657_c()
    {
        return original.func_147657_c();
    }

    @Override
    public int func_147652_d()
    {
        return original.func_147652_d();
    }

    @Override
    public float func_147653_e()
    {
        // With an original value of 0.8 and a modifier of 0.5 this returns 0.4; a modifier above 1
        // can push the result past the wrapped value.
        return original.func_147653_e() * modifier;
    }

    @Override
    public float func_147655_f()
    {
        return original.func_147655_f();
    }

    @Override
    public float func_147649_g()
    {
        return original.func_147649_g();
    }

    @Override
    public float func_147654_h()
    {
        return original.func_147654_h();
    }

    @Override
    public float func_147651_i()
    {
        return original.func_147651_i();
    }

    @Nonnull
    @Override
    public ISound.AttenuationType func_147656_j()
    {
        return original.func_147656_j();
    }
}
