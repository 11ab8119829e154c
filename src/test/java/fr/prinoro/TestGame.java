package fr.prinoro;

import fr.prinoro.config.ClientConfig;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.UUID;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.fml.ModLoader;

/** The stand-in game with the mod loaded once, as the launcher loads it, in target/game. */
final class TestGame {
    static final Path DIR = Path.of("target", "game");
    static final Path CONFIG = DIR.resolve("config").resolve("prinoro-client.toml");
    static final Path POSITIONS = DIR.resolve("config").resolve("prinoro").resolve("hud_positions.json");
    /** Its stored position is in a file that was cut short before the game started. */
    static final UUID DAMAGED = UUID.fromString("00000000-0000-0000-0000-00000000dead");
    /**
     * Built once per JVM on first use of TestGame, so every test class shares one game and each
     * test starts with fresh().
     */
    static final Minecraft GAME = start();

    private TestGame() {
    }

    private static Minecraft start() {
        try {
            if (Files.exists(DIR)) {
                try (Stream<Path> files = Files.walk(DIR)) {
                    // Deepest paths first, so each directory is empty when it is deleted.
                    for (Path file : files.sorted(Comparator.reverseOrder()).toList()) {
                        Files.delete(file);
                    }
                }
            }
            Files.createDirectories(POSITIONS.getParent());
            // The JSON stops after "y":, so this player's stored position cannot be read.
            Files.writeString(POSITIONS, "{\"version\": 1, \"positions\": {\"" + DAMAGED + "\": {\"x\": 300, \"y\":");
            // Made before the mod loads, so m_91087_() already returns it.
            Minecraft game = new Minecraft(427, 240);
            ModLoader.load(DIR);
            return game;
        } catch (Exception exception) {
            throw new IllegalStateException(exception);
        }
    }

    /** No screen, no world, nothing pressed, and the config file back to its defaults. */
    static Minecraft fresh() {
        GAME.f_91080_ = null;
        GAME.shiftDown = false;
        GAME.bossBar = null;
        GAME.f_91066_.f_92062_ = false;
        GAME.leave();
        GAME.tick();
        try {
            // Deleting first makes the load write every entry at its default.
            Files.deleteIfExists(CONFIG);
            ClientConfig.SPEC.load(CONFIG);
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
        return GAME;
    }

    static UUID join() {
        UUID uuid = UUID.randomUUID();
        GAME.join("Steve", uuid);
        return uuid;
    }

    /** A mob straight in front of the player, who looks along +z from 0 0 0. */
    static LivingEntity mob(String kind, String name, float maxHealth, double z) {
        return GAME.spawn(kind, name, maxHealth, 0.0D, 0.0D, z);
    }

    static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            GAME.tick();
        }
    }

    static String frame() {
        return String.join("\n", GAME.frame(1.0F));
    }

    static void key(char key) {
        // GLFW letter codes are the uppercase ASCII values: 'p' gives 80.
        GAME.key(Character.toUpperCase(key));
    }

    static String config() throws IOException {
        return Files.readString(CONFIG);
    }
}
