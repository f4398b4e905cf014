// Stand-in for Minecraft: how an item is shown while in use.
package net.minecraft.world.item;

public enum UseAnim
{
    NONE, EAT, DRINK, BLOCK, BOW, SPEAR, CROSSBOW, BRUSH
}
