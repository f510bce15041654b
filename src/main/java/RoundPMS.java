/*
 * Enemy that circles a center enemy: each frame the center's matrix transforms its offset, which
 * is added to the center's position. When the center is disabled or replaced, it flies off along
 * its last angle and stops once off screen; it absorbs two hits before being destroyed.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Polygon;

/********* 周回する敵クラス ********
 動くのはBLANKだがMatrixPolygonで角度ごとの計算をして
 自分の座標を決めている*/

public class RoundPMS extends EnemyPMS{
    private static final int NX       = 30; // 衝突判定幅の１／２
    private static final int NY       = 30;
    public static final int DIST     = 80; // センターからの距離
    protected static final double ANGLE1  = (2 * Math.PI) / 8; // 45度
    private static final int MAX_DEFENCE = 2;
    protected int cntDefence;     // 防御力

    private double offsetX, offsetY; // センターからのオフセット

    private MatrixPolygon mat = new MatrixPolygon(); // 緯線毎の計算
    private int centerNo;         // CenterPMSのcntCenterの値
    private CenterPMS center;
    private AreaFlat main;

    /************* CONSTRUCTOR ****************/
    RoundPMS(Polygon poly, Color col, Applet applet) {
	super(poly, col, NX, NY, applet);
	main = (AreaFlat)applet;
	col2 = AreaFlat.col_white;
	mat = new MatrixPolygon();
    }
    
    public void init(int no, CenterPMS center) {
	super.init();
	this.center = center;
	mat.initMatrix();
        mat.setHenkanAngle(ANGLE1 * no);     // 初期位置の決定
	// 変換後のセンターからのオフセット
	offsetX = mat.henkanX(0.0, -DIST);
	offsetY = mat.henkanY(0.0, -DIST);
	x = center.x + (int)offsetX;
	y = center.y + (int)offsetY;
	cntDefence = MAX_DEFENCE;
	// Starts at -π/2 plus 45° per slot, so slot 2 faces angle 0; update adds π/20 per orbit frame.
	angle = -Math.PI / 2 + no * ANGLE1;
	Xspeed = Yspeed = 0;
	// Center generation at creation; a later change of cntCenter means this circle is broken.
	centerNo = CenterPMS.cntCenter;
	super.setMatrix(); // 描画用の初期値を決定
    }

    public void update(){
	if(enabled){
	    flgCol = false;
	    /***************** サークル状である ***************/
	    if(center.isEnabled() && CenterPMS.cntCenter == centerNo){
		// センターの回転にあわせて回転
		double TempX = offsetX;
		// TempX keeps the old x, since the new y must come from the untransformed pair.
		offsetX = center.roundMat.henkanX(offsetX, offsetY);
		offsetY = center.roundMat.henkanY(TempX, offsetY);
		x = center.x + (int)offsetX;
		y = center.y + (int)offsetY;
		angle += Math.PI / 20;
	    }
	    /***************** サークルが消滅した ****************/
	    else{                               
		if((x+NX/2 < 0) || (y+NY/2 < 0)
		   || (x-NX/2 > AreaFlat.width) || (y-NY/2 > AreaFlat.height)){
		    stop();
		}
		/*画面内なら板でかっとんでしまえ*/
		else if(Xspeed == 0 && Yspeed == 0){
		    angleToSpeed(angle, 20);     // 速度はてきと-
		}
	    }
	}
	super.update(); // 敵に戻ってupdate
    }

    public int AtariGun(){
	// With MAX_DEFENCE 2, two hits only count down; the third destroys it for the base score plus
	// 110.
	if(cntDefence > 0){
	    cntDefence--;
	    flgCol = true;
	    main.soundPlay(2);
	    return super.AtariGun();
	}
	else {
	    main.msm.makeHahen(x, y, nx, ny, col, 3);
	    main.soundPlay(1);
	    stop();
	    return super.AtariGun() + 110;
	}
    }

}
