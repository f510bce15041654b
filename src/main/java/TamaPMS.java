/*
 * Defines an enemy bullet aimed at a target point, spinning and blinking as it flies. It leaves
 * play once it is more than 2 pixels outside the screen. Each stop decrements main.cntTama. It
 * collides only with GunPMS objects and scores nothing when hit.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;

public class TamaPMS extends PolygonMoveSprite {

	protected static final int NX = 4;
	protected static final int NY = 4;

	protected double speedAngle;
  	private AreaFlat main;   	
    	
	TamaPMS(Polygon p, Color c, Applet ap){
 		super(p, c, NX, NY);

   		zoomX = 3.;
   		zoomY = 3.;
 		
		main = (AreaFlat)ap;

		col2 = AreaFlat.col_red;
    	}
	
	public void init(int x1, int y1, int xt, int yt, int speed){
		x = x1;
		y = y1;
		// 目標に向けて撃つ
		angle = PolygonMoveSprite.angleToTarget(x1, y1, xt, yt);
					
		angleToSpeed(angle, -speed);
		speedAngle = Math.PI / 3.;   	// 毎フレーム 60度回転
		
		super.setMatrix(); 	// angle set to Mat.
    	}// Init;
	
	public void paint(Graphics g){
		// 点滅
		if(visible){
			// Flips flgCol on every paint call while visible, so the flag alternates each frame.
			if(flgCol){
				flgCol = false;
				}
			else{
				flgCol = true;	   				
				}
			}// if;
			
		super.paint(g);
	} // paint;
	
	public void update(){
		if(enabled){
			angle += speedAngle;
	
			if((x < - 2) || (y < - 2) || (x > AreaFlat.width + 2) || (y > AreaFlat.height + 2)){
				stop();
				}		    
			}// if;
		super.update();
		}// update;
	
	
	/**
	 * Every stop lowers the shared bullet count, including the one from leaving the screen.
	 */
	public void stop(){ main.cntTama --; super.stop(); }


	// 当たり判定は武器相手のみ
	public boolean AtariHantei(MoveSprite ps){
		
		if(ps instanceof GunPMS){
			return super.AtariHantei(ps);
			}

		return false;
		}

	public int AtariGun(){
		return 0; // dead score
		}
	
}
