// Stand-in for Forge: the logical side (client or server) code runs on.
package net.minecraftforge.fml;

public enum LogicalSide
{
    CLIENT, SERVER;
}
