/*
 * Handles a proxy command that sends the calling player to the server a named online player is on
 * or, when no online player has that name, to a server with that name. execute checks in turn that
 * the sender is a player, holds system.jumpto and gave exactly one argument, and answers each
 * failed check with its own message.
 */
package de.soldavel.jumpto.commands;

import de.soldavel.jumpto.main.data;

import net.md_5.bungee.BungeeCord;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class CMD_jumpto extends Command {

	public CMD_jumpto(String name) {
		super(name);
	}

	@SuppressWarnings("deprecation")
	  public void execute(CommandSender sender, String args[]) {
	    if (sender instanceof ProxiedPlayer) {
	      ProxiedPlayer p = (ProxiedPlayer) sender;
	      if (p.hasPermission("system.jumpto")) {
	        if (args.length == 1) {
	          ProxiedPlayer target = BungeeCord.getInstance().getPlayer(args[0]);
	        // A player name wins over a server name: /jumpto lobby follows an online player called
	        // lobby, and only if there is none does it try a server called lobby.
	        if (target != null) {
	          if (p.getServer().getInfo() != target.getServer().getInfo()) {
	            p.connect(target.getServer().getInfo());
	            p.sendMessage(data.pr + "§aDu bist nun bei §c" + target.getDisplayName() + "§a!");
	          		} else
	                  p.sendMessage(data.pr + "§7Du bist bereits auf dem selben Server wie §3" + target.getDisplayName() + "§7!");
              		} else {
              			try {
	                		// The connect callback reports the outcome later, and ok picks the
	                		// success or not-online text; an exception thrown here gets the same
	                		// not-online reply.
	                		p.connect(BungeeCord.getInstance().getServerInfo(args[0]), (ok, error) ->
	                		p.sendMessage(data.pr + (ok ? "§aDu bist nun auf §c" + args[0] + "§a!" : "§c" +args[0] + " ist nicht online")));
              			}catch (Exception ex) {
	                		p.sendMessage(data.pr + "§c" +args[0] + " ist nicht online");
            				}
	           			}
              	} else
                	p.sendMessage(data.pr + "§cNutze: §a/jumpto <§3Spieler§a/§3Server§a>");
            } else
        		p.sendMessage(data.noperm);
    		} else
    			sender.sendMessage(data.pr + "§cDu musst ein Spieler sein");
	}

}
