/*
 * Drives an enemy that enters from a random side, slides sideways for a random time, then stops
 * sliding and falls while stretching to full height, and disappears once below the screen. update
 * advances a countdown through three modes in order: sideways, falling and stretching, then
 * leaving. The collision height ny is kept in step with the vertical zoom. When shot it breaks
 * into fragments, plays a sound, stops and adds 50 to the base score.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Polygon;

public class YokotatePMS extends EnemyPMS {
	
	protected int movingMode;	// 動作状態
	protected int modeTime;		// 次の状態に変わるまでの時間
	
  	private static final int MVMD_GO = 1;				// 横移動
  	private static final int MVMD_STOP = 0;			// 縦に伸びつつ落下開始
  	private static final int MVMD_RETURN = -1;			// 画面下に抜けたら終了

	private static final int NX = 30;
	private static final int NY = 30;
  	private AreaFlat main;
    	
	YokotatePMS(Polygon p, Color c, Applet ap){
    		super(p, c, NX, NY, ap);      			
		main = (AreaFlat)ap;
   	}// constructor;
	
	public void init(){
		super.init();

		int ic = ICHI_LEFT;
		Xspeed = 8;
		// Half the time it starts on the other side and moves the opposite way.
		if( Math.random() < 0.5 ){
			ic = ICHI_RIGHT;
  			Xspeed = - Xspeed;
  			}
		StartIchi(ic, (int)(Math.random() * 20.), AreaFlat.width, AreaFlat.height);  
		y += 30;
		Yspeed = 0;
		zoomY = 0.5;	
		// Collision height starts at half, 30 * 0.5 = 15.
		ny = (int)(NY * zoomY);	// 当たり判定の高さを同期

		movingMode = MVMD_GO;
		// Sideways phase lasts 15 to 24 ticks.
		modeTime = 15 + (int)(Math.random() * 10.);
		
		setMatrix();
	}// init;


  
  public void update(){
  	if(enabled){
	 	modeTime -- ;

		switch(movingMode){
		case MVMD_GO:{
			if(modeTime <= 0){
				movingMode = MVMD_STOP;
				modeTime = 20;
			}// if;
			break;
		  }
		case MVMD_STOP:{		
			if(zoomY < 1.){
				// Over the 20 ticks of this mode the zoom grows from 0.5 to about 1.0.
				zoomY += 0.025;
    				ny = (int)(NY * zoomY);	// 当たり判定の高さを同期
			}// if;
		
			// Halving each tick stops the sideways movement either way (8, 4, 2, 1, 0 or -8, -4,
			// -2, -1, 0), since / rounds toward zero.
			Xspeed /= 2;
			if(Yspeed < 20){		// 落下速度の上限
				Yspeed ++;	
			}// if;

			if(modeTime <= 0){
				// Collision height is set to the full 30 when falling ends, whatever value the
				// zoom reached.
				ny = NY;
				movingMode = MVMD_RETURN;
				modeTime = 20;
				}
			break;
   	  		}
		case MVMD_RETURN:{
			// Stops once the top edge, half of NY above the centre, is below the screen.
			if(y - NY / 2 > AreaFlat.height){
				stop();
				}
			break;
	  		}	   				
			}// switch;
    		}// if;
	
    	  	super.update();
    	}// update;

	public int AtariGun(){
	   	main.msm.makeHahen(x, y, nx, ny, col, 3);
	  	main.soundPlay(1);
	   	
	   	stop();
	   	
	   	return super.AtariGun() + 50;
  	}
	
  }// YokotatePMS
