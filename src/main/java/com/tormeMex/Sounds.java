/*
 * Holds the game's sound effects in static fields filled by load(), which must run before any play
 * call. Static helpers play or stop them, gated on TormeMexApp.wantSound.
 */
package com.tormeMex;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

/**
 * Sound effects. Every play call respects TormeMexApp.wantSound.
 */
public class Sounds {
	public static Sound	jump, gameover, wheel, lostLife, tickGo, click, pause, help, lstar, choose;
	public static Sound[] bonus;
	public static Sound tick;
	
	public static void load() {
		jump = load("sfx/jump.wav");
		lstar = load("sfx/lstar.wav");
		gameover = load("sfx/gameover.mp3");
		wheel = load("sfx/wheel.mp3");
		lostLife = load("sfx/lostLife.wav");
		tick = load("sfx/tick.wav");
		tickGo = load("sfx/tickGo.wav");
		pause = load("sfx/pause.mp3");
		click = load("sfx/click.mp3");
		choose = load("sfx/choose.wav");
		help = load("sfx/help.wav");
		
		// Files bonus1.wav to bonus5.wav fill indices 0 to 4, matching the bonus type numbers used
		// by Slime.
		bonus = new Sound[5];
		for(int i = 0; i < bonus.length; i++) {
			bonus[i] = load("sfx/bonus" + (i + 1) + ".wav");
		}
	}
	
	/**
	 * Any failure to load is swallowed and the field stays null; the Sound overloads of play()
	 * then skip it.
	 */
	private static Sound load(String name) {
		Sound sound = null;
		try {
			sound = Gdx.audio.newSound(Gdx.files.internal(name));
		}catch(Exception e) {}
		return sound;
	}
	
	public static void play(Sound s) {
		if(TormeMexApp.wantSound && s != null) {
			s.play();
		}
	}
	
	public static void play(Sound s, float volume) {
		if(TormeMexApp.wantSound && s != null) {
			s.play(volume);
		}
	}
	
	/**
	 * Music that is already playing is not restarted.
	 */
	public static void play(Music m) {
		if(TormeMexApp.wantSound && !m.isPlaying()) {
			m.play();
		}
	}
	
	/**
	 * Stops even when wantSound is false.
	 */
	public static void stop(Music m) {
		if(m.isPlaying()) {
			m.stop();
		}
	}
}
