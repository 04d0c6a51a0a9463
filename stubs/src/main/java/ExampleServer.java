// Example server: a stand-in for the Minecraft server, not a server (see README).
import java.io.File;
import java.net.*;
import java.util.*;
import java.util.concurrent.*;

import org.bukkit.*;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockRedstoneEvent;
import org.bukkit.event.player.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;

public class ExampleServer {
	public static void main(String[] args) throws Exception {
		if (args.length > 1) Bukkit.setMotd(args[1]);
		Plugin plugin = JavaPlugin.load(new File(args[0]), new File("plugins"));
		plugin.onEnable();
		Executors.newSingleThreadScheduledExecutor().scheduleAtFixedRate(Bukkit.getScheduler()::tick, 50, 50, TimeUnit.MILLISECONDS);
		PluginManager pm = Bukkit.getPluginManager();
		World world = new World("world");
		Map<String, Player> players = new HashMap<>();
		Scanner in = new Scanner(System.in);
		for (String line; in.hasNextLine() && !(line = in.nextLine()).equals("stop");) {
			String[] w = line.split(" ", 3);
			try {
				switch (w[0]) {
				case "join" -> {
					w = line.split(" ");
					Player p = new Player(w[1], new InetSocketAddress(w[2], 25565), new Location(world,
							Double.parseDouble(w[3]), Double.parseDouble(w[4]), Double.parseDouble(w[5])));
					players.put(w[1], p);
					Bukkit.getOnlinePlayers().add(p);
					pm.callEvent(new PlayerJoinEvent(p));
				}
				case "quit", "kick" -> {
					Player p = players.remove(w[1]);
					pm.callEvent(w[0].equals("quit") ? new PlayerQuitEvent(p) : new PlayerKickEvent(p));
					Bukkit.getOnlinePlayers().remove(p);
				}
				case "chat" -> pm.callEvent(new AsyncPlayerChatEvent(players.get(w[1]), w[2]));
				case "cmd" -> pm.callEvent(new PlayerCommandPreprocessEvent(players.get(w[1]), w[2]));
				case "cmdblock" -> {
					w = line.split(" ", 5);
					Block b = world.getBlockAt(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]));
					b.setType(Material.COMMAND);
					b.setCommand(w[4]);
					// Each cmdblock line only powers the block from 0 to 15. A server fires this
					// event on any redstone change, including switching off.
					BlockRedstoneEvent e = new BlockRedstoneEvent(b, 0, 15);
					pm.callEvent(e);
					System.out.println("current " + e.getNewCurrent() + ", block " + b.getType());
				}
				default -> throw new IllegalArgumentException();
				}
			} catch (Exception e) {
				System.out.println("join NAME IP X Y Z | quit NAME | kick NAME | chat NAME TEXT | cmd NAME /TEXT | cmdblock X Y Z COMMAND | stop");
			}
		}
		pm.disablePlugin(plugin);
		System.exit(0);
	}
}
