// Stand-in for Forge: the logical side (client or server) code runs on.
package net.minecraftforge.fml;

public enum LogicalSide
{
    CLIENT, SERVER;

    public boolean isClient()
    {
        return this == CLIENT;
    }

    public boolean isServer()
    {
        return this == SERVER;
    }
}
