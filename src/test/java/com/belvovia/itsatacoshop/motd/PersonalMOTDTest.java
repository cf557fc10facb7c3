/*
 * Tests the plugin end to end through the stub Server. Each test writes a config.yml into a
 * temporary plugins folder, loads the plugin and simulates logins. It then stops the server, which
 * waits for scheduled tasks to finish, and checks pinged MOTDs and the stored names.
 */
package com.belvovia.itsatacoshop.motd;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PersonalMOTDTest {

	@Rule
	public TemporaryFolder plugins = new TemporaryFolder();
	private Server server = new Server();

	private PersonalMOTD start(String config) throws Exception {
		// The folder must match the name in plugin.yml, which Server.load uses as the data folder;
		// writing config.yml first makes saveDefaultConfig keep it.
		Files.writeString(new File(plugins.newFolder("PersonalMOTD"), "config.yml").toPath(), config);
		return (PersonalMOTD) server.load(plugins.getRoot());
	}

	@Test
	public void dataFileRemembersAddress() throws Exception {
		start("Motds:\n  Count: 2\n  MOTD1: '&aHi %name%'\n  MOTD2: '&lYo %name%'\nCustom MOTDs:\n  Alex: '&bJust %name%'\n");
		server.login("Steve", "127.0.0.5");
		server.login("Alex", "127.0.0.6");
		// Waits for scheduled tasks, so the stores are written before the checks.
		server.stop();
		// Expects Alex's custom MOTD, with &b turned into the section sign.
		assertEquals("\u00A7bJust Alex", server.ping("127.0.0.6"));
		// An address with no stored player keeps the default MOTD passed by Server.ping.
		assertEquals("A Minecraft Server", server.ping("127.0.0.9"));
		Set<String> motds = new HashSet<>();
		// The set must end up holding both configured MOTDs, so the pick must vary across the
		// twenty pings.
		for(int i = 0; i < 20; i++) {
			motds.add(server.ping("127.0.0.5"));
		}
		assertEquals(Set.of("\u00A7aHi Steve", "&lYo Steve"), motds);
		File data = new File(plugins.getRoot(), "PersonalMOTD/data.yml");
		// The key uses dashes because '.' is the YAML path separator.
		assertEquals("Steve", YamlConfiguration.loadConfiguration(data).getString("IPs.127-0-0-5"));
	}

	@Test
	public void mysqlReplacesAddress() throws Exception {
		// Needs a MySQL server reachable on localhost:3306 with a test database.
		PersonalMOTD plugin = start("MySQL:\n  Enabled: true\n  Host: localhost\n  Port: 3306\n  Database: test\n  Username: root\n  Password: ''\nMotds:\n  MOTD1: '&aHi %name%'\n");
		// Clears rows left by earlier runs, since the table outlives each test.
		plugin.mysql.query("DELETE FROM personalmotd_ips");
		// Seeds the address with Steve, so the login below must replace him.
		plugin.mysql.query("INSERT INTO personalmotd_ips VALUES (?, ?)", "127-0-0-6", "Steve");
		server.login("Alex", "127.0.0.6");
		server.stop();
		// Expects Alex, so the stored name was overwritten.
		assertEquals("\u00A7aHi Alex", server.ping("127.0.0.6"));
		assertEquals("A Minecraft Server", server.ping("127.0.0.9"));
	}
}
