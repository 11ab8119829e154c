/*
 * Stores HUD coordinates per player UUID in a JSON file in the config folder and copies them into
 * the HUD_X and HUD_Y config values. The file is read lazily on first use. sync applies a player's
 * stored position whenever the active UUID changes, or seeds the file with the current config
 * values for a new player. saveCurrentPosition saves the config and records its coordinates for
 * the current player. Every coordinate passes through clampCoordinate before it is applied or
 * stored through the constructor.
 */
package fr.prinoro.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mojang.logging.LogUtils;

import fr.prinoro.config.ClientConfig;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.Mth;
import net.minecraftforge.fml.loading.FMLPaths;

import org.slf4j.Logger;

public final class HudPositionStorage {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path FILE = FMLPaths.CONFIGDIR.get().resolve("prinoro").resolve("hud_positions.json");

    /**
     * In-memory copy of the file, replaced by the parsed contents on first load.
     */
    private static PositionFile data = new PositionFile();
    /**
     * The UUID whose position was last applied; it is reset to null when there is no player, so
     * the next login applies its position again.
     */
    private static UUID activeUuid;
    /**
     * Set before any reading, so a missing or unreadable file is not retried on every sync.
     */
    private static boolean loaded;

    private HudPositionStorage() {
    }

    public static void sync(LocalPlayer player) {
        if (player == null) {
            activeUuid = null;
            return;
        }

        ensureLoaded();

        UUID uuid = player.m_20148_();
        // Returning for the same player lets ClientEvents call this every tick without overwriting
        // HUD_X and HUD_Y while the user is moving the HUD.
        if (uuid.equals(activeUuid)) {
            return;
        }

        activeUuid = uuid;
        HudPosition stored = data.positions.get(uuid.toString());
        // A first-seen player is given the current config coordinates, and these are written to
        // disk immediately.
        if (stored == null) {
            HudPosition defaults = new HudPosition(ClientConfig.HUD_X.get(), ClientConfig.HUD_Y.get());
            data.positions.put(uuid.toString(), defaults);
            writeFile();
            stored = defaults;
        }

        applyPosition(stored.x, stored.y);
    }

    public static void applyPosition(int x, int y) {
        ClientConfig.HUD_X.set(clampCoordinate(x));
        ClientConfig.HUD_Y.set(clampCoordinate(y));
    }

    public static void saveCurrentPosition() {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        // The config is saved even with no player, but a per-player entry needs a UUID.
        ClientConfig.save();
        if (player == null) {
            return;
        }

        ensureLoaded();
        // Setting activeUuid here stops a later sync for the same player from applying an older
        // stored value again.
        activeUuid = player.m_20148_();
        data.positions.put(activeUuid.toString(), new HudPosition(ClientConfig.HUD_X.get(), ClientConfig.HUD_Y.get()));
        writeFile();
    }

    public static String currentUuidText() {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        return player == null ? "-" : player.m_20148_().toString();
    }

    public static int clampCoordinate(int value) {
        // Keeps the value between MIN_HUD_COORDINATE and MAX_HUD_COORDINATE.
        return Mth.m_14045_(value, ClientConfig.MIN_HUD_COORDINATE, ClientConfig.MAX_HUD_COORDINATE);
    }

    private static void ensureLoaded() {
        if (loaded) {
            return;
        }
        loaded = true;

        if (!Files.exists(FILE)) {
            return;
        }

        try (Reader reader = Files.newBufferedReader(FILE)) {
            // Gson returns null for an empty file, and positions becomes null if the JSON has no
            // such field; both cases are handled below.
            PositionFile loadedData = GSON.fromJson(reader, PositionFile.class);
            if (loadedData != null) {
                data = loadedData;
                if (data.positions == null) {
                    data.positions = new HashMap<>();
                }
            }
        } catch (Exception exception) {
            // After a failed read the data starts empty, and the next write replaces the file's
            // contents.
            LOGGER.error("Could not read PrinoRo HUD positions from {}", FILE, exception);
            data = new PositionFile();
        }
    }

    private static void writeFile() {
        try {
            // Creates the prinoro folder if needed before the file is opened for writing.
            Files.createDirectories(FILE.getParent());
            try (Writer writer = Files.newBufferedWriter(FILE)) {
                GSON.toJson(data, writer);
            }
        } catch (IOException exception) {
            LOGGER.error("Could not save PrinoRo HUD positions to {}", FILE, exception);
        }
    }

    private static final class PositionFile {
        /**
         * Written to the file together with the map.
         */
        private int version = 1;
        private Map<String, HudPosition> positions = new HashMap<>();
    }

    private static final class HudPosition {
        private int x;
        private int y;

        /**
         * Gson fills x and y directly through this constructor without clamping; they are clamped
         * when applied through applyPosition.
         */
        private HudPosition() {
        }

        private HudPosition(int x, int y) {
            this.x = clampCoordinate(x);
            this.y = clampCoordinate(y);
        }
    }
}
