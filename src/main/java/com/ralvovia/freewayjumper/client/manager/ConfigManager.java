/*
 * Keeps game settings in one shared Properties object, stored in the checked local file. Loading
 * fills any key the file lacks with its Config default, so each Config key is always present
 * afterwards. Saving writes the whole set back.
 */
package com.ralvovia.freewayjumper.client.manager;

import com.ralvovia.freewayjumper.client.domain.Config;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Properties;

/**
 * 配置管理: 金币、灵敏度、声音、震动、升级等级等
 */
public class ConfigManager {
	private static final String CONFIG_FILE = "config.properties";
	public static Properties configProps = new Properties();

	/**
	 * Keys missing from the saved file take Config's defaults.
	 */
	public static void loadConfigProps() throws IOException {
		// A new object is built so that keys from an earlier load do not survive the reload.
		configProps = new Properties();
		String content = FileManager.read(CONFIG_FILE);
		// A missing file, or one that fails its check, leaves the set empty, so every key takes
		// its default.
		if (content != null) {
			configProps.load(new StringReader(content));
		}
		for (Config config : Config.values()) {
			if (configProps.getProperty(config.name()) == null) {
				configProps.setProperty(config.name(), config.getDefaultValue());
			}
		}
	}

	public static void saveConfigProps() throws IOException {
		StringWriter writer = new StringWriter();
		configProps.store(writer, null);
		FileManager.write(CONFIG_FILE, writer.toString());
	}

	/**
	 * @return 0 for an absent key
	 */
	public static int getInt(String key) {
		String value = configProps.getProperty(key);
		// A value that is not a whole number throws NumberFormatException.
		return value == null ? 0 : Integer.parseInt(value);
	}
}
