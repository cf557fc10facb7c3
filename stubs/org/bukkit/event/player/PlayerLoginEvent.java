// Stand-in for Bukkit's PlayerLoginEvent.
package org.bukkit.event.player;

import java.net.InetAddress;

import org.bukkit.entity.Player;

public class PlayerLoginEvent {

	private final Player player;
	private final InetAddress address;

	/**
	 * Takes no hostname, unlike Bukkit's constructor.
	 */
	public PlayerLoginEvent(Player player, InetAddress address) {
		this.player = player;
		this.address = address;
	}

	public Player getPlayer() {
		return player;
	}

	public InetAddress getAddress() {
		return address;
	}
}
