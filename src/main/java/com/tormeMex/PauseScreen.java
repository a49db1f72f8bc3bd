/*
 * Pause overlay drawn over the frozen game: a box slides in from above, takes a choice, then
 * slides out below before acting. choice is -1 while undecided, 1 for resume and 2 for menu, and
 * taps are discarded while the box moves. scale is written by update and read by render to enlarge
 * a pressed button.
 */
package com.tormeMex;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class PauseScreen implements Screen {
	private SimpleScreenInput inputs;
	private float[] scale = {0.75f,0.75f};
	private BitmapFont.TextBounds tb;
	private GameScreen gameBg;
	private int ox = 80, yH, choice;
	public boolean canWork = false;
	
	public PauseScreen(GameScreen game) {
		gameBg = game;
		// Starts 400 px above the top, and at 20 per update it reaches 200 after 30 updates.
		yH = -400;
		choice = -1;
		Sounds.play(Sounds.pause);
	}

	public void update() {
		//position de la boite
		if(yH < 200 && choice < 0) {
			yH += 20;
			inputs.justDown = false;
			inputs.justUp = false;
		}
		else if(choice > 0) { //descente de la boîte jusqu'en bas
			yH += 20;
			inputs.justDown = false;
			inputs.justUp = false;
			if(yH > Tools.HEIGHT) {	//quitter de l'écran
				if(choice == 1) { //reprendre
					// Hands back the same GameScreen with its own input processor, clears its
					// pressed flags so the pause tap does not carry over, and resets the shared
					// clock reference to now.
					Gdx.input.setInputProcessor(gameBg.inputs); //inputs du jeu
					gameBg.inputs.justDown[0] = false; gameBg.inputs.justDown[1] = false;
					GameScreen.oldTime = System.currentTimeMillis();
					TormeMexApp.setScreenNoInit(gameBg);
					inputs.justDown = false;
					inputs.justUp = false;
				}
				else if(choice == 2) {	//retour au menu
					// The new menu gets no background game, so its init builds a demo one.
					TormeMexApp.setScreen(new MenuScreen());
					inputs.justDown = false;
					inputs.justUp = false;
				}
			}
		}
		else { //pointer la position en actif
			//choix : reprendre ou menu
			if(inputs.justUp && choice < 0) {
				int x = inputs.x;
				int y = inputs.y;
				if(Tools.pointInZone(x, y, 170, 300, 140, 45)) { //reprendre
					Sounds.play(Sounds.choose);
					choice = 1;
				}
				else if(Tools.pointInZone(x, y, 185, 485, 110, 45)) { //menu
					Sounds.play(Sounds.choose);
					choice = 2;
				}
				else { //rien : zoom-out de boutons
					scale[0] = 0.75f;
					scale[1] = 0.75f;
				}
			}
			else if(inputs.justDown && choice < 0) { //zoom du bouton pressé
				int x = inputs.x;
				int y = inputs.y;
				if(Tools.pointInZone(x, y, 170, 300, 140, 45)) { //bouton 1
					scale[0] = 0.85f;
				}
				else if(Tools.pointInZone(x, y, 185, 485, 110, 45)) { //bouton 2
					scale[1] = 0.85f;
				}
			}
			
			//reset
			inputs.justUp = false;
		}
	}

	public void render() {
		//game in bg
		gameBg.render();
		Art.spriteBatch.begin();
		
		//dark BG
		Art.fullAlpha.setColor(0, 0, 0, 0.7f);
		Art.fullAlpha.draw(Art.spriteBatch);
		
		//menuBG
		Art.menuBG.setScale(1,1);
		Art.menuBG.setPosition(ox, yH);
		Art.menuBG.draw(Art.spriteBatch);
		
		//buttons
		Art.font.setScale(scale[0]);
		tb = Art.font.getBounds("Resume");
		// With yH at 200 the labels sit at 300 and 480, over the touch zones at 300 and 485.
		Art.drawText((Tools.WIDTH >> 1) - ((int) tb.width >> 1), yH+100, "Resume", scale[0]);
		
		Art.font.setScale(scale[1]);
		tb = Art.font.getBounds("Menu");
		Art.drawText((Tools.WIDTH >> 1) - ((int) tb.width >> 1), yH+280, "Menu", scale[1]);
		
		//end
		Art.spriteBatch.end();
	}
	
	public void dispose() {
	}

	public void init() {
		inputs = new SimpleScreenInput();
		Gdx.input.setInputProcessor(inputs);
		canWork = true;
	}

	public boolean canWork() {
		return canWork;
	}

}
