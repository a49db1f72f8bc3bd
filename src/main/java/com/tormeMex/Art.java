/*
 * Loads every texture once into static sprites that all screens share and redraw with their own
 * position, scale and color. Every region is flipped vertically because loadSplash sets the sprite
 * batch to a y-down projection with the origin at the top left. Without the flip, images would
 * draw upside down. loadSplash creates the batch and font, so it must run before drawText or any
 * drawing. loadGFX fills the remaining sprites the game screens use.
 */
package com.tormeMex;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Art {
	/**
	 * Each outer index picks a sprite sheet, for example a size or the gold variant, and each
	 * inner index picks a tile within that sheet.
	 */
	public static Sprite[][] splash, slime, wheel;
	public static Sprite[] background, spatter, helps;

	public static Sprite splashBG, tails;
	public static Sprite endBG, menuBG, fullAlpha, dot, button, time;
	public static Sprite highgfx, sound, forbid, pause;
	public static Sprite star, bonus;

	public static BitmapFont font;
	public static SpriteBatch spriteBatch;

	public static void loadGFX() {
		wheel = new Sprite[][]{
				split("gfx/wheel64.png", 128, 128),
				split("gfx/wheel48.png", 96, 96),
				split("gfx/wheel32.png", 64, 64)
		};

		splash = new Sprite[][]{split("gfx/splash.png", 32, 32), split("gfx/splashGold.png", 32, 32)};
		slime = new Sprite[][]{split("gfx/slime.png", 32, 32), split("gfx/slimeGold.png", 32, 32)};

		dot = new Sprite(loadTxSprite("gfx/dot.png", 1, 1));
		fullAlpha = new Sprite(loadTxSprite("gfx/fullAlpha.png", Tools.WIDTH, Tools.HEIGHT));
		menuBG = new Sprite(loadTxSprite("gfx/menuBG.png", 320, 400));
		menuBG.setOrigin(0, 0);
		endBG = new Sprite(loadTxSprite("gfx/endBG.png", 320, 400));

		button = new Sprite(loadTxSprite("gfx/button.png", 115, 51));
		time = new Sprite(loadTxSprite("gfx/time.png", 42, 42));
		// The clock sprite is kept at 30% opacity as a faint overlay.
		time.setColor(1, 1, 1, 0.30f);
		spatter = split("gfx/spatter.png", 16, 16);

		helps = new Sprite[7];
		for (int i = 0; i < helps.length; i++) {
			helps[i] = new Sprite(loadTxSprite("gfx/help" + i + ".png", 320, 400));
		}

		star = new Sprite(loadTxSprite("gfx/star.png", 16, 16));
		bonus = new Sprite(loadTxSprite("gfx/bonus.png", 48, 48));

		highgfx = new Sprite(loadTxSprite("gfx/highgfx.png", 128, 128));
		forbid = new Sprite(loadTxSprite("gfx/forbid.png", 128, 128));
		sound = new Sprite(loadTxSprite("gfx/sound.png", 128, 128));
		pause = new Sprite(loadTxSprite("gfx/pause.png", 64, 64));
		// Anchors the 64-pixel pause icon flush to the top-right corner of the logical screen.
		pause.setPosition(Tools.WIDTH - 64, Tools.HEIGHT - 64);
		pause.setColor(1, 1, 1, 0.5f);

		background = new Sprite[5];
		for (int i = 0; i < background.length; i++) {
			// The regions are 32 pixels taller than they are wide, 480 by 512.
			background[i] = new Sprite(loadTxSprite("gfx/bg" + i + ".gif", 480, 480+32));
		}
	}

	public static void loadSplash() {
		spriteBatch = new SpriteBatch();
		// The arguments give left 0, right WIDTH, bottom HEIGHT and top 0, so y grows downward in
		// screen units.
		spriteBatch.getProjectionMatrix().setToOrtho(0, Tools.WIDTH, Tools.HEIGHT, 0, 0, 1);

		font = new BitmapFont(Gdx.files.internal("gfx/yikes.fnt"), Gdx.files.internal("gfx/yikes.png"), true);

		splashBG = new Sprite(loadTxSprite("gfx/splashBG.png", 120, 200));
		splashBG.setOrigin(0, 0);
		tails = new Sprite(loadTxSprite("gfx/tails.png", 106, 104));
	}

	private static Sprite[] split(String name, int width, int height) {
		return split(name, width, height, false, 1);
	}

	/**
	 * Cuts a sheet into width-by-height tiles, stored row by row at index x + y * xSlices. Integer
	 * division drops any partial tile at the right or bottom edge. For example, a 200-pixel-wide
	 * sheet with 64-pixel tiles gives 3 columns and discards 8 pixels.
	 */
	private static Sprite[] split(String name, int width, int height, boolean flipX, float scale) {
		Texture texture = new Texture(Gdx.files.internal(name));
        texture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
		int xSlices = texture.getWidth() / width;
		int ySlices = texture.getHeight() / height;
		Sprite[] res = new Sprite[xSlices * ySlices];
		for (int y = 0; y < ySlices; y++) {
			for (int x = 0; x < xSlices; x++) {
				res[x + y * xSlices] = new Sprite(new TextureRegion(texture, x * width, y * height, width, height));
				res[y * xSlices + x].flip(flipX, true);
				// With a scale other than 1, the origin moves to the corner, so scaling grows the
				// tile from its top-left point and not from its center.
				if (scale != 1) {
					res[y * xSlices + x].setOrigin(0, 0);
				}
				res[y * xSlices + x].setScale(scale);
			}
		}
		return res;
	}

	public static TextureRegion load(String name, int width, int height) {
        Texture texture = new Texture(Gdx.files.internal(name));
        texture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
        return new TextureRegion(texture, 0, 0, width, height);
	}

	public static TextureRegion loadTxSprite(String name, int width, int height) {
		Texture texture = new Texture(Gdx.files.internal(name));
        texture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
		TextureRegion region = new TextureRegion(texture, 0, 0, width, height);
		region.flip(false, true);
		return region;
	}
	
	public static Texture toTexture(Pixmap pixmap) {
		Texture texture = new Texture(pixmap);
		texture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
		return texture;
	}

	/**
	 * Draws a 70%-black copy offset 3 × scale up and to the left, then yellow text on top. At
	 * scale 0.5 the shadow sits 1.5 units off. The font keeps this scale and the yellow color
	 * afterward, and the call must come between spriteBatch.begin and end.
	 */
	public static void drawText(int x, int y, String text, float scale) {
		font.setColor(0, 0, 0, 0.7f);
		font.setScale(scale);
		font.draw(spriteBatch, text, x - 3 * scale, y - 3 * scale);
		font.setColor(1, 1, 0, 1);
		font.draw(spriteBatch, text, x, y);
	}
}
