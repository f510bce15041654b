/*
 * Runs a wingman that follows a LeaderPMS formation. It is placed and given speed from the
 * leader's values and its slot index. It takes two shielded hits that only blink before a third
 * one destroys it. It stops when it leaves the screen vertically or ends up with no speed.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;

/**
 * リーダの集団の戦闘機（Enemy）クラス
 */
public class MemberPMS extends EnemyPMS {
	private static final int NX=30;			// キャラの横サイズ
	private static final int NY=30;			// キャラの縦サイズ
	private static final int KANKAKU=50;		// 開始時の横間隔
	private static final int WK_KANKAKU=75;	// 開始時の横ずれ幅

	private static final int MAX_DEFENCE=2;	// 最大防御壁
	protected int	cntDefence;				// 防御壁維持

	private AreaFlat main;

/**
 * コンストラクタ
 */
MemberPMS(Polygon model,Color col,Applet parent)		{
	super(model,col,NX,NY,parent);
	main=(AreaFlat)parent;
	col2=AreaFlat.col_white;
}

/**
 * EnemyPMS をトレースしてくれ
 */
public void init(int x,int y,int Xspeed,int Yspeed,int index)	{
	super.init();

	// Slots 0 to 3 give offsets -75, -25, 25 and 75. The x speed gains -offset/10 under
	// truncation, which is 7, 2, -2 and -7, so the outer members close in. The members also fall 2
	// faster than the leader.
	int ky=index*KANKAKU-WK_KANKAKU;
	this.x=x+ky;
	this.y=y;
	this.Xspeed=Xspeed+ky/-10;
	this.Yspeed=Yspeed+2;

	cntDefence=MAX_DEFENCE;

	setMatrix();
}

/**
 * CLASS PolygonMoveSprite をトレースしてくれ
 */
public void update()	{
	if(enabled)	{
		// Clears the blink every update, so a shielded hit shows for just one frame.
		flgCol=false;
		// 画面外、または停止
		if(y+ny<0||y-ny>AreaFlat.height||(Xspeed==0&&Yspeed==0))
			stop();
	}
	super.update();
}

public void paint(Graphics g)	{
	// A sprite with no speed is not drawn, which matches the stop rule in update.
	if(Xspeed!=0||Yspeed!=0)	{
		super.paint(g);
	}
}

/**
 * あたった時の処理
 */
public int AtariGun()	{
	// A shielded hit uses up one defence point, blinks and plays sound 2, and returns only the
	// base score, since EnemyPMS.AtariGun returns 0 and does not stop the sprite.
	if(cntDefence>0)	{
		cntDefence--;
		flgCol=true;
		main.soundPlay(2);
		return super.AtariGun();
	}
	// メンバの爆発
	main.msm.makeHahen(x,y,nx,ny,col,3);
	main.soundPlay(1);
	stop();
	return super.AtariGun()+110;
}
}
