/*
 * Registers the mod and, when it is constructed, its client config spec, which is stored in
 * prinoro-client.toml.
 */
package fr.prinoro;

import fr.prinoro.config.ClientConfig;

import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

@Mod(Prinoro.MODID)
public final class Prinoro {
    public static final String MODID = "prinoro";

    public Prinoro() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, ClientConfig.SPEC, "prinoro-client.toml");
    }
}
