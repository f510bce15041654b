/*
 * Runs an enemy laser as a rotated polygon sprite that grows out from a firing point. init sets
 * the limits and the angle, then update moves through three modes: a charging pulse that repeats,
 * a beam that stretches and widens, and a collapse that ends in stop. After every size change,
 * setAnglePos moves the sprite centre so the beam keeps starting dLen out from centerX, centerY.
 * Hits are tested only against GunPMS bullets, in a frame where the laser's rotation is removed.
 * The laser gives no score.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;

/**
 * レーザー攻撃（Enemy）クラス
 */
public class LaserPMS extends PolygonMoveSprite {
	protected static final int NX=1;		// レーザーの横サイズ
	protected static final int NY=1;		// レーザーの縦サイズ
	protected int cnt;					// 繰り返し回数
	protected int dLen;					// 発射元からのオフセット
	protected int centerX,centerY;
	protected int maxWidth,maxHeight;
											// 動作モード用定数
	protected static final int MD_START=1;	//   発射間隔時
	protected static final int MD_MAIN=3;	//   レーザー発射時
	protected static final int MD_END=5;	//   収束時
	protected int mode;

	private AreaFlat	main;
	private MatrixPolygon	mat=new MatrixPolygon();

/**
 * コンストラクタ
 */
LaserPMS(Polygon model,Color col,Applet parent)		{
	super(model,col,NX,NY);
	main=(AreaFlat)parent;
	col2=AreaFlat.col_cyan;
}

/**
 * 初期化
 * @param cx,cy  発射元の中心座標
 * @param dLen   発射元からのオフセット
 * @param maxWidth,maxHeight レーザーの最大横、縦サイズ
 * @param angle  角度
 */
public void init(int cx,int cy,int dLen,int maxWidth,int maxHeight,double angle)	{
	this.maxWidth=maxWidth;
	this.maxHeight=maxHeight;
	nx=2;
	ny=2;
	zoomX=1.0;
	zoomY=1.0;
	this.dLen=dLen;
	initStart();
	setAngleAndPos(cx,cy,angle);
}
public void setAngleAndPos(int cx,int cy,double angle)	{
	centerX=cx;
	centerY=cy;
	this.angle=angle;
	setAnglePos();
	super.setMatrix();
}
protected void setAnglePos()	{
	// Takes the vector of length dLen plus half the current length along the angle and puts the
	// sprite centre at that offset from the firing point. The speeds are then zeroed so that
	// MoveSprite.update adds no drift.
	angleToSpeed(angle,(-(dLen+(ny>>1))));
	x=centerX+Xspeed;
	y=centerY+Yspeed;
	Xspeed=0;
	Yspeed=0;
}

/**
 * CLASS PolygonMoveSprite をトレースしてくれ
 */
public void update()	{
	if(enabled)	{
		switch(mode)	{
		//■発射間隔時：レーザーがだんだん大きくなる
		case MD_START:	
			// Charging pulse. With maxWidth 40, nx goes 2, 4, 8, 16, 32, 40 while ny grows by 1
			// each step. It then shrinks back to 2 and repeats until cnt falls below zero, which
			// gives four pulses from cnt=3.
			if(nx<maxWidth)	{
				nx<<=1;
				if(nx>maxWidth)	nx=maxWidth;
				ny+=(maxWidth/25);
			}
			else	{
				cnt--;
				if(cnt<0)	{
					initMain();
					return;
				}
				nx=2;
				ny=2;
			}
			// This is integer division, so the zoom is half the size in whole steps; nx=2 gives
			// zoom 1.
			zoomX=nx/2;
			zoomY=ny/2;
			break;
		//■レーザー発射時：レーザーが縦方向に伸び、その後に横に広がる
		case MD_MAIN:
			// The length doubles first, capped at maxHeight. Only after that does the width grow
			// by 4 per update, up to maxWidth.
			if(ny<maxHeight)	{
				ny<<=1;
				if(ny>maxHeight)	ny=maxHeight;
				zoomY=ny/2;
			}
			else	{
				if(nx<maxWidth)	{
					nx+=4;
					zoomX=nx/2;
				}
			}
			break;
		//■収束時：レーザーが縦方向に縮小
		case MD_END:
			if(nx>2)	{
				nx>>=1;
				if(nx<2)	nx=2;
				zoomX=nx/2;
			}
			// Collapse keeps the far end fixed: it pushes the start a quarter of maxHeight outward
			// and shortens the length by the same amount, and stops once nothing is left.
			dLen+=(maxHeight>>2);
			ny-=(maxHeight>>2);
			if(ny<=0)	{
				stop();
				return;
			}
			zoomY=ny/2;
			break;
		}
		setAnglePos();	// 位置変更
	}
	super.update();
}

/**
 * 初期化
 */
protected void initStart()	{		// start時の初期化
	cnt=3;
	mode=MD_START;
}
protected void initMain()	{			// 発射時の初期化
	nx=2;
	ny=2;
	zoomX=nx/2;
	zoomY=ny/2;
	mode=MD_MAIN;
}
/**
 * 収束開始
 */
public void initEnd()	{			// 収束時の初期化
	mode=MD_END;
}

/**
 * 再描画
 */
public void paint(Graphics g)	{
	if(visible)	{
		// Flips the blink flag on every paint while visible, so the beam alternates between col
		// and col2 from one frame to the next.
		if(flgCol)	{		// 点滅
			flgCol=false;
		}
		else	{
			flgCol=true;
		}
	}
	super.paint(g);
}

/**
 * 戻り値 true=あたり
 */
public boolean AtariHantei(MoveSprite ms)	{
	if(ms instanceof GunPMS)	{				// 自機弾かどうか
		if(ms.isEnabled()&&enabled)	{			// 自機弾あたり?
			int dx,dy,hx,hy;
			// レーザーの角度を打ち消す座標系に弾の位置を変換
			mat.initMatrix();
			mat.setHenkanAngle(-angle);
			mat.setHenkanPos(centerX,centerY);
			dx=ms.x-centerX;
			dy=ms.y-centerY;
			hx=(int)mat.henkanX(dx,dy);
			hy=(int)mat.henkanY(dx,dy);
			int x=centerX;
			int y=centerY-dLen-(ny>>1);
			return AtariHantei(hx,hy,ms.nx,ms.ny,x,y,nx,ny);
		}
	}
	return false;
}
/**
 * Strict overlap of the centre point against the two half-sizes added together; touching edges do
 * not count as a hit.
 */
private boolean AtariHantei(int px,int py,int msnx,int msny,int x,int y,int nx,int ny)	{
	if(px>x-(msnx>>1)-(nx>>1)&&px<x+(msnx>>1)+(nx>>1)&&
		py>y-(msny>>1)-(ny>>1)&&py<y+(msny>>1)+(ny>>1))
			return true;
	else		return false;
}
/**
 * あたった時の処理
 */
public int AtariGun()	{
	// 得点なし（0 を返す）
	return 0;
}
}
