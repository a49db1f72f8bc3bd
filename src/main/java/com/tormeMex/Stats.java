/*
 * Keeps play counters in static fields shared across screens and syncs them with
 * TormeMexApp.prefs. init zeroes them for a session, pushStats adds the session values onto the
 * stored totals and flushes, and loadStats replaces the fields with the stored totals for display.
 * init must run before loadStats, because loadStats only fills the bonusCatch array that init
 * allocates.
 */
package com.tormeMex;

public class Stats {
	public static int starsCatch;
	public static int wheelsCatch;
	public static int jumps;
	public static int extralife;
	public static int deaths;
	public static int[] bonusCatch;
	public static int height;
	public static long time;

	public static void init() {
		starsCatch = 0;
		wheelsCatch = 0;
		jumps = 0;
		extralife = 0;
		bonusCatch = new int[5];
		deaths = 0;
		time = 0;
		
		for(int i = 0; i < bonusCatch.length; i++){
			bonusCatch[i] = 0;
		}
		
		height = 0;
	}
	
	/**
	 * Expects session counts: running this after loadStats with no init in between would add the
	 * stored totals to themselves.
	 */
	public static void pushStats() {
		int tmp = TormeMexApp.prefs.getInteger("starsCatch", 0);
		TormeMexApp.prefs.putInteger("starsCatch", starsCatch + tmp);
		tmp = TormeMexApp.prefs.getInteger("wheelsCatch", 0);
		TormeMexApp.prefs.putInteger("wheelsCatch", wheelsCatch + tmp);
		tmp = TormeMexApp.prefs.getInteger("jumps", 0);
		TormeMexApp.prefs.putInteger("jumps", jumps + tmp);
		tmp = TormeMexApp.prefs.getInteger("height", 0);
		TormeMexApp.prefs.putInteger("height", height + tmp);
		tmp = TormeMexApp.prefs.getInteger("extralife", 0);
		TormeMexApp.prefs.putInteger("extralife", extralife + tmp);
		tmp = TormeMexApp.prefs.getInteger("gamelaunched", 0);
		// The deaths counter is stored under the key "gamelaunched", and loadStats reads it back
		// from that same key.
		TormeMexApp.prefs.putInteger("gamelaunched", deaths + tmp);
		long tmpL = TormeMexApp.prefs.getLong("time", 0);
		TormeMexApp.prefs.putLong("time", time + tmpL);
		
		for(int i = 0; i < bonusCatch.length; i++){
			tmp = TormeMexApp.prefs.getInteger("bonusCatch" + i, 0);
			TormeMexApp.prefs.putInteger("bonusCatch" + i, bonusCatch[i] + tmp);
		}

		TormeMexApp.prefs.flush();
	} 
	
	public static void loadStats(){
		starsCatch = TormeMexApp.prefs.getInteger("starsCatch", 0);
		wheelsCatch = TormeMexApp.prefs.getInteger("wheelsCatch", 0);
		jumps = TormeMexApp.prefs.getInteger("jumps", 0);
		height = TormeMexApp.prefs.getInteger("height", 0);
		extralife = TormeMexApp.prefs.getInteger("extralife", 0);
		deaths = TormeMexApp.prefs.getInteger("gamelaunched", 0);
		time = TormeMexApp.prefs.getLong("time", 0);
		for (int i = 0; i < bonusCatch.length; i++) {
			bonusCatch[i] = TormeMexApp.prefs.getInteger("bonusCatch" + i, 0);
		}
	}
}
