package org.bukkit.plugin;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for Bukkit's PluginDescriptionFile: what plugin.yml says.
 */
public class PluginDescriptionFile {
    private final Map<String, Object> values;

    public PluginDescriptionFile(InputStream pStream) {
        // Nothing is checked here; Bukkit's constructor throws InvalidDescriptionException when
        // name, main or version is missing.
        this.values = new Yaml().load(pStream);
    }

    public String getName() {
        return (String) this.values.get("name");
    }

    public String getVersion() {
        return this.values.get("version").toString();
    }

    @SuppressWarnings("unchecked")
    public List<String> getAuthors() {
        return (List<String>) this.values.get("authors");
    }

    public String getMain() {
        return (String) this.values.get("main");
    }

    @SuppressWarnings("unchecked")
    public Map<String, Map<String, Object>> getCommands() {
        return (Map<String, Map<String, Object>>) this.values.get("commands");
    }

    @SuppressWarnings("unchecked")
    public Map<String, Map<String, Object>> getPermissions() {
        return (Map<String, Map<String, Object>>) this.values.get("permissions");
    }
}
