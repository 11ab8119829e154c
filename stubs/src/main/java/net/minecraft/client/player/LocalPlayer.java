// Stand-in for Minecraft's LocalPlayer: the player at this client, with 20 health.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public LocalPlayer(String name, UUID uuid) {
        super(name, uuid, 20.0F);
    }
}
