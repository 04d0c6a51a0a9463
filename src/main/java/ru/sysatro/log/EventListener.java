/*
 * Bukkit listener that feeds the Action buffers. Join, quit and kick go to the login log,
 * uncancelled chat to the chat log, and player commands to either the command log or the other
 * log. When a command block gets a rising redstone signal, its text is checked against blocked
 * prefixes and namespaced commands; on a match the signal is cut and the block is struck and
 * removed. Its command is then recorded with the names of players within 10 blocks.
 */
package ru.sysatro.log;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.CommandBlock;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockRedstoneEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class EventListener implements Listener {

	
	@EventHandler
	public void PlayerJoinEvent(PlayerJoinEvent event) {
		Action.log_login(event.getPlayer(), Action.LoginType.CONNECT);
	}
	
	@EventHandler
	public void PlayerQuitEvent(PlayerQuitEvent event) {
		Action.log_login(event.getPlayer(), Action.LoginType.DISCONNECT);
	}
	
	@EventHandler
	public void PlayerKickEvent(PlayerKickEvent event) {
		Action.log_login(event.getPlayer(), Action.LoginType.KICK);
	}		
	
	@EventHandler
	public void AsyncPlayerChatEvent(AsyncPlayerChatEvent event) {
		// This event fires off the main thread, and log_chat's class lock orders the append
		// against the flush.
		if(event.isCancelled()) return;
		Action.log_chat(event.getPlayer().getName(), event.getMessage());
	}
	
	@EventHandler
	public void PlayerCommandPreprocessEvent(PlayerCommandPreprocessEvent event) {
	    // The /bop check runs before the cancelled check. Any message containing "/pex" anywhere
	    // goes to the other log instead of the command log.
	    if(event.getMessage().toLowerCase().startsWith("/bop")) return;
		if(event.isCancelled()) return;
		if(event.getMessage().toLowerCase().contains("/pex")) {
			Action.log_other(event.getPlayer().getName(), "Pex Action", event.getMessage());
			return;
		}
		Action.log_command(event.getPlayer().getName(), event.getMessage());
	}	
	

	/**
	 * Entries ending in a space match only when arguments follow: "op Steve" matches "op ", but a
	 * bare "op" does not.
	 */
	public static List<String> blocked_cmds = Arrays.asList("op ", "mute ", "bb ", "ban ", "gamemode 1 @a", "gmc @a", "gm 1 @a", "pex ");
	
	// Удар молнии в командный блок и эффекты молний вокруг него, затем блок удаляется
	public static void strike(Block block, CommandBlock commandBlock) {
		commandBlock.getWorld().strikeLightning(commandBlock.getLocation());
		// Plays a visual lightning effect at the neighbour in each BlockFace direction, while only
		// the block itself gets a real strike before it becomes air.
		for(BlockFace bf : BlockFace.values()) {
			block.getRelative(bf).getWorld().strikeLightningEffect(block.getRelative(bf).getLocation());
		}
		block.setType(Material.AIR);
	}
	
	@SuppressWarnings("deprecation")
	@EventHandler
	public void BlockRedstoneEvent(BlockRedstoneEvent event) {
		
		if(event.getBlock().getType().equals(Material.COMMAND)) {
			
			// Если блок был активирован (от 0 => больше)
			if((event.getNewCurrent() != 0) && (event.getOldCurrent() == 0)) {
				Block block = event.getBlock();
				CommandBlock commandBlock = (CommandBlock) block.getState();
				String line = commandBlock.getCommand();
				// Проверяем на запрещённые команды
				for(String str : blocked_cmds) {
					if(line.toLowerCase().startsWith(str) || line.toLowerCase().equalsIgnoreCase(str) || line.toLowerCase().startsWith("/"+str) || line.toLowerCase().equalsIgnoreCase("/"+str) || line.toLowerCase().startsWith("minecraft:"+str)) {
						event.setNewCurrent(0);
						strike(block, commandBlock);
					}
				}
				// Проверяем команды с пространством имён (plugin:command), кроме разрешённых minecraft:
				if(line.contains(" ")) {
					String s = line.split(" ")[0];
					if(s.contains(":")) {
						if(!s.split(":")[0].equalsIgnoreCase("minecraft")) {
							if(!s.equalsIgnoreCase("minecraft:tp") && !s.equalsIgnoreCase("minecraft:setblock") && !s.equalsIgnoreCase("minecraft:enchant")) {
								event.setNewCurrent(0);
								strike(block, commandBlock);
							}
						}
					}
				} else {
					// A single word with a colon is blocked unless it is exactly minecraft:tp,
					// minecraft:setblock or minecraft:enchant. So "minecraft:time" is struck,
					// while "minecraft:time set 0" passes.
					if(line.contains(":")) {
						if(!line.equalsIgnoreCase("minecraft:tp") && !line.equalsIgnoreCase("minecraft:setblock") && !line.equalsIgnoreCase("minecraft:enchant")) {
							event.setNewCurrent(0);
							strike(block, commandBlock);
						}
					}
				}
				
				StringBuilder pls = new StringBuilder();
				for(Player other : Bukkit.getOnlinePlayers()) {
					// The same-world check comes first because Location.distance throws when the
					// two locations are in different worlds.
					if(other.getWorld() == block.getWorld() && other.getLocation().distance(block.getLocation()) <= 10) {
						pls.append(other.getName()+", ");
					}
				}
				// A length of at least 3 means one or more names were added; the trailing ", " is
				// cut. When nobody is nearby nothing is logged, and a struck command is still
				// recorded.
				if(pls.length() >= 3) {
					Action.log_commandblock(
							pls.substring(0, pls.length()-2),
							block.getLocation(),
							line,
							Action.ActionType.COMMAND_USE
					);
				}
			}
			
		}
		
	}
	
}
