/*
 * Static helpers shared by the game: a virtual 480 by 800 screen with scaling and a centred
 * viewport, hit tests on points, sprites and circles, angle and distance math, a time-seeded
 * random source, and formatting of millisecond durations.
 */
package com.tormeMex;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;

import java.util.Date;
import java.util.Random;

public class Tools {
	public static int offsetX = 0;
	public static int offsetY = 0;
	public static int WIDTH = 480;
	public static int HEIGHT = 800;
	public static final int GRAVITY = 100;

	public static Random random = new Random(new Date().getTime());

	public static float getScale() {
		float scaleX = (float)Gdx.graphics.getWidth() / WIDTH;
		float scaleY = (float)Gdx.graphics.getHeight() / HEIGHT;
		// Taking the smaller ratio keeps the whole virtual screen visible: a 1080 by 1920 display
		// gives ratios of 2.25 and 2.4, so the result is 2.25.
		return Math.min(scaleX, scaleY);
	}

	public static float getScaleX() {
		return TormeMexApp.viewport.width / WIDTH;
	}

	public static float getScaleY() {
		return TormeMexApp.viewport.height / HEIGHT;
	}

	
	public static Rectangle calculateViewport(int desiredWidth, int desiredHeight) {
		// Centred region keeping the WIDTH x HEIGHT aspect ratio
		Rectangle viewport = new Rectangle();
		float aspect = Tools.getScale();

		viewport.width = WIDTH * aspect;
		viewport.height = HEIGHT * aspect;

		viewport.x = Gdx.graphics.getWidth() / 2 - viewport.width / 2;
		// For that display the region is 1080 by 1800, and y is 960 - 900 = 60, leaving equal bars
		// at top and bottom.
		viewport.y = Gdx.graphics.getHeight() / 2 - viewport.height / 2;

		return viewport;
	}

	public static boolean pointInSprite(float x, float y, Sprite spr) {
		float x2 = spr.getX();
		float y2 = spr.getY();

		return ((x >= x2 && x <= x2 + spr.getWidth()) && (y >= y2 && y <= y2 + spr.getHeight()));
	}

	public static boolean inScreen(int x, int y){
		if(x >= 0 && x < 640)
			if(y >= 0 && y < 480)return true;

		return false;
	}
	
	public static boolean inScreenTouch(int x, int y){
		if(x >= -5 && x < 645)
			if(y >= -5 && y < 485)return true;

		return false;
	}

	public static double getCos(float x, float y, float x1, float y1) {
		double adj = x - x1;
		double opp = y - y1;
		double hyp = Math.sqrt(opp * opp + adj * adj);
		// Equal points give a zero hypotenuse, and the result is NaN.
		return adj / hyp;
	}

	public static double getSin(float x, float y, float x1, float y1) {
		double adj = x - x1;
		double opp = y - y1;
		double hyp = Math.sqrt(opp * opp + adj * adj);
		return opp / hyp;
	}

	public static float getAngle(int startX, int startY, int endX, int endY) {
		return (float)Math.toDegrees(Math.atan2(endY - startY, endX - startX));
	}

	public static double getDistance(Hitbox b1, Hitbox b2) {
		// Centres are in fixed point, so they are shifted to whole pixels before measuring.
		int x1 = b1.getCenterX() >> 8;
		int y1 = b1.getCenterY() >> 8;
		int x2 = b2.getCenterX() >> 8;
		int y2 = b2.getCenterY() >> 8;
		return getDistance(x1, y1, x2, y2);
	}

	public static double getDistance(int x1, int y1, int x2, int y2) {
		int adj = x1 - x2;
		int opp = y1 - y2;
		return Math.sqrt(opp * opp + adj * adj);
	}

	public static int randMinMax(int min, int max) {
		// min is inclusive and max is exclusive; max must exceed min, or nextInt throws.
		return random.nextInt(max - min) + min;
	}

	public static boolean pointInZone(int x, int y, int x2, int y2, int w, int h) {
		return ((x >= x2 && x <= x2 + w) && (y >= y2 && y <= y2 + h));
	}

	public static String timeToString(long time){
		int sec = (int)(time / 1000);
		int min = sec / 60;
		int hr = min / 60;
		sec = sec - min * 60;
		min = min - hr * 60;
		
		String hrS = (hr < 10 ? "0" : "") + hr;
		String minS = (min < 10 ? "0" : "") + min;
		String secS = (sec < 10 ? "0" : "") + sec;
		
		// 3725000 ms is 3725 s, 62 min and 1 h, so sec = 5, min = 2 and this returns 01:02:05;
		// hours are not capped at two digits.
		return hrS + ":" + minS + ":" + secS;
		
	}
}
