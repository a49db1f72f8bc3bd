/*
 * Starts the game on desktop in a 480-by-720 window with the JOGL backend.
 */
package com.tormeMex;

import com.badlogic.gdx.backends.jogl.JoglApplication;

public class DesktopStarter {
	public static void main(String[] args){
		new JoglApplication(new TormeMexApp(new DesktopAndroidID()), "TormeMex", 480, 720, false);
	}
}
