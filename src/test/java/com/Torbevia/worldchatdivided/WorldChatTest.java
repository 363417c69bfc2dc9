/*
 * Runs the plugin in a Server built in each test, with its data folder in a temporary plugins
 * folder, and checks the exact text that every sender prints for chat, /global, the two toggles
 * and /worldchat. start must run before type, because type sends each line to the loaded plugin.
 * type also waits for async tasks, so their messages are in the captured text. stop disables the
 * plugin after every test.
 */
package com.Torbevia.worldchatdivided;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;

import org.bukkit.Console;
import org.bukkit.Server;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each test types lines into the stand-in console, as a person would, and reads what it prints.
 */
public class WorldChatTest {
    /**
     * JUnit gives each test a new, empty folder, so a test has no config.yml unless start writes
     * one.
     */
    @TempDir
    File plugins;

    private final Server server = new Server();

    /**
     * This is the data folder that loadPlugin makes from plugin.yml's name, which the /worldchat
     * test shows to be WorldChatDivided.
     */
    private File config() {
        return new File(this.plugins, "WorldChatDivided/config.yml");
    }

    private void start(String pConfig) throws Exception {
        // With null no file is written, so the plugin must create its default; any other text is
        // written first, and the plugin must keep it.
        if (pConfig != null) {
            config().getParentFile().mkdirs();
            Files.writeString(config().toPath(), pConfig);
        }
        this.server.loadPlugin(this.plugins);
    }

    private String type(String... pLines) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        // CommandSender.sendMessage prints to System.out, so output goes to a buffer while the
        // lines run; finally restores the real stream even when a line throws.
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            for (String line : pLines) {
                Console.handle(this.server, line);
            }
            // Without this join, messages from tasks started by runTaskAsynchronously could print
            // after System.out is restored and be missing from the result.
            this.server.getScheduler().waitForTasks();
        }
        finally {
            System.setOut(console);
        }
        // Line endings are turned into \n, so the expected strings hold on every platform.
        return out.toString(StandardCharsets.UTF_8).replace(System.lineSeparator(), "\n");
    }

    @AfterEach
    void stop() {
        this.server.disablePlugin();
    }

    @Test
    void startWritesTheDefaultConfigAndDisableUnregistersTheListener() throws Exception {
        start(null);
        // The written file must equal config.yml from the test classpath, read as UTF-8.
        assertEquals(new String(getClass().getResourceAsStream("/config.yml").readAllBytes(), StandardCharsets.UTF_8), Files.readString(config().toPath()));
        this.server.join("bob", "nether");
        // bob is in the nether, so alice's chat in world reaches only her.
        assertEquals("[alice] <alice> hi\n", type("alice@world hi"));

        this.server.disablePlugin();
        // Once the plugin is disabled, the server's plain chat reaches every online player, bob
        // too, which shows the listener is gone.
        assertEquals("[alice] <alice> hi\n[bob] <alice> hi\n", type("alice@world hi"));
    }

    @Test
    void chatStaysInItsWorldAndIsCancelledWithNoRecipient() throws Exception {
        start(null);
        this.server.join("bob", "nether");
        this.server.join("carol", "world");
        assertEquals("[alice] <alice> hi\n[carol] <alice> hi\n", type("alice@world hi"));

        // The event is fired straight away with an empty recipient set, and it must come back
        // cancelled.
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(true, this.server.getPlayer("alice"), "hi", new HashSet<>());
        this.server.getPluginManager().callEvent(event);
        assertTrue(event.isCancelled());
    }

    @Test
    void sendAllChatIsBroadcastInChatFormatAndAnExistingConfigIsKept() throws Exception {
        // The expected output shows &a and ?l both printed as section-sign codes, %NAME and
        // %DISPLAYNAME both as alice, and $1 in the message kept literally.
        String edited = "chat-format: '&a%NAME ?l%DISPLAYNAME: %MESSAGE'\nsend-all: [alice]\n";
        start(edited);
        assertEquals(edited, Files.readString(config().toPath()));
        this.server.join("bob", "nether");
        assertEquals("[alice] \u00a7aalice \u00a7lalice: hi $1\n[bob] \u00a7aalice \u00a7lalice: hi $1\n[console] \u00a7aalice \u00a7lalice: hi $1\n",
                type("alice@world hi $1"));
    }

    /**
     * It is registered under a separate JavaPlugin, so the test can remove it without touching the
     * plugin's own listener.
     */
    public static class Canceller implements Listener {
        @EventHandler
        public void onGlobal(GlobalChatEvent event) {
            // Only messages that start with secret are cancelled, so one /global line goes through
            // and another is stopped.
            event.setCancelled(event.getMessage().startsWith("secret"));
        }
    }

    @Test
    void globalBroadcastsToEveryWorldUnlessCancelled() throws Exception {
        start("msg-format: '&a%NAME says %MESSAGE'\n");
        JavaPlugin other = new JavaPlugin();
        this.server.getPluginManager().registerEvents(new Canceller(), other);
        this.server.join("bob", "nether");
        try {
            // The expected text ends with a space after hi all.
            assertEquals("[alice] \u00a7aalice says hi all \n[bob] \u00a7aalice says hi all \n[console] \u00a7aalice says hi all \n",
                    type("alice@world /global hi all"));
            // The cancelled secret message prints nothing, while /global with no words and /global
            // from the console each print the usage.
            assertEquals("[alice] /global <message>\n[console] /global <message>\n",
                    type("alice@world /global secret", "alice@world /global", "/global hi"));
        }
        finally {
            // HandlerList is static per event class, so without this the Canceller would stay
            // registered for later tests.
            HandlerList.unregisterAll(other);
        }
    }

    @Test
    void toggleGlobalReceive() throws Exception {
        start(null);
        // After op carol, carol can toggle herself, and from the nether she then receives alice's
        // chat in world.
        assertEquals("[carol] \u00a76carol\u00a75 can receive from the global chat now.\n[alice] <alice> hi\n[carol] <alice> hi\n",
                type("op carol", "carol@nether /toggleglobalreceive", "alice@world hi"));
        assertTrue(Files.readString(config().toPath()).contains("receive-all: [carol]"));
        // The console gives no player name, so the command returns false and the server prints its
        // usage.
        assertEquals("[console] /toggleglobalreceive [player]\n", type("/toggleglobalreceive"));
    }

    @Test
    void toggleGlobalSend() throws Exception {
        start(null);
        this.server.join("Alice", "world");
        // The name is typed as Alice but stored and echoed in lowercase; the player herself is
        // told You.
        assertEquals("[console] \u00a76alice\u00a75 can send from the global chat.\n[Alice] \u00a76You\u00a75 can send from the global chat.\n",
                type("/toggleglobalsend Alice"));
        assertTrue(Files.readString(config().toPath()).contains("send-all: [alice]"));
        this.server.join("bob", "nether");
        // With alice on send-all, her chat is prefixed Global: and reaches bob in the nether and
        // the console.
        assertEquals("[Alice] Global: <Alice> hi\n[bob] Global: <Alice> hi\n[console] Global: <Alice> hi\n", type("alice@world hi"));

        // A second toggle, by the lowercase name, takes her off the list, so her chat stays in her
        // world.
        type("/toggleglobalsend alice");
        assertEquals("[Alice] <Alice> hi\n", type("alice@world hi"));
    }

    @Test
    void worldchatShowsNameVersionAndAuthors() throws Exception {
        start(null);
        assertEquals("[console] \u00a72You're running \u00a76WorldChatDivided v1.0\u00a7a!\n[console] \u00a72Authors: \u00a76[Torbevia]\n", type("/worldchat"));
    }

    @Test
    void reloadReadsTheConfigAgainAndRegistersTheListenerOnce() throws Exception {
        start(null);
        type("alice@world hi", "bob@nether yo");
        Files.writeString(config().toPath(), "chat-format: 'All %NAME: %MESSAGE'\nsend-all: [alice]\n");
        // After the reload, alice is on send-all and each recipient gets her message once, which
        // shows the listener is registered only once; bob's chat reaches just him, and /worldchat
        // foo prints the usage.
        assertEquals("[console] \u00a76[WorldChatDivided]\u00a7a The configuration file has been reloaded.\n[alice] All alice: hi\n[bob] All alice: hi\n[console] All alice: hi\n[bob] <bob> yo\n[console] /worldchat [reload]\n",
                type("/worldchat reload", "alice@world hi", "bob@nether yo", "/worldchat foo"));
    }

    @Test
    void commandsWithoutPermissionShowUsage() throws Exception {
        start(null);
        // bob is no operator, so each command returns false and prints its usage.
        assertEquals("[bob] /worldchat [reload]\n[bob] /toggleglobalreceive [player]\n[bob] /toggleglobalsend [player]\n[bob] /worldchat [reload]\n",
                type("bob@world /worldchat", "bob@world /toggleglobalreceive alice", "bob@world /toggleglobalsend", "bob@world /worldchat reload"));
        // The fourth line of the file is still send-all: [], so the refused toggle saved nothing.
        assertEquals("send-all: []", Files.readAllLines(config().toPath()).get(3));
    }
}
