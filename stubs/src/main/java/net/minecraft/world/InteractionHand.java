// Stand-in for Minecraft: the two hands.
package net.minecraft.world;

public enum InteractionHand
{
    MAIN_HAND, OFF_HAND
}
