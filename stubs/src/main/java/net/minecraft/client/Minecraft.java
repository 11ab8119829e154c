// Stand-in for Minecraft's client: the game's state, and the game's part that the launcher and the tests drive.
package net.minecraft.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.brigadier.CommandDispatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.fml.common.Mod.EventBusSubscriber.Bus;

public class Minecraft {
    private static Minecraft instance;

    public Screen f_91080_;
    public ClientLevel f_91073_;
    public LocalPlayer f_91074_;
    public HitResult f_91077_;
    public final Options f_91066_ = new Options();
    public final Font f_91062_ = new Font();
    public final GameRenderer f_91063_ = new GameRenderer();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final ForgeGui gui = new ForgeGui();
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    public final List<NamedGuiOverlay> overlays = new ArrayList<>();
    public CommandDispatcher<CommandSourceStack> commands;
    public final int width;
    public final int height;
    public boolean shiftDown;
    /** The boss bar the server shows, or null. */
    public String bossBar;
    private double mouseX;
    private double mouseY;

    public Minecraft(int width, int height) {
        this.width = width;
        this.height = height;
        instance = this;
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    public RenderBuffers m_91269_() {
        return renderBuffers;
    }

    public EntityRenderDispatcher m_91290_() {
        return entityRenderDispatcher;
    }

    /** Runs the task on the game thread, which is the only thread here. */
    public void execute(Runnable task) {
        task.run();
    }

    public void m_91152_(Screen screen) {
        // Only sets and initialises the screen. Minecraft's setScreen also calls removed() on the
        // old screen and, outside a world, shows the title screen instead of null.
        f_91080_ = screen;
        if (screen != null) {
            screen.init(this, width, height);
        }
        System.out.println("screen: " + (screen == null ? "none"
                : screen.getClass().getSimpleName() + " \"" + screen.f_96539_.getString() + "\""));
    }

    public void join(String name, UUID uuid) {
        f_91073_ = new ClientLevel();
        f_91074_ = new LocalPlayer(name, uuid);
        f_91073_.add(f_91074_);
        commands = new CommandDispatcher<>();
        Bus.FORGE.post(new RegisterClientCommandsEvent(commands));
    }

    public void leave() {
        f_91073_ = null;
        f_91074_ = null;
        f_91077_ = null;
        commands = null;
    }

    public LivingEntity spawn(String kind, String name, float maxHealth, double x, double y, double z) {
        UUID uuid = UUID.randomUUID();
        LivingEntity entity = switch (kind) {
            case "monster", "undead", "arthropod" -> new Monster(name, uuid, maxHealth);
            case "animal" -> new LivingEntity(name, uuid, maxHealth);
            case "villager" -> new Villager(name, uuid, maxHealth);
            case "witch" -> new Witch(name, uuid, maxHealth);
            case "golem" -> new IronGolem(name, uuid, maxHealth);
            case "player" -> new Player(name, uuid, maxHealth);
            default -> throw new IllegalArgumentException("unknown kind " + kind);
        };
        entity.mobType = kind.equals("undead") ? MobType.f_21641_ : kind.equals("arthropod") ? MobType.f_21642_ : MobType.UNDEFINED;
        entity.x = x;
        entity.y = y;
        entity.z = z;
        level().add(entity);
        return entity;
    }

    public ClientLevel level() {
        if (f_91073_ == null) {
            throw new IllegalStateException("not in a world");
        }
        return f_91073_;
    }

    /**
     * Ticks only the entities and the crosshair pick between the two tick events. Minecraft's tick
     * also runs screens, key bindings, sound and more.
     */
    public void tick() {
        Bus.FORGE.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (f_91073_ != null) {
            f_91073_.m_104735_().forEach(Entity::tick);
            f_91077_ = pick();
        }
        Bus.FORGE.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** The nearest block within 4.5 on the player's look, an entity within 3 and nearer than it, or a miss. */
    private HitResult pick() {
        Vec3 eyes = f_91074_.m_20299_(1.0F);
        Vec3 look = f_91074_.m_20252_(1.0F);
        HitResult hit = new HitResult(HitResult.Type.MISS, eyes.m_82549_(look.m_82490_(4.5D)));
        for (AABB block : f_91073_.blocks) {
            Vec3 at = block.clip(eyes, hit.m_82450_());
            if (at != null) {
                hit = new HitResult(HitResult.Type.BLOCK, at);
            }
        }
        HitResult entity = ProjectileUtil.m_37287_(f_91074_, eyes, eyes.m_82549_(look.m_82490_(3.0D)),
                f_91074_.m_20191_().m_82369_(look.m_82490_(3.0D)).m_82400_(1.0D),
                candidate -> !candidate.m_5833_() && candidate.m_6087_(), Math.min(9.0D, eyes.m_82557_(hit.m_82450_())));
        return entity != null ? entity : hit;
    }

    /** Draws one frame and returns its lines: world text, then the overlays, then the open screen. */
    public List<String> frame(float partialTick) {
        List<String> lines = new ArrayList<>();
        GuiGraphics graphics = new GuiGraphics(lines);
        if (f_91073_ != null) {
            MultiBufferSource.BufferSource buffers = renderBuffers.m_110104_();
            Bus.FORGE.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_PARTICLES, new PoseStack(), partialTick));
            lines.addAll(buffers.drawn);
            buffers.drawn.clear();
            List<NamedGuiOverlay> drawn = new ArrayList<>(overlays);
            if (bossBar != null) {
                drawn.add(0, VanillaGuiOverlay.BOSS_EVENT_PROGRESS.type());
            }
            for (NamedGuiOverlay overlay : drawn) {
                if (!Bus.FORGE.post(new RenderGuiOverlayEvent.Pre(overlay))) {
                    overlay.overlay().render(gui, graphics, partialTick, width, height);
                }
            }
        }
        if (f_91080_ != null) {
            f_91080_.m_88315_(graphics, (int) mouseX, (int) mouseY, partialTick);
        }
        return lines;
    }

    /** A left click in the world: hits the entity under the crosshair, if any, then the attack strength starts again from 0. */
    public void attack() {
        level();
        if (f_91077_ instanceof EntityHitResult) {
            Bus.FORGE.post(new AttackEntityEvent(f_91074_));
        }
        f_91074_.attackStrength = 0.0F;
    }

    /** A key goes to the open screen; with none, F1 (GLFW 290) hides the GUI and the key mappings hear it. */
    public void key(int keyCode) {
        if (f_91080_ != null) {
            f_91080_.m_7933_(keyCode, 0, shiftDown ? 1 : 0);
        } else if (keyCode == 290) {
            f_91066_.f_92062_ = !f_91066_.f_92062_;
        } else {
            keyMappings.forEach(mapping -> mapping.press(keyCode));
        }
    }

    public void type(String text) {
        if (f_91080_ != null) {
            text.chars().forEach(character -> f_91080_.charTyped((char) character));
        }
    }

    public void press(double x, double y) {
        mouseX = x;
        mouseY = y;
        if (f_91080_ != null) {
            f_91080_.m_6375_(x, y, 0);
        }
    }

    public void click(double x, double y) {
        press(x, y);
        release(x, y);
    }

    public void drag(double x, double y) {
        double dragX = x - mouseX;
        double dragY = y - mouseY;
        mouseX = x;
        mouseY = y;
        if (f_91080_ != null) {
            f_91080_.m_7979_(x, y, 0, dragX, dragY);
        }
    }

    public void release(double x, double y) {
        mouseX = x;
        mouseY = y;
        if (f_91080_ != null) {
            f_91080_.m_6348_(x, y, 0);
        }
    }

    /** A line starting with / runs as a client command. */
    public void chat(String line) {
        if (!line.startsWith("/")) {
            System.out.println("<" + f_91074_.m_5446_().getString() + "> " + line);
        } else if (commands == null) {
            throw new IllegalStateException("not in a world");
        } else {
            commands.execute(line.substring(1), new CommandSourceStack());
        }
    }
}
