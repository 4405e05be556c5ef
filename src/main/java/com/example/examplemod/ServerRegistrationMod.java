/*
 * Gates every joining player behind a password login. On join the player's UUID goes into an
 * unauthenticated set and their coordinates are recorded. While the UUID stays in that set, each
 * tick teleports them back to those coordinates, right-click-block and attack events are
 * cancelled, and break speed is forced to zero. /login removes the UUID once the SHA-256 hex
 * digest of the given password matches the stored one. Accounts live in a JSON map keyed by
 * lowercased name, which is rewritten after every registration or admin password change.
 */
package com.example.examplemod;

import com.google.gson.reflect.TypeToken;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLPaths;

/**
 * serverReg — минимальный мод авторизации для Forge:
 *
 * • Регистрация через /register <пароль>
 * • Вход через /login <пароль>
 * • Смена пароля администратором: /changepw <nickname> <new>
 * • Пользователи хранятся в config/serverreg/users.json (хеш пароля — SHA-256)
 * • До входа: нельзя двигаться/ломать/ставить/атаковать/взаимодействовать
 */
@Mod(ServerRegistrationMod.MODID)
public class ServerRegistrationMod {

    /**
     * Also used as the config subfolder name, so the accounts file ends up at
     * config/serverreg/users.json.
     */
    public static final String MODID = "serverreg";

    /**
     * Single storage instance, loaded when the mod is constructed and shared by all three
     * commands.
     */
    private final UsersStorage users;
    /** Список UUID игроков, которые ещё не выполнили вход через /login. */
    private final Set<UUID> notLoggedPlayers = new HashSet<>();
    /** Где игрок вошёл на сервер. */
    private final Map<UUID, double[]> joinPositions = new HashMap<>();

    public ServerRegistrationMod() {
        MinecraftForge.EVENT_BUS.register(this);
        users = new UsersStorage();
    }

    // ================================================================================
    // Commands
    // ================================================================================

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        // /register <пароль>
        event.getDispatcher().register(Commands.m_82127_("register")
                .then(Commands.m_82129_("password", StringArgumentType.string())
                        .executes(ctx -> registerCommand(ctx, false))));

        // /login <пароль>
        event.getDispatcher().register(Commands.m_82127_("login")
                .then(Commands.m_82129_("password", StringArgumentType.string())
                        .executes(this::loginCommand)));

        // /changepw <nickname> <new>  (только для операторов)
        event.getDispatcher().register(Commands.m_82127_("changepw")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82129_("nickname", StringArgumentType.string())
                        .then(Commands.m_82129_("new", StringArgumentType.string())
                                .executes(this::adminChangePasswordCommand))));
    }

    /** /register <пароль> */
    private int registerCommand(CommandContext<CommandSourceStack> ctx, boolean force) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().m_81375_();
        String password = StringArgumentType.getString(ctx, "password");
        // Lowercasing makes "Steve" and "steve" share one account; /changepw lowercases its
        // nickname argument the same way so the keys match.
        String name = player.m_36316_().getName().toLowerCase();

        // The only caller passes force=false, so /register never overwrites an existing account.
        if (users.isRegistered(name) && !force) {
            player.m_213846_(Component.m_237113_("§cТы уже зарегистрирован. Используй /login <пароль>."));
            return 0;
        }

        // Registering does not touch notLoggedPlayers, so the player stays blocked until a
        // separate /login succeeds.
        users.register(name, password);
        player.m_213846_(Component.m_237113_("§aРегистрация успешна! Теперь введи /login <пароль> для входа."));
        return 1;
    }

    /** /login <пароль> */
    private int loginCommand(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().m_81375_();
        String password = StringArgumentType.getString(ctx, "password");
        String name = player.m_36316_().getName().toLowerCase();

        if (!users.isRegistered(name)) {
            player.m_213846_(Component.m_237113_("§cТы не зарегистрирован. Введи /register <пароль>."));
            return 0;
        }

        // Succeeds only when both hex digests are equal; removing the UUID lifts the teleport and
        // every action block at once.
        if (users.checkPassword(name, password)) {
            player.m_213846_(Component.m_237113_("§aТы успешно вошёл!"));
            notLoggedPlayers.remove(player.m_20148_());
            return 1;
        } else {
            player.m_213846_(Component.m_237113_("§cНеверный пароль!"));
            return 0;
        }
    }

    /** /changepw <nickname> <new> — смена пароля для любого игрока (требуется OP‑уровень 2) */
    private int adminChangePasswordCommand(CommandContext<CommandSourceStack> ctx) {
        // The name is normalised to match the storage key, while the new password is taken exactly
        // as typed.
        String targetName = StringArgumentType.getString(ctx, "nickname").toLowerCase();
        String newPassword = StringArgumentType.getString(ctx, "new");

        // Unknown names are rejected, so this command can change existing accounts but never
        // create new ones.
        if (!users.isRegistered(targetName)) {
            ctx.getSource().m_288197_(
                    () -> Component.m_237113_("Игрок '" + targetName + "' не зарегистрирован."),
                    false);
            return 0;
        }

        // Регистрируем заново — новый хеш перезаписывает старый
        users.register(targetName, newPassword);
        ctx.getSource().m_288197_(
                () -> Component.m_237113_("Пароль игрока '" + targetName + "' успешно изменён."),
                false);
        return 1;
    }

    // ================================================================================
    // Player events
    // ================================================================================

    @SubscribeEvent
    public void onPlayerJoin(PlayerEvent.PlayerLoggedInEvent event) {
        // Every join adds the player to the set, registered or not, so a login is needed in each
        // session.
        ServerPlayer player = (ServerPlayer) event.getEntity();
        notLoggedPlayers.add(player.m_20148_());
        // The coordinates are captured once per join and overwrite any entry from an earlier
        // session.
        joinPositions.put(player.m_20148_(), new double[]{player.m_20185_(), player.m_20186_(), player.m_20189_()});

        player.m_213846_(Component.m_237113_("§6§l=============================="));
        player.m_213846_(Component.m_237113_("§e§l  ВОЙДИ ИЛИ ЗАРЕГИСТРИРУЙСЯ!"));
        player.m_213846_(Component.m_237113_("§bИспользуй §a/login <пароль> §bили §a/register <пароль>"));
        player.m_213846_(Component.m_237113_("§6§l=============================="));
    }

    @SubscribeEvent
    public void onPlayerLeave(PlayerEvent.PlayerLoggedOutEvent event) {
        // Only the set entry is removed; the stored join position stays until the next join
        // replaces it.
        notLoggedPlayers.remove(event.getEntity().m_20148_());
    }

    /** Каждый тик возвращаем «неавторизованного» игрока туда, где он вошёл, запрещая движение. */
    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.player.m_9236_().f_46443_) return;
        if (notLoggedPlayers.contains(event.player.m_20148_())) {
            ServerPlayer player = (ServerPlayer) event.player;
            // The array exists because onPlayerJoin always stores a position in the same step that
            // adds the UUID to the set.
            double[] pos = joinPositions.get(player.m_20148_());
            // This runs on every tick while the UUID is in the set, so any movement made since the
            // last tick is undone.
            player.m_8999_(player.m_284548_(), pos[0], pos[1], pos[2],
                    player.m_146908_(), player.m_146909_());
        }
    }

    // ----------------------------------------------------------------
    // Запреты действий
    // ----------------------------------------------------------------
    @SubscribeEvent
    public void onPlayerInteract(PlayerInteractEvent.RightClickBlock event) {
        if (notLoggedPlayers.contains(event.getEntity().m_20148_())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public void onPlayerBreak(PlayerEvent.BreakSpeed event) {
        if (notLoggedPlayers.contains(event.getEntity().m_20148_())) {
            // The event is not cancelled; the speed is set to 0 instead, so mining makes no
            // progress and the block never breaks.
            event.setNewSpeed(0f);
        }
    }

    @SubscribeEvent
    public void onPlayerAttack(AttackEntityEvent event) {
        if (notLoggedPlayers.contains(event.getEntity().m_20148_())) {
            event.setCanceled(true);
        }
    }

    // ================================================================================
    // Users storage (users.json в config/serverreg)
    // ================================================================================
    private static class UsersStorage {
        /**
         * Resolved once as <config dir>/serverreg/users.json.
         */
        private final Path filePath;
        private final com.google.gson.Gson gson;
        /**
         * Reassigned only by load(); it maps the lowercased nickname to a 64-character lowercase
         * hex digest.
         */
        private Map<String, String> map; // nickname -> sha256

        public UsersStorage() {
            this.filePath = FMLPaths.CONFIGDIR.get().resolve(MODID).resolve("users.json");
            this.gson = new com.google.gson.GsonBuilder().setPrettyPrinting().create();
            // Loading in the constructor makes sure the map is non-null before any command or
            // event can use it.
            load();
        }

        private void load() {
            try {
                // The directory is created before the exists check, so the save() call on first
                // run has somewhere to write.
                Files.createDirectories(filePath.getParent());
                if (Files.exists(filePath)) {
                    String text = Files.readString(filePath);
                    Type type = new TypeToken<Map<String, String>>(){ }.getType();
                    map = gson.fromJson(text, type);
                    // Gson returns null for empty file content, so an empty file falls back to an
                    // empty map instead of a null one.
                    if (map == null) {
                        map = new HashMap<>();
                    }
                } else {
                    map = new HashMap<>();
                    // On first run this writes an empty JSON object, which creates the file.
                    save();
                }
            } catch (IOException e) {
                // If reading fails, the mod continues with an empty map, so every player appears
                // unregistered.
                e.printStackTrace();
                map = new HashMap<>();
            }
        }

        private void save() {
            try {
                // Rewrites the whole file as pretty-printed JSON each time. On failure the stack
                // trace is printed and the in-memory map remains the copy in use.
                Files.writeString(filePath, gson.toJson(map));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        public boolean isRegistered(String name) { return map.containsKey(name); }

        public void register(String name, String password) {
            // put replaces any existing hash, which is how /changepw sets a new password through
            // this same method.
            map.put(name, hash(password));
            save();
        }

        public boolean checkPassword(String name, String password) {
            String h = map.get(name);
            // A name with no account returns false without hashing.
            if (h == null) return false;
            return h.equals(hash(password));
        }

        /**
         * Turns each byte of the 32-byte SHA-256 digest into two lowercase hex digits, giving a
         * 64-character string. For example, byte -1 becomes "ff" and byte 10 becomes "0a".
         */
        private String hash(String input) {
            try {
                MessageDigest md = MessageDigest.getInstance("SHA-256");
                byte[] bytes = md.digest(input.getBytes());
                StringBuilder sb = new StringBuilder();
                for (byte b : bytes) sb.append(String.format("%02x", b));
                return sb.toString();
            } catch (NoSuchAlgorithmException e) {
                // Every Java platform is required to provide SHA-256, so the checked exception is
                // only wrapped and is not expected in practice.
                throw new RuntimeException(e);
            }
        }
    }
}
