/*
 * Tells the sender which backend server a named online player is on. Players need system.seen.
 * Other senders, such as the console, skip the permission check but run the same lookup, so the
 * two branches must be changed together. Anything other than exactly one argument gets the usage
 * line.
 */
package de.soldavel.jumpto.commands;

import de.soldavel.jumpto.main.data;

import net.md_5.bungee.BungeeCord;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class CMD_seen extends Command {

	public CMD_seen(String name) {
		super(name);
	}
	public void execute(CommandSender sender, String[] args) {
		if (sender instanceof ProxiedPlayer) {
			ProxiedPlayer p = (ProxiedPlayer)sender;
			if (p.hasPermission("system.seen")) {
				if(args.length == 1) {
					ProxiedPlayer target = BungeeCord.getInstance().getPlayer(args[0]);
					if(target != null) {
						// The server name is read from the target's current connection.
						p.sendMessage(data.pr + "§3" + target.getDisplayName() + " §7ist auf §a" + target.getServer().getInfo().getName());
						} else 
						p.sendMessage(data.pr + "§c" +args[0] + " ist nicht online");
				} else 
					p.sendMessage(data.pr + "§cNutze: §a/seen <§3Spieler§a>");
			} else 
				p.sendMessage(data.noperm);
		} else if(args.length == 1) {
			// Non-player senders reach this lookup without any permission check.
			ProxiedPlayer target = BungeeCord.getInstance().getPlayer(args[0]);
			if(target != null) {
				sender.sendMessage(data.pr + "§3" + target.getDisplayName() + " §7ist auf §a" + target.getServer().getInfo().getName());
			} else 
				sender.sendMessage(data.pr + "§c" +args[0] + " ist nicht online");
		} else 
			sender.sendMessage(data.pr + "§cNutze: §a/seen <§3Spieler§a>");
	}
}
