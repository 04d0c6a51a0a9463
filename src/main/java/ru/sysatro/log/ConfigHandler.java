package ru.sysatro.log;

public class ConfigHandler {
	
	// config.yml по умолчанию, если его нет
	public static void configInit() {
		Main.plugin.saveDefaultConfig();
		Main.config = Main.plugin.getConfig();
	}
	
}
