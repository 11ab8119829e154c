// Stand-in for Minecraft's launcher: loads the mod as Forge would, then plays one action a line from standard input.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.ModLoader;

public final class Main {
    private Main() {
    }

    public static void main(String[] args) throws Exception {
        Path gameDir = Path.of(".");
        // Defaults to 427 by 240, whereas Minecraft's launcher opens an 854 by 480 window.
        int width = 427;
        int height = 240;
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--gameDir" -> gameDir = Path.of(args[i + 1]);
                case "--width" -> width = Integer.parseInt(args[i + 1]);
                case "--height" -> height = Integer.parseInt(args[i + 1]);
                default -> System.out.println("error: unknown argument " + args[i]);
            }
        }
        Minecraft game = new Minecraft(width, height);
        ModLoader.load(gameDir);
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // Runs no game loop: each input line is one scripted action, and a failing line prints an
        // error while reading goes on, whereas Minecraft's main runs the game until the window
        // closes.
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            if (!line.isBlank()) {
                try {
                    play(game, line.trim());
                } catch (RuntimeException exception) {
                    System.out.println("error: " + line.trim() + ": " + exception.getMessage());
                }
            }
        }
    }

    private static void play(Minecraft game, String line) {
        String[] words = line.split("\\s+");
        String rest = line.substring(words[0].length()).trim();
        switch (words[0]) {
            case "join" -> game.join(words[1], UUID.fromString(words[2]));
            case "leave" -> game.leave();
            case "spawn" -> System.out.println("spawned " + game.spawn(words[1], words[2], Float.parseFloat(words[3]),
                    number(words[4]), number(words[5]), number(words[6])).m_19879_());
            case "block" -> game.level().blocks.add(new AABB(number(words[1]), number(words[2]), number(words[3]),
                    number(words[1]) + 1, number(words[2]) + 1, number(words[3]) + 1));
            case "move" -> {
                game.level();
                game.f_91074_.x = number(words[1]);
                game.f_91074_.y = number(words[2]);
                game.f_91074_.z = number(words[3]);
            }
            case "look" -> {
                game.level();
                Vec3 eyes = game.f_91074_.m_20299_(1.0F);
                Vec3 point = new Vec3(number(words[1]), number(words[2]), number(words[3]));
                game.f_91074_.look = point.m_82546_(eyes).m_82490_(1.0D / Math.sqrt(eyes.m_82557_(point)));
            }
            case "set" -> set(living(game, words[1]), words[2], words[3]);
            case "effect" -> {
                MobEffect effect = MobEffects.f_19610_.m_19481_().equals(words[2]) ? MobEffects.f_19610_
                        : new MobEffect(words[2], Integer.parseInt(words[3], 16));
                living(game, words[1]).effects.put(effect,
                        new MobEffectInstance(effect, Integer.parseInt(words[4]), Integer.parseInt(words[5])));
            }
            case "attack" -> game.attack();
            case "remove" -> game.level().remove(Integer.parseInt(words[1]));
            case "boss" -> game.bossBar = rest.equals("off") ? null : rest;
            case "key" -> game.key(keyCode(words[1]));
            case "shift" -> game.shiftDown = words[1].equals("on");
            case "type" -> game.type(rest);
            case "click" -> game.click(number(words[1]), number(words[2]));
            case "press" -> game.press(number(words[1]), number(words[2]));
            case "drag" -> game.drag(number(words[1]), number(words[2]));
            case "release" -> game.release(number(words[1]), number(words[2]));
            case "chat" -> game.chat(rest);
            case "tick" -> {
                for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) {
                    game.tick();
                }
            }
            case "frame" -> game.frame(words.length > 1 ? Float.parseFloat(words[1]) : 1.0F).forEach(System.out::println);
            default -> throw new IllegalArgumentException("unknown action");
        }
    }

    private static double number(String word) {
        return Double.parseDouble(word);
    }

    private static LivingEntity living(Minecraft game, String which) {
        Entity entity = which.equals("player") ? game.f_91074_ : game.level().m_6815_(Integer.parseInt(which));
        if (!(entity instanceof LivingEntity living)) {
            throw new IllegalArgumentException("no entity " + which);
        }
        return living;
    }

    private static void set(LivingEntity entity, String field, String value) {
        switch (field) {
            case "health" -> entity.health = Float.parseFloat(value);
            case "absorption" -> entity.absorption = Float.parseFloat(value);
            case "fallDistance" -> entity.f_19789_ = Float.parseFloat(value);
            case "onGround" -> entity.onGround = Boolean.parseBoolean(value);
            case "sprinting" -> entity.sprinting = Boolean.parseBoolean(value);
            case "attackStrength" -> ((Player) entity).attackStrength = Float.parseFloat(value);
            default -> throw new IllegalArgumentException("unknown field " + field);
        }
    }

    /** GLFW's code for a key name: a character's own code (letters upper case), or escape, enter, backspace, f1. */
    private static int keyCode(String name) {
        return switch (name) {
            case "escape" -> 256;
            case "enter" -> 257;
            case "backspace" -> 259;
            case "f1" -> 290;
            default -> {
                if (name.length() != 1) {
                    throw new IllegalArgumentException("unknown key " + name);
                }
                yield Character.toUpperCase(name.charAt(0));
            }
        };
    }
}
