/*
 * Plugin entry point. onEnable stores the instance, calls FileUtils.File(), sends a start message
 * and calls init, which registers both commands and the listener. The data strings are computed on
 * their first use, in that start message, so FileUtils.File() must stay before it.
 */
package de.soldavel.jumpto.main;

import de.soldavel.jumpto.commands.CMD_jumpto;
import de.soldavel.jumpto.commands.CMD_seen;
import de.soldavel.jumpto.listeners.MainListener;
import de.soldavel.jumpto.utils.FileUtils;

import net.md_5.bungee.BungeeCord;
import net.md_5.bungee.api.plugin.Plugin;

public class main extends Plugin {
	
	/**
	 * Set only in onEnable, so getInstance returns null before the plugin is enabled.
	 */
	private static main instance;
	
	@Override
	public void onEnable() {
		instance = this;
		FileUtils.File();
		BungeeCord.getInstance().getConsole().sendMessage(data.pr + "§7Das Plugin §aJumpTO §7von §bPluginAuthor §7wird §agestartet...");
		init();
	}
	
	@Override
	public void onDisable() {
		BungeeCord.getInstance().getConsole().sendMessage(data.pr + "§7Das Plugin §aJumpTO §7von §bPluginAuthor §7wird §cgestoppt...");
	}
	
	
	public void init() {
		BungeeCord.getInstance().getPluginManager().registerCommand(this, new CMD_jumpto("jumpto"));
		BungeeCord.getInstance().getPluginManager().registerCommand(this, new CMD_seen("seen"));
		BungeeCord.getInstance().getPluginManager().registerListener(this, new MainListener());
	}
	
	public static main getInstance() {
		return instance;
	}
	
}
