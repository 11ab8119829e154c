// Stand-in for Minecraft's CommandSourceStack: who runs a command; the mod reads nothing from it.
package net.minecraft.commands;

public class CommandSourceStack {
}
