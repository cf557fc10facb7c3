// Stand-in for the Bukkit server: loads the plugin, and reads login and ping lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {

	private final ScheduledExecutorService tasks = Executors.newScheduledThreadPool(1);
	private final List<Listener> listeners = new ArrayList<>();

	public JavaPlugin load(File plugins) throws Exception {
		YamlConfiguration yml = YamlConfiguration.loadConfiguration(new InputStreamReader(Server.class.getResourceAsStream("/plugin.yml")));
		JavaPlugin plugin = (JavaPlugin) Class.forName(yml.getString("main")).getConstructor().newInstance();
		plugin.server = this;
		plugin.dataFolder = new File(plugins, yml.getString("name"));
		plugin.onEnable();
		return plugin;
	}

	/**
	 * Returns the server itself; Bukkit returns a separate PluginManager.
	 */
	public Server getPluginManager() {
		return this;
	}

	/**
	 * Also returns itself, not a separate scheduler.
	 */
	public Server getScheduler() {
		return this;
	}

	/**
	 * The plugin argument is ignored; Bukkit tracks listeners per plugin.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.add(listener);
	}

	public void callEvent(Object event) throws Exception {
		for(Listener listener : listeners) {
			for(Method method : listener.getClass().getMethods()) {
				if(method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
					method.invoke(listener, event);
				}
			}
		}
	}

	public void scheduleAsyncDelayedTask(JavaPlugin plugin, Runnable task, long ticks) {
		tasks.schedule(task, ticks * 50, TimeUnit.MILLISECONDS);
	}

	public void login(String name, String ip) throws Exception {
		callEvent(new PlayerLoginEvent(() -> name, InetAddress.getByName(ip)));
	}

	public String ping(String ip) throws Exception {
		ServerListPingEvent event = new ServerListPingEvent(InetAddress.getByName(ip), "A Minecraft Server");
		callEvent(event);
		return event.getMotd();
	}

	public void stop() throws InterruptedException {
		tasks.shutdown();
		tasks.awaitTermination(1, TimeUnit.MINUTES);
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		server.load(new File("plugins"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for(String line; (line = in.readLine()) != null;) {
			String[] w = line.split(" ");
			if(w[0].equals("login")) {
				server.login(w[1], w[2]);
			} else if(w[0].equals("ping")) {
				System.out.println(server.ping(w[1]));
			}
		}
		server.stop();
	}
}
