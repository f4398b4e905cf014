// Stand-in for Minecraft: a player's abilities; only invulnerability, which creative mode gives, is kept.
package net.minecraft.world.entity.player;

public class Abilities
{
    /** Invulnerable: no damage and no food exhaustion. */
    public boolean f_35934_;
}
