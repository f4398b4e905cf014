// Stand-in for Minecraft: the outcome of an interaction.
package net.minecraft.world;

public enum InteractionResult
{
    SUCCESS, CONSUME, CONSUME_PARTIAL, PASS, FAIL;

    /** SUCCESS on the client, CONSUME on the server. */
    public static InteractionResult m_19078_(boolean clientSide)
    {
        return clientSide ? SUCCESS : CONSUME;
    }
}
