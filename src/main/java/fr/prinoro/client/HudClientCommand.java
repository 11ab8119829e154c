/*
 * Adds a client-side /hud command that opens the HUD reposition screen. The screen is opened from
 * the client's task queue after the player's stored position has been applied, so it starts from
 * that player's saved coordinates. The command returns 1 as its result count.
 */
package fr.prinoro.client;

import fr.prinoro.Prinoro;
import fr.prinoro.client.screen.RepositionScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.Commands;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = Prinoro.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class HudClientCommand {
    private HudClientCommand() {
    }

    @SubscribeEvent
    public static void registerClientCommands(RegisterClientCommandsEvent event) {
        event.getDispatcher().register(Commands.m_82127_("hud")
                .executes(context -> {
                    Minecraft minecraft = Minecraft.m_91087_();
                    // Defers the sync and screen change to the client's own execution queue rather
                    // than running them inside the command callback.
                    minecraft.execute(() -> {
                        HudPositionStorage.sync(minecraft.f_91074_);
                        minecraft.m_91152_(new RepositionScreen(minecraft.f_91080_));
                    });
                    return 1;
                }));
    }
}
