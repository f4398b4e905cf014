// Stand-in for Minecraft: an active effect on an entity: type, remaining duration (ticks), amplifier and flags.
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;

public class MobEffectInstance
{
    private final MobEffect effect;
    private int duration;
    private int amplifier;
    private boolean visible;
    private boolean showIcon;

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon)
    {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.visible = visible;
        this.showIcon = showIcon;
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible)
    {
        this(effect, duration, amplifier, ambient, visible, visible);
    }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier)
    {
        this(effect, duration, amplifier, false, true);
    }

    public MobEffectInstance(MobEffect effect, int duration)
    {
        this(effect, duration, 0);
    }

    public MobEffect getEffect()
    {
        return effect;
    }

    /** Remaining duration in ticks. */
    public int m_19557_()
    {
        return duration;
    }

    public int m_19564_()
    {
        return amplifier;
    }

    public boolean isVisible()
    {
        return visible;
    }

    public boolean showIcon()
    {
        return showIcon;
    }

    /**
     * Merges another instance of the same effect into this one: a higher amplifier replaces amplifier and
     * duration, an equal amplifier with a longer duration replaces the duration; the flags come along. True when anything changed.
     */
    public boolean update(MobEffectInstance other)
    {
        boolean changed = false;
        if (other.amplifier > amplifier)
        {
            amplifier = other.amplifier;
            duration = other.duration;
            changed = true;
        }
        else if (other.amplifier == amplifier && other.duration > duration)
        {
            duration = other.duration;
            changed = true;
        }
        if (changed)
        {
            visible = other.visible;
            showIcon = other.showIcon;
        }
        return changed;
    }

    /** One tick: the effect's action if due, then the duration counts down. False once it has run out. */
    public boolean tick(LivingEntity entity)
    {
        if (duration > 0)
        {
            if (effect.m_6584_(duration, amplifier))
                effect.m_6742_(entity, amplifier);
            duration--;
        }
        return duration > 0;
    }

    @Override
    public String toString()
    {
        return "MobEffectInstance(" + effect + " x " + (amplifier + 1) + ", " + duration + ")";
    }
}
