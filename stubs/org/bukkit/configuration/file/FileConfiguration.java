package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for Bukkit's FileConfiguration: the top-level keys of a YAML file.
 */
public class FileConfiguration {
    private Map<String, Object> values = new LinkedHashMap<String, Object>();

    /**
     * An absent or empty file leaves the configuration empty.
     */
    public void load(File pFile) {
        // A missing file leaves this stub empty; Bukkit's load(File) throws FileNotFoundException.
        if (pFile.exists()) {
            try (Reader reader = Files.newBufferedReader(pFile.toPath())) {
                Map<String, Object> loaded = new Yaml().load(reader);
                if (loaded != null) {
                    this.values = loaded;
                }
            }
            catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    public void save(File pFile) {
        try {
            Files.writeString(pFile.toPath(), new Yaml().dump(this.values));
        }
        catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public boolean contains(String pPath) {
        // Keys here are top-level only, while Bukkit reads dots in a path as nested sections.
        return this.values.containsKey(pPath);
    }

    public String getString(String pPath, String pDefault) {
        Object value = this.values.get(pPath);

        return value == null ? pDefault : value.toString();
    }

    /**
     * A new list each time: empty when the key is absent or holds no list.
     */
    public List<String> getStringList(String pPath) {
        List<String> list = new ArrayList<String>();

        if (this.values.get(pPath) instanceof List<?> items) {
            for (Object item : items) {
                list.add(String.valueOf(item));
            }
        }

        return list;
    }

    public void set(String pPath, Object pValue) {
        this.values.put(pPath, pValue);
    }
}
