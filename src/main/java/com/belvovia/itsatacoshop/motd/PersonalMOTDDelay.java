/*
 * Runnable that saves a player name under an address in whichever store the plugin enabled,
 * replacing any name saved earlier.
 */
package com.belvovia.itsatacoshop.motd;

import java.io.IOException;

public class PersonalMOTDDelay implements Runnable {

	private PersonalMOTD plugin;
	private String ip;
	private String name;

	public PersonalMOTDDelay(PersonalMOTD instance, String ip, String name) {
		plugin = instance;
		this.ip = ip;
		this.name = name;
	}

	public void run() {
		if(plugin.useSQL) {
			// REPLACE overwrites the row whose ip key already exists.
			plugin.mysql.query("REPLACE INTO personalmotd_ips VALUES (?, ?)", ip, name);
		} else {
			// The address is one path segment, so it must hold no dots.
			plugin.data.set("IPs." + ip, name);
			try {
				plugin.data.save(plugin.dataFile);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
