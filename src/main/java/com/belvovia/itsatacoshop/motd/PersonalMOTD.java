/*
 * Plugin entry point: on enable it loads the config and uses MySQL.Enabled to choose MySQL or a
 * data.yml file as the address store. It prepares that store, then registers the listener with
 * this plugin. Only the chosen store's fields are set; the others stay null.
 */
package com.belvovia.itsatacoshop.motd;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class PersonalMOTD extends JavaPlugin {

	public FileConfiguration config;
	public FileConfiguration data;
	public File dataFile;
	public boolean useSQL;
	public MySQL mysql;

	@Override
	public void onEnable() {
		saveDefaultConfig();
		config = getConfig();
		useSQL = config.getBoolean("MySQL.Enabled");
		if(useSQL) {
			mysql = new MySQL(config);
			// ip is the primary key, so each address holds one player name.
			mysql.query("CREATE TABLE IF NOT EXISTS personalmotd_ips (ip VARCHAR(64) PRIMARY KEY, player VARCHAR(64))");
		} else {
			dataFile = new File(getDataFolder(), "data.yml");
			data = YamlConfiguration.loadConfiguration(dataFile);
		}
		// Registered last, so the store is ready before any event arrives.
		getServer().getPluginManager().registerEvents(new PersonalMOTDListener(this), this);
	}
}
