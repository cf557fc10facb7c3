/*
 * Sets the server-list message for a pinging address to a per-player text, looking the address up
 * either in a SQL table or in the plugin's data file depending on plugin.useSQL. Both handlers
 * normalize the address the same way, so the key stored after a login matches the key looked up on
 * a later ping.
 */
package com.belvovia.itsatacoshop.motd;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Random;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.server.ServerListPingEvent;

public class PersonalMOTDListener implements Listener {

	public PersonalMOTD plugin;

	public PersonalMOTDListener(PersonalMOTD instance) {
		plugin = instance;
	}

	@EventHandler(ignoreCancelled = true)
	public void onServerPing(ServerListPingEvent event) {
		String ip = event.getAddress().toString();
		
		ip = ip.replaceAll("/", "");
		ip = ip.replaceAll("\\.", "-");
		if(plugin.useSQL)
		{
			String query1 =  "SELECT * FROM personalmotd_ips WHERE ip = '" + ip + "';";
			ResultSet existing = plugin.mysql.query(query1);
			try {
				// With no matching row the event keeps the server's default message.
				if(existing != null && existing.next())
				{
					String name = existing.getString("player");
					// A custom message for that player name wins over the random pool.
					if(plugin.config.getString("Custom MOTDs."+ name) != null)
					{
						event.setMotd(replaceColors(plugin.config.getString("Custom MOTDs."+ name).replaceAll("%name%", name)));
					}else{
						Random r = new Random();
						// A Count of zero or less makes nextInt throw.
						int num = r.nextInt(plugin.config.getInt("Motds.Count")) + 1; // Picks one of MOTD1 to MOTD<Count>.
						event.setMotd(replaceColors(plugin.config.getString("Motds.MOTD" + num).replaceAll("%name%",existing.getString("player"))));
					}
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
			
		}else{
			// An address with no stored name leaves the default message in place.
			if(plugin.data.getString("IPs."+ ip) != null)
			{
				String name = plugin.data.getString("IPs."+ ip);
				
				if(plugin.config.getString("Custom MOTDs."+ name) != null)
				{
					event.setMotd(replaceColors(plugin.config.getString("Custom MOTDs."+ name).replaceAll("%name%", name)));
				}else{
					Random r = new Random();
					int num = r.nextInt(plugin.config.getInt("Motds.Count")) + 1; // Picks one of MOTD1 to MOTD<Count>.
					event.setMotd(replaceColors(plugin.config.getString("Motds.MOTD" + num).replaceAll("%name%", name)));
				}
			}
		}
		

	}

	/**
	 * Converts "&aHi" to "§aHi"; only the colour codes 0-9 and a-f, in either case, are converted.
	 */
	static String replaceColors(String message) {
		return message.replaceAll("(?i)&([a-f0-9])", "\u00A7$1");
	}
	
    /**
	 * Listener for when a player logs in.
	 * @param event {@link PlayerLoginEvent}
	 */
	@EventHandler(ignoreCancelled = true)
	public void onLoginJoin(PlayerLoginEvent event) {
		
		Player p = event.getPlayer();
		String ip = event.getAddress().toString();
		
		ip = ip.replaceAll("/", "");
		ip = ip.replaceAll("\\.", "-");
		// Hands the normalized address and player name to a task that runs 20 ticks later, about
		// one second at normal speed, off the main thread.
		Runnable delay = new PersonalMOTDDelay(plugin,ip,p.getName());
		plugin.getServer().getScheduler().scheduleAsyncDelayedTask(plugin, delay, 20L);
	}


}
