/*
 * Main menu drawn over a running game that keeps updating and rendering behind a dark overlay.
 * init must run before update or render, because it supplies a demo game if none was passed in and
 * registers a fresh input processor with Gdx. Each update advances the background, sways the title
 * and turns one tap into a screen change or a saved settings toggle, and render reads the same
 * sway value and settings flags.
 */
package com.tormeMex;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class MenuScreen implements Screen {
	
	private SimpleScreenInput inputs;
	/**
	 * moveTitle is a fixed-point offset with 8 fractional bits, and moveTitleDir is its direction
	 * of travel, +1 or -1.
	 */
	private int moveTitle, moveTitleDir, ox = 80;
	private BitmapFont.TextBounds tb;
	private GameScreen gameBg;
	
	public boolean canWork;
	
	/**
	 * A background passed in keeps running from one menu screen to the next, and with null, init
	 * creates one.
	 */
	public MenuScreen(GameScreen gameBg) {
		this.gameBg = gameBg;
		canWork = false;
	}
	
	public MenuScreen() {
		this(null);
	}

	public void update() {
		//update game in background
		gameBg.update();
		
		//move Title text
		moveTitle += moveTitleDir*64;
		if(moveTitle > 10 << 8) {	//s'arrête à 10
			moveTitle = 10 << 8;
			moveTitleDir = -moveTitleDir;
		}
		else if(moveTitle < -10 << 8) { //s'arrête à -10
			moveTitle = -10 << 8;
			moveTitleDir = -moveTitleDir;
		}
		
		//menu selection
		if(inputs.justDown) {
			int x = inputs.x;
			int y = inputs.y;
			
			// Zones are tested in order, and only the first hit acts.
			if(Tools.pointInZone(x, y, 140, 220, 200, 60)) { //1 player
				Sounds.play(Sounds.gameover);
				TormeMexApp.setScreen(new GameScreen(1,false));
			}
			else if(Tools.pointInZone(x, y, 120, 320, 230, 60)) { //2 players
				Sounds.play(Sounds.gameover);
				TormeMexApp.setScreen(new GameScreen(2,false));
			}
			else if(Tools.pointInZone(x, y, 100, 420, 270, 60)) { //highscores
				Sounds.play(Sounds.choose);
				TormeMexApp.setScreen(new HighscoreScreen(gameBg));
			}
			else if(Tools.pointInZone(x, y, 170, 530, 150, 60)) { //stats
				Sounds.play(Sounds.choose);
				TormeMexApp.setScreen(new StatsScreen(gameBg));
			}
			else if(Tools.pointInSprite(x, y, Art.highgfx)) { //high gfx
				TormeMexApp.highQ = !TormeMexApp.highQ;
				// Flushing writes the toggled setting to storage at once, so it survives a
				// restart.
				TormeMexApp.prefs.putBoolean("highQ", TormeMexApp.highQ);
				TormeMexApp.prefs.flush();
			}
			else if(Tools.pointInSprite(x, y, Art.sound)) { //sound
				TormeMexApp.wantSound = !TormeMexApp.wantSound;
				TormeMexApp.prefs.putBoolean("wantSound", TormeMexApp.wantSound);
				TormeMexApp.prefs.flush();
			}
			
			// Cleared after handling, so one tap fires only one action.
			inputs.justDown = false;
		}
	}

	public void render() {
		//render game in background
		gameBg.render();
		
		//menu
		Art.spriteBatch.begin();
		
		//dark BG
		Art.fullAlpha.setColor(0, 0, 0, 0.7f);
		Art.fullAlpha.draw(Art.spriteBatch);
		
		//menuBG
		Art.menuBG.setScale(1);
		
		//text
		Art.font.setScale(0.5f);
		// Bounds depend on the current font scale, so the scale is set before measuring.
		tb = Art.font.getBounds("Welcome to");
		// Centres the text: with a width of 480 and text 200 wide, the left edge is 240-100=140,
		// and the >>8 turns the sway into whole pixels.
		Art.drawText((Tools.WIDTH>>1) - ((int) tb.width>>1) + (moveTitle>>8), 80, "Welcome to", 0.5f);
		Art.font.setScale(1);
		tb = Art.font.getBounds("Jumping Slime");
		// Subtracting the sway makes this line move opposite to the line above.
		Art.drawText((Tools.WIDTH>>1) - ((int) tb.width>>1) - (moveTitle>>8), 120, "Jumping Slime", 1);
		
		//1 player
		Art.menuBG.setColor(1f,1f,1f,0.75f);
		Art.menuBG.setPosition(ox, 200);
		Art.menuBG.draw(Art.spriteBatch);
		
		tb = Art.font.getBounds("1 player");
		Art.drawText((Tools.WIDTH>>1) - ((int) tb.width>>1), 220, "1 player", 1);
		
		//2 players
		tb = Art.font.getBounds("2 players");
		Art.drawText((Tools.WIDTH>>1) - ((int) tb.width>>1), 320, "2 players", 1);
		
		//highscores
		tb = Art.font.getBounds("Highscores");
		Art.drawText((Tools.WIDTH>>1) - ((int) tb.width>>1), 420, "Highscores", 1);
		
		//stats
		tb = Art.font.getBounds("Stats");
		Art.drawText((Tools.WIDTH>>1) - ((int) tb.width>>1), 520, "Stats", 1);
		
		//Quality
		Art.highgfx.setPosition(ox, 640);
		Art.highgfx.draw(Art.spriteBatch);
		// The forbid sprite is laid over the icon while the setting is off.
		if(!TormeMexApp.highQ) {
			Art.forbid.setPosition(ox, 640);
			Art.forbid.draw(Art.spriteBatch);
		}
		
		//Sound
		Art.sound.setPosition(ox+192, 640);
		Art.sound.draw(Art.spriteBatch);
		if(!TormeMexApp.wantSound) {
			Art.forbid.setPosition(ox+192, 640);
			Art.forbid.draw(Art.spriteBatch);
		}
		
		Art.spriteBatch.end();
	}
	
	public void dispose() {
	}

	public void init() {
		//init game to use as bg
		if(gameBg == null) {
			gameBg = new GameScreen(1,true);
			gameBg.init();
		}
		
		//movement of title text
		moveTitle = 0;
		moveTitleDir = 1;
		
		//inputs
		inputs = new SimpleScreenInput();
		Gdx.input.setInputProcessor(inputs);
		
		canWork = true;	//menu can be used
	}

	public boolean canWork() {
		return canWork;
	}

}
