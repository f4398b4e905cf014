// Stand-in for Minecraft: a registry of values by id.
package net.minecraft.core;

public interface Registry<T>
{
}
