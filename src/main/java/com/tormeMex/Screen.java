package com.tormeMex;

public interface Screen {
	
	public void init(); //lors de l'initialisation
	
	public void update(); //logique de l'écran
	public void render(); //dessin des sprites
	public void dispose(); //dispose de tout ce qui a été créé
	
	public boolean canWork();
}
