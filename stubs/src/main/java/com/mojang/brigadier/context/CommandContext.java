// Stand-in for brigadier's CommandContext: the run of a command; the mod reads nothing from it.
package com.mojang.brigadier.context;

/**
 * Empty, unlike brigadier's, which carries the source and arguments.
 */
public class CommandContext<S> {
}
