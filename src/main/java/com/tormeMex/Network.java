/*
 * Talks to a remote score service, each call on its own new thread so the caller never waits.
 * Results land in static fields that other code polls. position is -1 while a request is pending,
 * -2 after an exception such as no connection, and otherwise a rank sent by the server. All calls
 * share these fields, so a later call resets what an earlier one reported.
 */
package com.tormeMex;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

public class Network {
	public static String salt = "SALT_PLACEHOLDER";	//un peu de sel dans le sha1
	public static ArrayList<Integer> times;
	public static ArrayList<String> surroundingTimes;
	public static int position = 0;
	public static int scoreStatic;
	
	/**
	 * The returned list is the new, still empty one, and the thread fills it later, so callers
	 * must poll rather than read it at once.
	 */
	public static ArrayList<Integer> receiveTimes() { //dans 1 autre thread, reçoit txt envoyé
		position = -1;
		times = new ArrayList<Integer>();
		surroundingTimes = new ArrayList<String>();
		new Thread(new Runnable() {
			public void run() {
				try {
					URL url = new URL("http://slime-scores.example/android/tormeMex/receiveTimes.php?pid="+TormeMexApp.phoneID+"&score="+TormeMexApp.prefs.getInteger("oldHighscore", 0));
					BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream()));
					
					// Preset to two slots so split[1] exists when the reply has no ';'.
					String[] split = new String[2];	//2 morceaux
					String[] sc; //liste de scores
					String result = in.readLine();
					// A first line not starting with "ok" leaves position at -1.
					if(result.startsWith("ok")) {
						//split résultat
						if(result.contains(";"))
							split = result.split(";");
						else {
							split[0] = result;
							split[1] = "";
						}
						
						//scores : on évite le premier et le dernier index (position)
						sc = split[0].split("\\|");
						// Skips the leading status field and the trailing position field, so for
						// "ok|120|95|7;a|b" times gets 120 and 95, position becomes 7 and
						// surroundingTimes gets "a" and "b".
						for(int i=1; i<sc.length-1; i++) {
							if(!sc[i].trim().isEmpty())
								try {
									// Fields that are not integers are skipped.
									times.add(Integer.parseInt(sc[i].trim()));
								}
								catch(Exception ex) {}
						}
						position = Integer.parseInt(sc[sc.length-1].trim()); //dernier champ : la position
						
						//times surrounding
						if(!split[1].isEmpty()) {
							sc = split[1].split("\\|");
							for(int i=0; i<sc.length; i++) {
								//rajout du temps sauf si vide
								if(!sc[i].trim().isEmpty())
									try {
										surroundingTimes.add(sc[i].trim());
									}
									catch(Exception ex) {}
							}
						}
					}
					
					in.close();					
				}
				catch(Exception ex) {
					position = -2;
				}
			}
		}).start();
		return times;
	}
	
	public static void sendScore(int bestScore) { //dans 1 autre thread, envoie la chaîne de caractères
		position = -1;
		// Stored statically so the worker thread reads the score passed in.
		scoreStatic = bestScore;
		new Thread(new Runnable() {
			public void run() {
				try {
					String phoneID = TormeMexApp.phoneID;
					int oldScore = TormeMexApp.prefs.getInteger("oldHighscore", 0);
					
					//hash généré
					String key = Sha1.hash(scoreStatic+salt+oldScore+phoneID+salt);
					
					//chaîne d'appel
					String params = "pid="+phoneID;
					params = params+"&score="+scoreStatic;
					params = params+"&oldScore="+oldScore;
					// The key is a SHA-1 of score, salt, old score, phone id and salt in that
					// order, sent as k alongside the values it covers.
					params = params+"&k="+key;
					URL url = new URL("http://slime-scores.example/android/tormeMex/highscore.php?"+params);
					BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream()));
					
					String inputLine = in.readLine();
					// A reply of "ok:3" sets position to 3 and stores the sent score as
					// oldHighscore, which later requests send as the previous score, and any other
					// reply leaves position at -1.
					if(inputLine.startsWith("ok:")) { //"ok:3"
						//changer la position et oldHighscore
						position = Integer.parseInt(inputLine.split(":")[1]);
						TormeMexApp.prefs.putInteger("oldHighscore", scoreStatic);
						TormeMexApp.prefs.flush();
					}
					
					//fermer
					in.close();
				}
				catch(Exception ex) {//pas de connexion
					position = -2;
				}
			}
		}).start();
	}
	
	/**
	 * Records registered in the preferences only when the server answers exactly "ok", and
	 * failures are silent and set no status.
	 */
	public static void registerApps() {
		new Thread(new Runnable() {
			public void run() {
				try {
					//hash généré
					String key = Sha1.hash(TormeMexApp.phoneID+salt);
					
					//chaîne d'appel
					URL url = new URL("http://slime-scores.example/android/tormeMex/register.php?pid="+TormeMexApp.phoneID+"&k="+key);
					BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream()));
					
					if("ok".equals(in.readLine())) {
						TormeMexApp.prefs.putBoolean("registered", true);
						TormeMexApp.prefs.flush();
					}
					
					//fermer
					in.close();
				}
				catch(Exception ex) {//pas de connexion
				}
			}
		}).start();
	}
}
