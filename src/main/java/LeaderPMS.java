/*
 * Runs a formation leader that enters from the top half of the screen and drags up to four
 * MemberPMS wingmen taken from the shared pool. It drifts sideways toward the centre while
 * descending and fires at random. Once any wingman is gone it climbs away, and it stops after
 * leaving the screen vertically.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Polygon;

/**
 * リーダ（Enemy）クラス
 */
public class LeaderPMS extends EnemyPMS {
	private static final int NX=30;			// キャラの横サイズ
	private static final int NY=30;			// キャラの縦サイズ
	public static final int SUU_MEMBER=4;	// メンバ数
	private MoveSprite	member[]=new MoveSprite[SUU_MEMBER];	// メンバスプライト群
	private AreaFlat	main;

/**
 * コンストラクタ
 */
LeaderPMS(Polygon model,Color col,Applet parent)		{
	super(model,col,NX,NY,parent);
	main=(AreaFlat)parent;
}

/**
 * EnemyPMS をトレースしてくれ
 */
public void init()	{
	super.init();
	StartIchi(ICHI_UP,(int)(Math.random()*50),AreaFlat.width,AreaFlat.height);

	// Shifts the start a quarter-width right. If that puts the leader past the middle, the x drift
	// is reversed so it always heads toward the centre.
	x+=(AreaFlat.width>>2);
	Xspeed=4;
	if(x>(AreaFlat.width>>1))	Xspeed=-Xspeed;
	Yspeed=6;

	for(int i=0;i<member.length;i++)	{
		// Wingmen are pooled sprites of kind 120. If the pool has no stopped one, that slot stays
		// null and is skipped both here and in the health check.
		member[i]=main.msm.getStartItem(120);
		MemberPMS memPMS=(MemberPMS)member[i];
		if(memPMS!=null)	{
			memPMS.init(x,y,Xspeed,Yspeed,i);
			memPMS.start();
		}
	}
	super.setMatrix();
}

/**
 * CLASS PolygonMoveSprite をトレースしてくれ
 */
public void update()	{
	if(enabled)	{
		if(Yspeed>0)	{		// 下り中の時
			// メンバが全員健在か否か
			boolean flg=true;
			// While descending, a single disabled wingman makes the whole check false and turns
			// the leader upward.
			for(int i=0;i<member.length;i++)
				if(member[i]!=null)
					flg&=(member[i].isEnabled());
			if(flg==false)	{		// 一機でも欠けたら上昇
				Yspeed=-12;
			}
		}
		// たまに撃つ
		if(Math.random()>0.9)	{
			shoot(main,x,y);
		}
		// リーダが画面外
		if(y+ny<0||y-ny>AreaFlat.height)
			stop();
	}
	super.update();
}

public int AtariGun()	{
	// リーダの爆発
	main.msm.makeHahen(x,y,nx,ny,col,3);
	main.soundPlay(1);
	stop();
	// Adds 200 to whatever the base hit returns.
	return super.AtariGun()+200;
}

}
