package com.belvovia.itsatacoshop.motd;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Random;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.server.ServerListPingEvent;

public class PersonalMOTDListener implements Listener{

	public PersonalMOTD plugin;

	public PersonalMOTDListener(PersonalMOTD instance) {
		plugin = instance;
	}

	@EventHandler(ignoreCancelled = true)
	public void onServerPing(ServerListPingEvent event) {
		String ip = event.getAddress().toString();
		// Remove slashes and replace periods with dashes
		ip = ip.replaceAll("/", "").replaceAll("\\.", "-");

		if(plugin.useSQL) {
			// Escape single quotes so the value cannot break out of the literal
			ResultSet existing = plugin.mysql.query("SELECT * FROM personalmotd_ips WHERE ip = '" + ip.replace("'", "''") + "';");
			try {
				// Only the first matching row is used; with no row the server's default MOTD
				// stays.
				if(existing != null && existing.next()) {
					String name = existing.getString("player");

					// Check for custom motd
					if(plugin.config.getString("Custom MOTDs." + name) != null) {
						// Set the motd
						event.setMotd(replaceColors(plugin.config.getString("Custom MOTDs." + name).replaceAll("%name%", name)));
					} else {
						// Get number of motds
						int count = plugin.config.getInt("Motds.Count");
						// Get a random number.
						Random r = new Random();
						// A missing or zero count reads as 0, and nextInt throws for values below
						// 1, so anything under 2 falls back to MOTD1.
						if(count < 2) {
							// Set the motd
							event.setMotd(replaceColors(plugin.config.getString("Motds.MOTD1").replaceAll("%name%", name)));
						} else {
							// nextInt(count) gives 0..count-1, so adding 1 maps onto keys
							// MOTD1..MOTDcount; with count 3 the pick is MOTD1, MOTD2 or MOTD3.
							int num = r.nextInt(count) + 1;
							// Set the motd
							event.setMotd(replaceColors(plugin.config.getString("Motds.MOTD" + num).replaceAll("%name%", name)));
						}
					}
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		} else {
			if(plugin.data.getString("IPs." + ip) != null) {
				String name = plugin.data.getString("IPs." + ip);

				// Check for custom motd
				if(plugin.config.getString("Custom MOTDs." + name) != null) {
					// Set the motd
					event.setMotd(replaceColors(plugin.config.getString("Custom MOTDs." + name).replaceAll("%name%", name)));
				} else {
					// Get number of motds
					int count = plugin.config.getInt("Motds.Count");
					// Get a random number.
					Random r = new Random();
					if(count < 2) {
						// Set the motd
						event.setMotd(replaceColors(plugin.config.getString("Motds.MOTD1").replaceAll("%name%", name)));
					} else {
						int num = r.nextInt(count) + 1;
						// Set the motd
						event.setMotd(replaceColors(plugin.config.getString("Motds.MOTD" + num).replaceAll("%name%", name)));
					}
				}
			}
		}
	}

	// Replace color codes
	static String replaceColors(String message) {
		// Turns "&a" or "&A" into "§a"; only 0-9 and a-f are converted.
		return message.replaceAll("(?i)&([a-f0-9])", "\u00A7$1");
	}

	// Pass the player's ip and name to a delayed task.
	@EventHandler(ignoreCancelled = true)
	public void onLoginJoin(PlayerLoginEvent event) {
		Player p = event.getPlayer();
		String ip = event.getAddress().toString();

		// Remove slashes and replace periods with dashes
		ip = ip.replaceAll("/", "");
		// Must match the transform in onServerPing so both handlers derive the same key for one
		// address.
		ip = ip.replaceAll("\\.", "-");

		// Prepare delayed action.
		Runnable delay = new PersonalMOTDDelay(plugin, ip, p.getName());
		// After 1 second(20 ticks) delayed stuff will start.
		plugin.getServer().getScheduler().scheduleAsyncDelayedTask(plugin, delay, 20L); 
	}
}
