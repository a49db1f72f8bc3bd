/*
 * Shows stored lifetime totals over a dimmed GameScreen that keeps running. init installs a touch
 * handler and loads Stats from preferences. update keeps the game behind it moving, and a tap in
 * the bottom strip returns to MenuScreen with the same game. render lays the rows out 35 pixels
 * apart, starting at yStart.
 */
package com.tormeMex;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class StatsScreen implements Screen {
	private SimpleScreenInput inputs;
	private BitmapFont.TextBounds tb;
	private int yStart = 35;
	private GameScreen gameBg;
	public boolean canWork = false;

	public StatsScreen(GameScreen gameScreen) {
		gameBg = gameScreen;
	}
	
	public void update() {
		gameBg.update();
		if (inputs.justDown) {
			if (inputs.y > 740) {
				Sounds.play(Sounds.choose);
				TormeMexApp.setScreen(new MenuScreen(gameBg));
			}
			// Clearing the flag makes each press act once, even when it lands outside the button
			// strip.
			inputs.justDown = false;
		}
	}

	public void render() {
		gameBg.render();
		Art.spriteBatch.begin();
		Art.fullAlpha.setColor(0, 0, 0, 0.7f);
		Art.fullAlpha.draw(Art.spriteBatch);

		Art.menuBG.setScale(1.4f, 1.75f);
		Art.menuBG.setPosition(10, yStart);
		Art.menuBG.draw(Art.spriteBatch);

		// Shows the first entry of maxHeights, or 0 when the list is empty.
		if (gameBg.maxHeights.size() > 0) Art.drawText(50, yStart + 35, "Max height : " + gameBg.maxHeights.get(0), 0.5f);
		else Art.drawText(50, yStart + 35, "Max height : " + 0, 0.5f);
		Art.drawText(50, yStart + 70, "Total height : " + Stats.height, 0.5f);
		Art.drawText(50, yStart + 105, "Jumps : " + Stats.jumps, 0.5f);
		Art.drawText(50, yStart + 140, "Touched fruits : " + Stats.wheelsCatch, 0.5f);
		Art.drawText(50, yStart + 175, "Collected stars : " + Stats.starsCatch, 0.5f);
		Art.drawText(50, yStart + 210, "Bonuses : ", 0.5f);
		for(int i = 0; i < Stats.bonusCatch.length; i++){
			Art.bonus.setScale(0.5f);
			Art.bonus.setRotation(0f);
			Art.bonus.setColor(Bonus.colors[i][0], Bonus.colors[i][1], Bonus.colors[i][2], 1);
			// The five bonus rows run from yStart + 200 to yStart + 340, which is why the extra
			// lives row sits at yStart + 385.
			Art.bonus.setPosition(170, yStart + 200 + i * 35);
			Art.bonus.draw(Art.spriteBatch);
			Art.drawText(220, yStart + 208  + i * 35, ""+ Stats.bonusCatch[i], 0.5f);
		}
		Art.drawText(50, yStart + 385, "Extra lives used : " + Stats.extralife, 0.5f);
		Art.drawText(50, yStart + 420, "Deaths : " + Stats.deaths, 0.5f);
		// Uses integer division, guarded so that zero deaths prints 0 instead of throwing.
		if (Stats.deaths > 0) Art.drawText(50, yStart + 455, "Height/Deaths ratio : " + Stats.height / Stats.deaths, 0.5f);
		else Art.drawText(50, yStart + 455, "Height/Deaths ratio : " + 0, 0.5f);
		Art.drawText(50, yStart + 490, "Play time : " + Tools.timeToString(Stats.time), 0.5f);
		// The font is scaled before measuring so the centring uses the width as drawn.
		Art.font.setScale(0.75f);
		tb = Art.font.getBounds("Return to menu");
		Art.drawText((Tools.WIDTH >> 1) - ((int) tb.width >> 1), 740, "Return to menu", 0.75f);
		Art.spriteBatch.end();
	}

	public void dispose() { }

	public void init() {
		inputs = new SimpleScreenInput();
		Gdx.input.setInputProcessor(inputs);
		Stats.loadStats();
		canWork = true;
	}

	public boolean canWork() {
		return canWork;
	}

}
