/*
 * Keeps a field of stars at random screen positions and depths, and scrolls and paints them all
 * together. Moving shifts every star's spatial x and y by the same amount, so the screen shift of
 * dx/z makes near stars move faster than far ones. Stars leaving one edge re-enter at the opposite
 * edge.
 */
import java.applet.Applet;
import java.awt.Graphics;

public class StarManager {

	/**
	 * Star count and array are static, so a second StarManager replaces the first one's stars.
	 */
	private static int STAR_SUU;
	private static final int ZMAX = 100;

	private static Star[] star;

	// 画面サイズ
	protected int scrW, scrH;

	StarManager(int w, int h, int n, Applet ap){

		STAR_SUU = n;
		if(n > ZMAX) { STAR_SUU = ZMAX;}
		star = new Star[STAR_SUU];

		scrW = w;
		scrH = h;

		//初期化		
		for(int i = 0; i < STAR_SUU; i++){
			star[i] = new Star(w, h, ap);
			star[i].InitP((int)(Math.random() * scrW), 
								  (int)(Math.random() * scrH),
								  (int)(Math.random() * ZMAX) + 1);
			star[i].Start();
    		}		
    	}// StarManager;
	
	public void Paint(Graphics g){
	
		for( int  i = 0; i < STAR_SUU; i++){
			star[i].Paint(g);
    			}// for;
    		}// paint;
	
	public void Move(int dx, int dy){

		for( int  i = 0; i < STAR_SUU; i++){
		if(star[i].Active()){
			star[i].Move(dx, dy, 0);

			// 画面外復帰
			int px;
			px = star[i].GetPx();
			if(px < 0){
				// Wraps by one screen width; with scrW 400, px -3 becomes 397, and SetPx
				// recomputes x to match.
				star[i].SetPx(px + scrW);
				}
			else if(px >= scrW){
				star[i].SetPx(px - scrW);
				}

			int py;
			py = star[i].GetPy();	
			if(py < 0){
				star[i].SetPy(py + scrH);
				}
			else if(py >= scrH){
				star[i].SetPy(py - scrH);
				}
						
			}// if;
    			}// for;
    		}// move;
		
	}// class StarManager;
