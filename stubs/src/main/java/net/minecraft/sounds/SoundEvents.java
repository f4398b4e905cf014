// Stand-in for Minecraft: the sounds the mod plays (ids made from the field names, as their identity is not needed)
// and the one the stand-in plays itself.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

/**
 * Most sounds get made-up ids, "minecraft:sound_" plus the field's number, rather than their
 * Minecraft ids, and none is registered; only GENERIC_EXTINGUISH_FIRE uses a real sound id.
 */
public class SoundEvents
{
    public static final SoundEvent f_11675_ = sound("11675");
    public static final SoundEvent f_11705_ = sound("11705");
    public static final SoundEvent f_11784_ = sound("11784");
    public static final SoundEvent f_11832_ = sound("11832");
    public static final SoundEvent f_11887_ = sound("11887");
    public static final SoundEvent f_11894_ = sound("11894");
    public static final SoundEvent f_11913_ = sound("11913");
    public static final SoundEvent f_11914_ = sound("11914");
    public static final SoundEvent f_11937_ = sound("11937");
    public static final SoundEvent f_12057_ = sound("12057");
    public static final SoundEvent f_12275_ = sound("12275");
    public static final SoundEvent f_12313_ = sound("12313");
    public static final SoundEvent f_12321_ = sound("12321");
    public static final SoundEvent f_12346_ = sound("12346");
    public static final SoundEvent f_12347_ = sound("12347");
    public static final SoundEvent f_12404_ = sound("12404");
    public static final SoundEvent f_12507_ = sound("12507");
    public static final SoundEvent f_12513_ = sound("12513");
    public static final SoundEvent f_12554_ = sound("12554");
    public static final SoundEvent GENERIC_EXTINGUISH_FIRE = new SoundEvent(new ResourceLocation("minecraft", "entity.generic.extinguish_fire"));

    private static SoundEvent sound(String number)
    {
        return new SoundEvent(new ResourceLocation("minecraft", "sound_" + number));
    }
}
