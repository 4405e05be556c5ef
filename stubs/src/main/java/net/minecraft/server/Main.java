// Заглушка игрового сервера с консолью.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.*;
import net.minecraftforge.event.entity.player.*;

import java.util.*;

import static net.minecraftforge.common.MinecraftForge.EVENT_BUS;

public class Main {

    /**
     * Unlike the game's server entry point, this loads each class named in the arguments as a mod
     * and then reads console lines: /command, join, leave, tick, or a player name followed by
     * /command, use, attack or break.
     */
    public static void main(String[] mods) throws Exception {
        for (String mod : mods) Class.forName(mod).getConstructor().newInstance();
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        Map<String, ServerPlayer> players = new HashMap<>();
        Scanner in = new Scanner(System.in, "UTF-8");
        while (in.hasNextLine()) {
            String line = in.nextLine().trim(), name = line.split(" ")[0], rest = line.substring(name.length()).trim();
            ServerPlayer player = players.get(name);
            try {
                if (name.startsWith("/")) dispatcher.execute(line.substring(1), new CommandSourceStack(null, 4));
                else if (name.equals("join")) EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(players.computeIfAbsent(rest, ServerPlayer::new)));
                else if (name.equals("leave")) EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(players.remove(rest)));
                else if (name.equals("tick")) players.values().forEach(p -> EVENT_BUS.post(new TickEvent.PlayerTickEvent(p)));
                else if (rest.startsWith("/")) dispatcher.execute(rest.substring(1), new CommandSourceStack(player, 0));
                else if (rest.equals("use")) System.out.println(line + ": отменено " + EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player)));
                else if (rest.equals("attack")) System.out.println(line + ": отменено " + EVENT_BUS.post(new AttackEntityEvent(player)));
                else if (rest.equals("break")) {
                    var event = new PlayerEvent.BreakSpeed(player, 1);
                    EVENT_BUS.post(event);
                    System.out.println(line + ": скорость ломания " + event.getNewSpeed());
                }
            } catch (CommandSyntaxException e) {
                System.out.println(e.getMessage());
            }
        }
    }
}
