/*
 * Listens to proxy events: it greets one hard-coded account when it connects to a server, and it
 * answers a few fixed chat keywords with plugin information.
 */
package de.soldavel.jumpto.listeners;

import de.soldavel.jumpto.main.data;

import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.ChatEvent;
import net.md_5.bungee.api.event.ServerConnectEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.event.EventHandler;

public class MainListener implements Listener {

	@EventHandler
	public void onConnect(ServerConnectEvent e) {
		ProxiedPlayer p = e.getPlayer();
		// ServerConnectEvent also fires when the player switches backend servers, so this greeting
		// repeats on every switch.
		if(p.getName().equals("PluginAuthor")) {
			p.sendMessage(data.pr + "§eDein §aJumpTO §ePlugin ist drauf. :P");
			p.sendMessage(data.pr + "§eVersion: " + data.ver);
		}
	}
	@EventHandler
	public void onChat(ChatEvent e) {
		ProxiedPlayer p = (ProxiedPlayer)e.getSender();
		// Each keyword must be the whole message, in any case: "#sn" matches, but "#SN hi" does
		// not.
		if (e.getMessage().equalsIgnoreCase("#JumpTO") || e.getMessage().equalsIgnoreCase("#SN") || e.getMessage().equalsIgnoreCase("#SampleNetwork") || e.getMessage().equalsIgnoreCase("#PluginAuthor")) {
			p.sendMessage(data.pr + "§7Das Plugin §aJumpTO §7wurde §aerfolgreich aktiviert§7!");
			p.sendMessage(data.pr + "§eVersion: " + data.ver);
			p.sendMessage("");
			p.sendMessage(data.pr + "§eSchaue doch mal ob es ein Update gibt: https://www.spigotmc.org/resources/%C2%BB-jumpto-plugin-%E2%98%85-bungeecord-%C2%AB.63874/");
			// Cancelling keeps the keyword from reaching the backend server.
			e.setCancelled(true);
		}
	}
	
}
