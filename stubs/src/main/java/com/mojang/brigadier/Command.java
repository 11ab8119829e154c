// Stand-in for brigadier's Command: what a command does; 1 for success.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;

@FunctionalInterface
public interface Command<S> {
    /**
     * Declares no CommandSyntaxException, unlike brigadier.
     */
    int run(CommandContext<S> context);
}
