/*
 * Stand-in for the BungeeCord proxy, not the real one: no network, only lines on standard input.
 */
package net.md_5.bungee;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.*;
import java.util.logging.Logger;

import net.md_5.bungee.api.*;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.config.*;
import net.md_5.bungee.api.connection.*;
import net.md_5.bungee.api.event.*;
import net.md_5.bungee.api.plugin.*;
import net.md_5.bungee.api.scheduler.TaskScheduler;

public class BungeeCord extends ProxyServer {

	private final Map<String, ServerInfo> servers = new HashMap<>();
	private final Map<String, ProxiedPlayer> players = new HashMap<>();
	private final Set<String> down = new HashSet<>();
	private final CommandSender console = answer(CommandSender.class, (self, m, a) -> {
		if (m.getName().equals("sendMessage"))
			System.out.println(a[0]);
		return null;
	});
	private final ProxyConfig config = answer(ProxyConfig.class, (self, m, a) -> m.getName().equals("isLogCommands") ? false : null);
	private final PluginManager pluginManager;

	public static void main(String[] servers) {
		BungeeCord proxy = new BungeeCord(servers);
		Scanner in = new Scanner(System.in, "UTF-8");
		while (in.hasNextLine())
			proxy.handle(in.nextLine());
		proxy.stop();
	}

	public BungeeCord(String... serverNames) {
		ProxyServer.setInstance(this);
		for (String name : serverNames)
			servers.put(name, answer(ServerInfo.class, (self, m, a) -> m.getName().equals("getName") ? name : null));
		pluginManager = new PluginManager(this);
		pluginManager.detectPlugins(getPluginsFolder());
		pluginManager.loadPlugins();
		pluginManager.enablePlugins();
	}

	/** One line of input, of the kinds README.md lists. */
	public void handle(String line) {
		String[] words = line.split(" ");
		int colon = line.indexOf(": ");
		ProxiedPlayer player = colon > 0 ? players.get(line.substring(0, colon)) : null;
		if (words[0].equals("login") && words.length >= 3)
			login(words[1], words[2], Arrays.asList(words).subList(3, words.length));
		else if (words[0].equals("down") && words.length == 2)
			down.add(words[1]);
		else if (player != null) {
			String text = line.substring(colon + 2);
			if (!pluginManager.callEvent(new ChatEvent(player, player.getServer(), text)).isCancelled()
					&& (!text.startsWith("/") || !pluginManager.dispatchCommand(player, text.substring(1))))
				System.out.println("<" + player.getName() + "> " + text);
		} else
			pluginManager.dispatchCommand(console, line);
	}

	/**
	 * Logging in fires only ServerConnectEvent in this stub, unlike BungeeCord, which also fires
	 * LoginEvent and PostLoginEvent.
	 */
	private void login(String name, String server, List<String> permissions) {
		Server[] on = new Server[1];
		ProxiedPlayer player = answer(ProxiedPlayer.class, (self, m, a) -> {
			switch (m.getName()) {
			case "getName":
			case "getDisplayName":
				return name;
			case "hasPermission":
				return permissions.contains(a[0]);
			case "sendMessage":
				System.out.println("[" + name + "] " + a[0]);
				return null;
			case "getServer":
				return on[0];
			case "connect":
				Objects.requireNonNull(a[0], "target");
				ServerInfo target = pluginManager.callEvent(new ServerConnectEvent((ProxiedPlayer) self, (ServerInfo) a[0])).getTarget();
				boolean up = !down.contains(target.getName());
				if (up)
					on[0] = answer(Server.class, (s, n, b) -> n.getName().equals("getInfo") ? target : null);
				if (a.length > 1)
					((Callback<Boolean>) a[1]).done(up, null);
				return null;
			default:
				return null;
			}
		});
		players.put(name, player);
		player.connect(servers.get(server));
	}

	@SuppressWarnings("unchecked")
	private static <T> T answer(Class<T> type, InvocationHandler answers) {
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, answers);
	}

	/**
	 * Only calls onDisable on each plugin, unlike BungeeCord, which also disconnects players and
	 * ends the process.
	 */
	public void stop() {
		for (Plugin plugin : pluginManager.getPlugins())
			plugin.onDisable();
	}

	public void stop(String reason) { stop(); }
	public Logger getLogger() { return Logger.getLogger("BungeeCord"); }
	public File getPluginsFolder() { return new File("plugins"); }
	public PluginManager getPluginManager() { return pluginManager; }
	public ProxiedPlayer getPlayer(String name) { return players.get(name); }
	public ServerInfo getServerInfo(String name) { return servers.get(name); }
	public CommandSender getConsole() { return console; }
	public Collection<String> getDisabledCommands() { return Collections.emptyList(); }
	/**
	 * Returns the key unchanged, unlike BungeeCord, which returns the translated message.
	 */
	public String getTranslation(String name, Object... args) { return name; }
	public ProxyConfig getConfig() { return config; }

	/**
	 * Returns null, unlike BungeeCord, which gives the proxy's name.
	 */
	public String getName() { return null; }
	public String getVersion() { return null; }
	/**
	 * Returns null, unlike BungeeCord, which gives the players who are online.
	 */
	public Collection<ProxiedPlayer> getPlayers() { return null; }
	public ProxiedPlayer getPlayer(UUID uuid) { return null; }
	public Map<String, ServerInfo> getServers() { return null; }
	public ConfigurationAdapter getConfigurationAdapter() { return null; }
	public void setConfigurationAdapter(ConfigurationAdapter adapter) { }
	public ReconnectHandler getReconnectHandler() { return null; }
	public void setReconnectHandler(ReconnectHandler handler) { }
	public void registerChannel(String channel) { }
	public void unregisterChannel(String channel) { }
	public Collection<String> getChannels() { return null; }
	public String getGameVersion() { return null; }
	public int getProtocolVersion() { return 0; }
	public ServerInfo constructServerInfo(String name, InetSocketAddress address, String motd, boolean restricted) { return null; }
	public ServerInfo constructServerInfo(String name, SocketAddress address, String motd, boolean restricted) { return null; }
	public TaskScheduler getScheduler() { return null; }
	public int getOnlineCount() { return 0; }
	public void broadcast(String message) { }
	public void broadcast(BaseComponent... message) { }
	public void broadcast(BaseComponent message) { }
	public Collection<ProxiedPlayer> matchPlayer(String match) { return null; }
	public Title createTitle() { return null; }
	public Unsafe unsafe() { return null; }
}
