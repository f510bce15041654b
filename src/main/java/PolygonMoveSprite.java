/*
 * Draws a sprite as a template polygon that is scaled, rotated and moved by a matrix. update moves
 * the sprite and then rebuilds the matrix, and paint changes the template into poly only once for
 * each rebuild. It also has angle helpers where 0 points up the screen (negative y) and angles
 * grow toward +x.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;

/**
 * ポリゴンを使った移動スプライトオブジェクト
 */
class PolygonMoveSprite extends MoveSprite {
	protected Polygon		model;			// ひな形ポリゴン
	protected Polygon		poly;			// ベクトルで計算されたポリゴン
	protected Color			col;			// 移動時の色
	protected Color			col2;			// 当たった時の点滅色
	protected boolean		flgCol;			// 点滅してるか否か
	protected double 		angle;			// ポリゴン角度
	protected double		zoomX,zoomY;	// ポリゴン拡張
	protected MatrixPolygon	matrix;			// ポリゴン行列変換
	/**
	 * setMatrix clears this, and the first paint afterward sets it, so the transform is skipped on
	 * repeat paints with no changes between them.
	 */
	protected boolean		flgHenkan;	// setMatrix() -> paint() 前にセットされていたらfalse

	private MatrixPolygon	mat=new MatrixPolygon();

/**
 * コンストラクタ
 * please trace super
 */
public PolygonMoveSprite(Polygon model,Color col,int nx,int ny)	{
	super(0,0,1,1);
	this.model=model;
	this.col=col;
	col2=col;
	flgCol=false;
	this.nx=nx;
	this.ny=ny;
	int polySuu=model.npoints;
	// The output polygon has the same number of points as the template and is overwritten on each
	// transform.
	poly=new Polygon(new int[polySuu],new int[polySuu],polySuu);
	matrix=new MatrixPolygon();
	angle=0.0;
	zoomX=1.0;
	zoomY=1.0;
	flgHenkan=false;
}

/**
 * CLASS MoveSprite をトレースしてくれ
 */
public void update()	{
	super.update();
	if(enabled)	{
		// The matrix is rebuilt after the move so the new x, y and any changed zoom or angle reach
		// the next paint.
		setMatrix();
	}
}
/**
 * matrix の調整
 */
public void setMatrix()	{
	matrix.initMatrix();
	matrix.setHenkanSize(zoomX,zoomY);
	matrix.setHenkanAngle(angle);
	matrix.setHenkanPos(x,y);
	flgHenkan=false;
}

/**
 * 再描画
 */
public void paint(Graphics g)	{
	if(visible)	{			// まだスタートしていない場合は、描画しない
		if(flgHenkan==false)	{
			matrix.henkan(model,poly);		// 行列変換
			flgHenkan=true;		// 行列変換終了
		}
		if(flgCol)	{		// 当たって点滅
			g.setColor(col2);
		}
		else	g.setColor(col);
		g.fillPolygon(poly);
		super.paint(g);
	}
}

/**
 * 角度+距離からスピードを割り出す
 */
public void angleToSpeed(double angle,int nRange)	{
	mat.initMatrix();
	mat.setHenkanAngle(angle);
	// Puts the vector (0, nRange) through a matrix set only with the angle and takes its parts as
	// the speed.
	Xspeed=(int)mat.henkanX(0.0,nRange);
	Yspeed=(int)mat.henkanY(0.0,nRange);
}

/**
 * 現在の角度から目標への角度を、旋回量 wa 以内で求める
 */
public static double angleToTarget(double nowa,double wa,int x1,int y1,int x2,int y2)	{
	// Brings the current heading into [0, 2π) and finds the target heading with atan2(dx, -dy). It
	// snaps to the target when the short way round is within wa, and otherwise turns by wa the
	// short way. For example, nowa=0.1, target 6.2 and wa=0.05 gives a gap of 6.1, which is more
	// than π. That leads to the crossing branch, which returns 0.05. The result can fall outside
	// [0, 2π); the next call brings it back.
	nowa%=(2*Math.PI);
	if(nowa<0)			nowa+=(2*Math.PI);
	double ta0=Math.atan2((double)(x2-x1),-(double)(y2-y1));
	if(ta0<0)			ta0+=(2*Math.PI);
	double chwa0=Math.abs(ta0-nowa);
	double chwa=chwa0;			// 最短距離のルート判定
	if(chwa>Math.PI)	chwa=(Math.PI*2.0)-chwa;
	if(chwa<=wa)
		return ta0;
	else if(ta0>Math.PI&&nowa>Math.PI||ta0<=Math.PI&&nowa<=Math.PI)	{
		if(ta0<nowa)	return nowa-wa;
		else			return nowa+wa;
	}
	//境界線交差時
	else if(nowa>Math.PI)	{
		if(chwa0>Math.PI)	return nowa+wa;
		else				return nowa-wa;
	}
	else	{		// ta0>Math.PI
		if(chwa0<Math.PI)	return nowa+wa;
		else				return nowa-wa;
	}
}

/**
 * centx,centy から x,y への角度を求める
 */
public static double angleToTarget(int centx,int centy,int x,int y)	{
	// With this axis order, a target directly above gives 0 and one directly to the right gives
	// π/2.
	return Math.atan2((double)(x-centx),-(double)(y-centy));
}
}
