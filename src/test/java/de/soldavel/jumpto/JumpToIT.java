/*
 * Runs the JumpTO jar inside the stub proxy with the servers lobby and survival, feeds it input
 * lines and compares what gets printed. start copies the jar into plugins, removes any old config
 * so that the plugin writes a fresh one, sends standard output into a shared buffer and reads the
 * prefix from the new config. Before each test, Alice logs in with both permissions and Bob with
 * none.
 */
package de.soldavel.jumpto;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;

import org.junit.*;

import net.md_5.bungee.BungeeCord;
import net.md_5.bungee.config.*;

public class JumpToIT {

	private static final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private static BungeeCord proxy;
	private static Configuration config;
	private static String started, pr;

	@BeforeClass
	public static void start() throws IOException {
		Files.createDirectories(Paths.get("plugins"));
		Files.copy(Paths.get("JumpTO.jar"), Paths.get("plugins/JumpTO.jar"), StandardCopyOption.REPLACE_EXISTING);
		// Without this delete, an old config would be kept, and the check on the prefix would not
		// prove that the default gets written.
		Files.deleteIfExists(Paths.get("plugins/JumpTO/config.yml"));
		// The redirect has to come before the proxy is built, because enabling the plugin prints
		// the start message.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		proxy = new BungeeCord("lobby", "survival");
		// With no input lines, this only collects what enabling printed.
		started = type();
		config = ConfigurationProvider.getProvider(YamlConfiguration.class).load(new File("plugins/JumpTO/config.yml"));
		pr = config.getString("Message.Prefix");
	}

	@AfterClass
	public static void stop() throws IOException {
		proxy.stop();
		assertEquals(pr + "§7Das Plugin §aJumpTO §7von §bPluginAuthor §7wird §cgestoppt...\n", type());
	}

	@Before
	public void login() throws IOException {
		type("login Alice lobby system.jumpto system.seen", "login Bob survival");
	}

	/**
	 * Returns everything printed since the last call and empties the buffer, so each check sees
	 * only the output of its own lines.
	 */
	private static String type(String... lines) throws IOException {
		for (String line : lines)
			proxy.handle(line);
		String printed = out.toString("UTF-8");
		out.reset();
		return printed;
	}

	/**
	 * For "Alice: /seen Bob", colon is 5, so the expected line is "[Alice] " + prefix + text; for
	 * a console line such as "seen Alice", colon is -1 and no tag is expected.
	 */
	private static String answers(String line, String text) throws IOException {
		int colon = line.indexOf(": ");
		String printed = type(line);
		assertTrue(printed, printed.contains((colon > 0 ? "[" + line.substring(0, colon) + "] " : "") + pr + text + "\n"));
		return printed;
	}

	@Test
	public void startWritesConfigAndTakesItsPrefix() {
		assertEquals("§8[§aJumpTO§8] ", pr);
		assertEquals(pr + "§7Das Plugin §aJumpTO §7von §bPluginAuthor §7wird §agestartet...\n", started);
	}

	@Test
	public void jumptoPlayerOrServer() throws IOException {
		answers("Alice: /jumpto Bob", "§aDu bist nun bei §cBob§a!");
		assertEquals("survival", proxy.getPlayer("Alice").getServer().getInfo().getName());
		answers("Alice: /jumpto Bob", "§7Du bist bereits auf dem selben Server wie §3Bob§7!");
		answers("Alice: /jumpto lobby", "§aDu bist nun auf §clobby§a!");
		assertEquals("lobby", proxy.getPlayer("Alice").getServer().getInfo().getName());
	}

	@Test
	public void seenFromPlayerAndConsole() throws IOException {
		answers("Alice: /seen Bob", "§3Bob §7ist auf §asurvival");
		answers("seen Alice", "§3Alice §7ist auf §alobby");
	}

	@Test
	public void chatKeywordShowsInfoInsteadOfChat() throws IOException {
		// A cancelled chat event keeps the stub from echoing "<Alice> #sn".
		assertFalse(answers("Alice: #sn", "§7Das Plugin §aJumpTO §7wurde §aerfolgreich aktiviert§7!").contains("<Alice>"));
		assertEquals("<Alice> hello\n", type("Alice: hello"));
	}

	@Test
	public void authorIsGreetedOnConnect() throws IOException {
		assertTrue(type("login PluginAuthor lobby").contains("[PluginAuthor] " + pr + "§eVersion: v2.1.1"));
	}

	@Test
	public void unknownNameIsNotOnline() throws IOException {
		// "nether" is neither a server name nor a player name.
		answers("Alice: /jumpto nether", "§cnether ist nicht online");
		answers("Alice: /seen Nobody", "§cNobody ist nicht online");
		answers("seen Nobody", "§cNobody ist nicht online");
	}

	@Test
	public void refusals() throws IOException {
		answers("Alice: /jumpto", "§cNutze: §a/jumpto <§3Spieler§a/§3Server§a>");
		answers("Alice: /seen Bob Alice", "§cNutze: §a/seen <§3Spieler§a>");
		answers("seen", "§cNutze: §a/seen <§3Spieler§a>");
		// The expected text is read from the written config.
		answers("Bob: /jumpto Alice", config.getString("Message.KeineRechte"));
		answers("Bob: /seen Alice", config.getString("Message.KeineRechte"));
		// A line without "Name: " is dispatched as the console.
		answers("jumpto Bob", "§cDu musst ein Spieler sein");
	}
}
