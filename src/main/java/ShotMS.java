/*
 * Player shot drawn as up to seven line sprites, of which level*2+1 are started by init. Each
 * update moves the shot up by its own height and tests it against enemies before moving the lines.
 * Once the shot passes the top edge, the lines and the shot are stopped.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;

/***************** ショットクラス **********************/

public class ShotMS extends MoveSprite{
    protected static final int MAX_LEVEL = 3;
    protected static final int MAX_SUU_LMS = MAX_LEVEL * 2 + 1;
    protected LineMoveSprite[] lms = new LineMoveSprite[MAX_SUU_LMS];

    protected static final int WIDE = 10;
    protected static final int LEN  = 10;

    protected static final int[] X = {0, -10,  10, -20,  20, -30, 30};
    protected static final int[] Y = {-20, -10, -10,  0,  0, -10, -10};
    protected int level;
    private AreaFlat main;

    /*************** ショットの生成 ***************/
    ShotMS(Color col, Applet applet) {
	super(0, 0, 1, 1);
	for(int i=0;i < MAX_SUU_LMS ;i++){
	       lms[i] = new LineMoveSprite(X[i], Y[i], X[i], Y[i] + 3*LEN, 
					   col, 1, 1);
	    }
	main = (AreaFlat)applet;

    };

    /*************座標の設定********************/
    public void init(int x, int y, int level){
	this.x = x;
	this.y = y;
	this.level = level;
	// nx is 20 per level, e.g. level 2 gives 40; ny is 30 and Yspeed -30, one shot height per
	// update.
	nx = level * WIDE * 2;
	ny = 3 * LEN;
	Xspeed = 0;
	Yspeed = -ny;

	for(int i=0;i < MAX_SUU_LMS ;i++){
	    if(i <= level * 2){
		lms[i].x = x; // LineMoveSPriteに衝突判定させる
		lms[i].y = y;
		lms[i].Xspeed = Xspeed;
		lms[i].Yspeed = Yspeed;
		lms[i].start();
	    }
	    else lms[i].stop();
	}
    }

    public void paint(Graphics g){
	if(visible){
	    for(int i=0; i < MAX_SUU_LMS; i++){
		lms[i].paint(g);
	    };
	    super.paint(g);
	}
    }

    public void update(){
	super.update();
	if(!enabled) return;
	// When a hit is found, the lines skip this frame's update.
	if(main.msm.atariCheck(this)) return;   // 敵への判定が優先(決まっているだけ)
	for(int i=0; i < MAX_SUU_LMS; i++){
	    lms[i].update();
	}
	if(y<0) {                           // 見えなくなったら勝手に消滅
	    for(int i=0; i < MAX_SUU_LMS; i++){
	       lms[i].stop();
	    }
	    stop();
	}
	return;
    }

    public void Atari(MoveSprite ms){
	stop();
    };
}
