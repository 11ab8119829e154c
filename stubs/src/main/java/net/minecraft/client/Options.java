// Stand-in for Minecraft's Options: the player's settings.
package net.minecraft.client;

public class Options {
    public boolean f_92062_;
}
