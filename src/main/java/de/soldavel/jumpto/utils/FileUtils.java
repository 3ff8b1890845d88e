/*
 * Loads the plugin's YAML configuration into a static field and answers string lookups from it,
 * copying the bundled config.yml into the data folder first when none exists there. getString
 * reads the field that File() sets, so File() has to run first.
 */
package de.soldavel.jumpto.utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import de.soldavel.jumpto.main.main;

import net.md_5.bungee.config.Configuration;
import net.md_5.bungee.config.ConfigurationProvider;
import net.md_5.bungee.config.YamlConfiguration;

public class FileUtils {

	private static Configuration cfg;

	/**
	 * Loads plugins/JumpTO/config.yml, copying the jar's default there when it is missing.
	 */
	public static void File() {
		File file = new File(main.getInstance().getDataFolder(), "config.yml");
		// Creates the data folder when it is missing, so that the copy below has a directory to
		// write into.
		file.getParentFile().mkdirs();
		try {
			if (!file.exists()) {
				try (InputStream in = main.getInstance().getResourceAsStream("config.yml")) {
					Files.copy(in, file.toPath());
				}
			}
			cfg = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);
		} catch (IOException e) {
			// The IOException is rethrown unchecked, so callers of File() need no throws clause.
			throw new UncheckedIOException(e);
		}
	}

	public static String getString(String path) {
		return cfg.getString(path);
	}
}
