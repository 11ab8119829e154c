// Stand-in for Forge's mod loader: finds each mod's classes beside its META-INF/mods.toml and loads them for the client.
package net.minecraftforge.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;

import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLPaths;

public final class ModLoader {
    private ModLoader() {
    }

    public static void load(Path gameDir) throws Exception {
        FMLPaths.gameDir = gameDir;
        ClassLoader loader = ModLoader.class.getClassLoader();
        Component.loadLanguage("minecraft");
        for (URL modsToml : Collections.list(loader.getResources("META-INF/mods.toml"))) {
            Config toml;
            try (InputStreamReader reader = new InputStreamReader(modsToml.openStream(), StandardCharsets.UTF_8)) {
                toml = new TomlParser().parse(reader);
            }
            List<Class<?>> classes = new ArrayList<>();
            for (String name : classNames(modsToml)) {
                classes.add(Class.forName(name, false, loader));
            }
            for (Config mod : toml.<List<Config>>get("mods")) {
                loadMod(mod.get("modId"), classes);
            }
        }
        // Only these two registration events are posted, after every mod is built, and Forge's
        // setup events are never posted here.
        Mod.EventBusSubscriber.Bus.MOD.post(new RegisterKeyMappingsEvent());
        Mod.EventBusSubscriber.Bus.MOD.post(new RegisterGuiOverlaysEvent());
    }

    private static void loadMod(String modId, List<Class<?>> classes) throws Exception {
        Component.loadLanguage(modId);
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId)) {
                type.getConstructor().newInstance();
            }
        }
        Map<String, ForgeConfigSpec> configs = ModLoadingContext.get().configs;
        for (Map.Entry<String, ForgeConfigSpec> config : configs.entrySet()) {
            config.getValue().load(FMLPaths.CONFIGDIR.get().resolve(config.getKey()));
        }
        configs.clear();
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            // An empty modid never matches here, so such a class is not registered, while Forge
            // falls back to the mod being loaded.
            if (subscriber != null && subscriber.modid().equals(modId) && Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) {
                subscriber.bus().register(type);
            }
        }
    }

    /** The classes in the folder or jar that holds META-INF/mods.toml. */
    private static List<String> classNames(URL modsToml) throws Exception {
        Stream<String> files;
        if (modsToml.openConnection() instanceof JarURLConnection jar) {
            files = jar.getJarFile().stream().map(ZipEntry::getName);
        } else {
            Path root = Path.of(modsToml.toURI()).getParent().getParent();
            try (Stream<Path> walk = Files.walk(root)) {
                files = walk.map(file -> root.relativize(file).toString().replace('\\', '/')).toList().stream();
            }
        }
        return files.filter(name -> name.endsWith(".class"))
                .map(name -> name.substring(0, name.length() - ".class".length()).replace('/', '.'))
                .toList();
    }
}
