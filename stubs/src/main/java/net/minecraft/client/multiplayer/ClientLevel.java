// Stand-in for Minecraft's ClientLevel: the entities and solid unit blocks of the world the client shows.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;

public class ClientLevel {
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();
    public final List<AABB> blocks = new ArrayList<>();
    private int nextId;

    /** Adds the entity under the next id of this world. */
    public void add(Entity entity) {
        entity.id = nextId++;
        entities.put(entity.m_19879_(), entity);
    }

    public void remove(int id) {
        // An unknown id throws here, while Minecraft's client level ignores it.
        Entity entity = entities.remove(id);
        if (entity == null) {
            throw new IllegalArgumentException("no entity " + id);
        }
        entity.removed = true;
    }

    public Iterable<Entity> m_104735_() {
        return entities.values();
    }

    public Entity m_6815_(int id) {
        return entities.get(id);
    }
}
