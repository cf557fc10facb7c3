// Stand-in for Bukkit's FileConfiguration, over org.bspfsystems:yamlconfiguration.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;

/**
 * Concrete here; Bukkit's FileConfiguration is abstract.
 */
public class FileConfiguration {

	private final org.bspfsystems.yamlconfiguration.file.YamlConfiguration yaml;

	FileConfiguration(File file) {
		yaml = org.bspfsystems.yamlconfiguration.file.YamlConfiguration.loadConfiguration(file);
	}

	public String getString(String path) {
		return yaml.getString(path);
	}

	public int getInt(String path) {
		return yaml.getInt(path);
	}

	public boolean getBoolean(String path) {
		return yaml.getBoolean(path);
	}

	public void set(String path, Object value) {
		yaml.set(path, value);
	}

	public void save(File file) throws IOException {
		yaml.save(file);
	}
}
