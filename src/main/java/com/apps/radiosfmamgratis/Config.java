package com.apps.radiosfmamgratis;

public class Config {

	/******************** Setting Enable or Disable Ads **************************/

	public static final boolean ADMOB_BANNER_ADS = true;
	public static final boolean ADMOB_INTERSTITIAL_ADS_ON_DRAWER_MENU = false;
	public static final boolean ADMOB_INTERSTITIAL_ADS_ON_CATEGORY = true;
	/**
	 * Interstitials on category taps show on every Nth loaded tap; with 1 every tap with a loaded
	 * ad shows one, and values below 1 would never match the counter.
	 */
	public static final int ADMOB_INTERSTITIAL_ADS_INTERVAL = 1;

	/*******************************************************************************/

	// a run points it at another server with -Dradio.server=URL
	public static final String SERVER_URL = System.getProperty("radio.server", "http://radio-host.example/apps/001-100/0_fullradios/");

	//default value of Volume
	public static final int DEFAULT_VOLUME = 13;
	//enable or disable volume seek bar;
	public static final boolean ENABLE_VOLUME_BAR = false;
	//maximum number of recently played
	public static final int NUMBER_OF_RECENT_RADIO = 50;
}
