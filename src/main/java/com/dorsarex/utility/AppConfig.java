/*
 * The channel configuration that GameInfoChecker's order helpers look up. Nothing in this project
 * loads a configuration, so it holds no values: each one reads as "" and the channel type as 0.
 */
package com.dorsarex.utility;

public final class AppConfig {
	private static final AppConfig INSTANCE = new AppConfig();

	private AppConfig() {
	}

	public static AppConfig getInstance() {
		return INSTANCE;
	}

	public String getConfigValue(String key) {
		return "";
	}

	public String getProductCode() {
		return "";
	}

	public String getProductKey() {
		return "";
	}

	public int getChannelType() {
		return 0;
	}
}
