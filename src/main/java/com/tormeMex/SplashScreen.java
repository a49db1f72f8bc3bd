/*
 * Plays a timed splash: init sets wait to 60 and loads splash art, and each update counts wait
 * down to fade in and spin a logo. Once wait reaches zero it loads the game graphics and sounds,
 * then counts on to -60 while fading out, and finally opens MenuScreen.
 */
package com.tormeMex;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class SplashScreen implements Screen {
	public long startedTime;
	public boolean canWork = false;
	public int wait;
	public float alpha;
	public int rotate;
	public String txt;
	public BitmapFont.TextBounds tb;

	public void update() {
		if(wait>0){
			wait--;
			// Fades in linearly: wait 30 gives alpha 0.5, and wait 0 gives 1.
			alpha = 1 - (wait / 60f);
			rotate += 12;
		} else {
			if(wait==0) {
				Art.loadGFX();
				Sounds.load();
		        TormeMexApp.oldTime = System.currentTimeMillis();
				// With the decrement below, this update moves wait from 0 to -2, so the loading
				// step runs once.
				wait--;
			}
			if (System.currentTimeMillis() - startedTime > 0) {
				wait--;
				alpha = 1 + (wait / 60f);
			}
		}
		if (wait == -60){
			TormeMexApp.setScreen(new MenuScreen());
		}
	}

	public void render() {
		Art.spriteBatch.begin();

		Art.splashBG.setColor(1.0f, 1.0f, 1.0f, alpha);
		Art.splashBG.setScale(4.2f, 4.2f);
		Art.splashBG.setPosition(-10, -10);
		Art.splashBG.draw(Art.spriteBatch);

		Art.tails.setPosition((Tools.WIDTH >> 1) - ((int)Art.tails.getWidth() >> 1), (Tools.HEIGHT >> 1) - ((int)Art.tails.getHeight() >> 1));
		Art.tails.setScale(alpha);
		Art.tails.setRotation(rotate);
		Art.tails.draw(Art.spriteBatch);
		Art.font.setScale(alpha);
		tb = Art.font.getBounds(txt);
		Art.drawText((Tools.WIDTH >> 1) - ((int) tb.width >> 1), (Tools.HEIGHT >> 1) - ((int) tb.height >> 1) + (int) (Art.tails.getHeight() * alpha), txt, alpha);
		
		Art.spriteBatch.end();
	}

	public void dispose() {
	}

	public void init() {
		wait = 60;
		alpha = 0;
		Art.loadSplash();
		rotate = 0;
		startedTime = System.currentTimeMillis();
		txt = "example games";
		canWork = true;
	}

	public boolean canWork() {
		return canWork;
	}

}
