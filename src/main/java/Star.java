/*
 * Holds one background star as a point in space with depth z, projected to the screen by dividing
 * x and y by z and offsetting by the screen centre. StarManager creates, moves and paints these.
 * The screen size and centre are static, so every star shares the values from the most recently
 * constructed one.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;

public class Star {

	// 空間座標
	protected int x, y, z;

	// 画面上の位置と色
	protected int px, py;
	protected Color pCol;

	// 動作物体状態
	private boolean enabled;
	private boolean visible;


	private static int scrW, scrH;
	private static int scrCenterX, scrCenterY;

	private AreaFlat main;
		
	Star(int width, int height, Applet ap){

		// static scr property
		scrW = width;
		scrH = height;
		main = (AreaFlat)ap;
		
		scrCenterX = scrW / 2;
		scrCenterY = scrH / 2;	

		pCol = AreaFlat.col_white;

		// New stars stay hidden and inactive until Start.
		Stop();
		
    	}// Star;
	public void Init(int x1, int y1, int z1){
		x = x1;
		y = y1;
		z = z1;
		
		SetPaint();
    	}// init;
	
	/**
	 * z is set first because SetPx and SetPy use it to turn the screen position back into spatial
	 * x and y.
	 */
	public void InitP(int px1, int py1, int z1){
		z = z1;
		SetPx(px1);
		SetPy(py1);

	}// initP;
	
	public void Paint(Graphics g){
	    if(visible){
	    	g.setColor(pCol);
	    	g.drawLine(px, py, px, py);	// 1x1 の点
	    	}
    	}// Paint;
	
	public void Move(int dx, int dy, int dz){
		x += dx;
		y += dy;
		z += dz;

		SetPaint();
    	}// move;

	public int   GetPx(){ return px;}
	public int   GetPy(){ return py;}
	public int   GetZ(){ return z;}
	public boolean Active(){ return enabled;}
	
	/**
	 * Inverts the projection: with centre 200 and z 4, px 210 gives x 40, and 40/4 + 200 maps back
	 * to 210.
	 */
	public void SetPx(int px1){ px = px1; x = (px - scrCenterX) * z;}
	public void SetPy(int py1){ py = py1; y = (py - scrCenterY) * z;}
	public void Start(){ enabled = true;  visible = true;}
	public void Stop(){ enabled = false; visible = false;}
		
	// 空間座標から画面上の位置を求める
	protected void SetPaint(){
		if(z > 0){
			px = (x / z) + scrCenterX;
			py = (y / z) + scrCenterY;
			}
		else{
			// A depth of zero or less cannot be divided by, so the point goes off-screen and its
			// colour is set to black.
			px = -1;
			py = -1;
			pCol = AreaFlat.col_black;
			}
		}// SetPaint;	
	}// Star;
