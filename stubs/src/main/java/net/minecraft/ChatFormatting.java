// Stand-in for Minecraft: text colours and decorations.
package net.minecraft;

public enum ChatFormatting
{
    DARK_AQUA, DARK_RED, DARK_PURPLE, GOLD, GRAY, GREEN, RED, OBFUSCATED, STRIKETHROUGH
}
