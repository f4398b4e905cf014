// Stand-in for Minecraft: decides what an explosion may hurt; the stand-in has no rules of its own.
package net.minecraft.world.level;

public class ExplosionDamageCalculator
{
}
