package org.bukkit;

import java.io.File;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListMap;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Stand-in for a Minecraft server and Bukkit's Server: the online players, the console, the
 * operators, and the one plugin that plugin.yml on the classpath names, with its commands.
 */
public class Server {
    // Online players by lowercased name
    private final Map<String, Player> players = new ConcurrentSkipListMap<String, Player>();
    private final Set<String> ops = new HashSet<String>();
    private final CommandSender console = new CommandSender(this, "console");
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private JavaPlugin plugin;

    /**
     * Creates plugin.yml's main class, with its data folder in pPluginsFolder, and enables it.
     */
    public JavaPlugin loadPlugin(File pPluginsFolder) throws ReflectiveOperationException {
        PluginDescriptionFile description = new PluginDescriptionFile(getClass().getClassLoader().getResourceAsStream("plugin.yml"));

        this.plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        this.plugin.init(this, description, new File(pPluginsFolder, description.getName()));
        this.plugin.onEnable();

        return this.plugin;
    }

    public void disablePlugin() {
        this.plugin.onDisable();
    }

    public JavaPlugin getPlugin() {
        return this.plugin;
    }

    public Collection<Player> getOnlinePlayers() {
        return this.players.values();
    }

    public CommandSender getConsoleSender() {
        return this.console;
    }

    public PluginManager getPluginManager() {
        return this.pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return this.scheduler;
    }

    public Player getPlayer(String pName) {
        return this.players.get(pName.toLowerCase());
    }

    public void broadcastMessage(String pMessage) {
        for (Player player : getOnlinePlayers()) {
            player.sendMessage(pMessage);
        }

        this.console.sendMessage(pMessage);
    }

    public void setOp(String pName) {
        this.ops.add(pName.toLowerCase());
    }

    public boolean isOp(CommandSender pSender) {
        return pSender == this.console || this.ops.contains(pSender.getName().toLowerCase());
    }

    /**
     * The player comes online in the world, or moves there.
     */
    public Player join(String pName, String pWorldName) {
        Player player = this.players.computeIfAbsent(pName.toLowerCase(), key -> new Player(this, pName));
        player.setWorld(new World(pWorldName));

        return player;
    }

    /**
     * Runs "label args" as plugin.yml's command of that label. When the plugin returns false, the
     * sender gets the command's usage.
     */
    public void dispatchCommand(CommandSender pSender, String pCommandLine) {
        String[] words = pCommandLine.split(" ");
        String[] args = Arrays.copyOfRange(words, 1, words.length);

        for (Map.Entry<String, Map<String, Object>> command : this.plugin.getDescription().getCommands().entrySet()) {
            if (command.getKey().equalsIgnoreCase(words[0])) {
                if (!this.plugin.onCommand(pSender, new Command(command.getKey()), words[0], args)) {
                    pSender.sendMessage(command.getValue().get("usage").toString().replace("<command>", words[0]));
                }

                return;
            }
        }

        pSender.sendMessage("Unknown command");
    }

    /**
     * Fires AsyncPlayerChatEvent with every online player as recipient. Unless it is cancelled,
     * each recipient left gets "<displayName> message".
     */
    public void chat(Player pPlayer, String pMessage) {
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(true, pPlayer, pMessage, new LinkedHashSet<Player>(getOnlinePlayers()));
        this.pluginManager.callEvent(event);

        if (!event.isCancelled()) {
            for (Player recipient : event.getRecipients()) {
                recipient.sendMessage("<" + pPlayer.getDisplayName() + "> " + pMessage);
            }
        }
    }
}
