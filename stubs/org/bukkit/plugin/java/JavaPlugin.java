package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * Stand-in for Bukkit's JavaPlugin: the server, the description and config.yml in the data
 * folder. getConfig() reads the file once and keeps it until reloadConfig().
 */
public class JavaPlugin {
    private Server server;
    private PluginDescriptionFile description;
    private File configFile;
    private FileConfiguration config;

    /**
     * Called by the server when it loads the plugin, before onEnable.
     */
    public void init(Server pServer, PluginDescriptionFile pDescription, File pDataFolder) {
        this.server = pServer;
        this.description = pDescription;
        this.configFile = new File(pDataFolder, "config.yml");
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        return false;
    }

    public Server getServer() {
        return this.server;
    }

    public PluginDescriptionFile getDescription() {
        return this.description;
    }

    public FileConfiguration getConfig() {
        if (this.config == null) {
            reloadConfig();
        }

        return this.config;
    }

    public void reloadConfig() {
        this.config = new FileConfiguration();
        this.config.load(this.configFile);
    }

    public void saveConfig() {
        getConfig().save(this.configFile);
    }

    /**
     * Copies the jar's config.yml only when the file is absent.
     */
    public void saveDefaultConfig() {
        if (!this.configFile.exists()) {
            try (InputStream defaults = getClass().getClassLoader().getResourceAsStream("config.yml")) {
                this.configFile.getParentFile().mkdirs();
                Files.copy(defaults, this.configFile.toPath());
            }
            catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }
}
