/*
 * Checks the registration mod over the shared static EVENT_BUS. Each test gets a fresh mod and
 * dispatcher and posts RegisterCommandsEvent so the mod adds its commands. It then runs commands
 * as Alex or as a higher-level source and posts player events. It reads results from return
 * values, from canceled events, from the users file and from the teleports that alex records.
 */
package com.example.examplemod;

import com.google.gson.Gson;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.*;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent.PlayerTickEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerEvent.*;
import net.minecraftforge.event.entity.player.PlayerInteractEvent.RightClickBlock;
import org.junit.*;

import java.nio.file.*;
import java.util.*;

import static net.minecraftforge.common.MinecraftForge.EVENT_BUS;
import static org.junit.Assert.*;

public class ServerRegistrationModTest {

    /**
     * Value the mod must store for the password secret; users.json is compared against this, never
     * against the plain text.
     */
    private static final String SECRET = "2bb1b87d13acad6621975845e70f331de99e587ba9d7a8235e210fccde5a0411";
    private static final Path USERS = Path.of("config/serverreg/users.json");
    private final List<String> teleports = new ArrayList<>();
    /**
     * Records every m_8999_ call before delegating, so tests see both manual moves and any the mod
     * makes.
     */
    private final ServerPlayer alex = new ServerPlayer("Alex") {
        @Override public void m_8999_(ServerLevel level, double x, double y, double z, float yaw, float pitch) {
            teleports.add(x + " " + y + " " + z + " " + yaw + " " + pitch);
            super.m_8999_(level, x, y, z, yaw, pitch);
        }
    };
    private ServerRegistrationMod mod;
    private CommandDispatcher<CommandSourceStack> dispatcher;

    @Before
    public void clean() throws Exception {
        // Each test starts with no registered users; a stored password survives only within one
        // test, as restartReadsStoredPasswords needs.
        Files.deleteIfExists(USERS);
        start();
    }

    private void start() {
        mod = new ServerRegistrationMod();
        dispatcher = new CommandDispatcher<>();
        // Only a listener on the bus sees this, so the mod's constructor must have registered it,
        // since nothing here does.
        EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    /**
     * EVENT_BUS is static, so without this, mods from earlier tests would keep handling and
     * canceling later events.
     */
    @After
    public void stop() { EVENT_BUS.unregister(mod); }

    /**
     * Level 0 means Alex typed the command; any other level gives a source with no player, so
     * player-only commands throw.
     */
    private int run(String line, int level) throws CommandSyntaxException { return dispatcher.execute(line, new CommandSourceStack(level == 0 ? alex : null, level)); }

    private Map<?, ?> users() throws Exception { return new Gson().fromJson(Files.readString(USERS), Map.class); }

    /**
     * True means the mod canceled the attack, so Alex is still held.
     */
    private boolean held() { return EVENT_BUS.post(new AttackEntityEvent(alex)); }

    @Test
    public void registerStoresHashOnce() throws Exception {
        assertEquals(1, run("register secret", 0));
        assertEquals(0, run("register other", 0));
        // The second register returned 0 and kept the first password; the key is lowercase alex
        // although the player is Alex.
        assertEquals(Map.of("alex", SECRET), users());
    }

    @Test
    public void loginRefusesUnknownNameAndWrongPassword() throws Exception {
        EVENT_BUS.post(new PlayerLoggedInEvent(alex));
        assertEquals(0, run("login secret", 0));
        // The argument parser strips the quotes, so this registers secret.
        run("register \"secret\"", 0);
        assertEquals(0, run("login wrong", 0));
        assertTrue(held());
        assertEquals(1, run("login secret", 0));
        assertFalse(held());
        EVENT_BUS.post(new PlayerTickEvent(alex));
        assertEquals(List.of(), teleports);
    }

    @Test
    public void changepwOnlyForOperatorsAndRegisteredNames() throws Exception {
        run("register other", 0);
        // Level 0 fails the command's requirement, which the dispatcher reports by throwing.
        assertThrows(CommandSyntaxException.class, () -> run("changepw alex secret", 0));
        assertEquals(0, run("changepw bob secret", 4));
        // Name lookup ignores case: ALEX finds alex and replaces its password.
        assertEquals(1, run("changepw ALEX secret", 4));
        assertEquals(Map.of("alex", SECRET), users());
    }

    @Test
    public void joinHoldsPlayerWhereItJoined() {
        EVENT_BUS.post(new PlayerLoggedInEvent(alex));
        // Leaves the join point, which is 0 0 0 for a new stub player, facing yaw 90, pitch 10.
        alex.m_8999_(alex.m_284548_(), 5, 64, -7, 90, 10);
        BreakSpeed breakSpeed = new BreakSpeed(alex, 1);
        EVENT_BUS.post(breakSpeed);
        assertEquals(0, breakSpeed.getNewSpeed(), 0);
        assertTrue(held() && EVENT_BUS.post(new RightClickBlock(alex)));
        // Sends Alex back to 0 0 0 but keeps yaw 90 and pitch 10, the second teleports entry.
        EVENT_BUS.post(new PlayerTickEvent(alex));
        // With this level flag set, the next tick teleports nothing, so the list ends at two
        // entries.
        alex.m_9236_().f_46443_ = true;
        EVENT_BUS.post(new PlayerTickEvent(alex));
        assertEquals(List.of("5.0 64.0 -7.0 90.0 10.0", "0.0 0.0 0.0 90.0 10.0"), teleports);
    }

    @Test
    public void leaveReleasesHoldUntilNextJoin() {
        EVENT_BUS.post(new PlayerLoggedInEvent(alex));
        EVENT_BUS.post(new PlayerLoggedOutEvent(alex));
        assertFalse(held());
        EVENT_BUS.post(new PlayerLoggedInEvent(alex));
        assertTrue(held());
    }

    @Test
    public void restartReadsStoredPasswords() throws Exception {
        run("register secret", 0);
        stop();
        // Login only succeeds if the new mod reads users.json, since the old instance is gone.
        start();
        assertEquals(1, run("login secret", 0));
    }
}
