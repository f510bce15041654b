/*
 * One line of a ShotMS: a MoveSprite that, while visible, draws the line from (x+x1, y+y1) to
 * (x+x2, y+y2) in its colour.
 */
import java.awt.Color;
import java.awt.Graphics;

/**
 * 線の移動スプライトオブジェクト
 */
public class LineMoveSprite extends MoveSprite {
	protected int		x1,y1,x2,y2;	// 中心からの始点・終点
	protected Color		col;			// 線の色

/**
 * コンストラクタ
 */
LineMoveSprite(int x1,int y1,int x2,int y2,Color col,int nx,int ny)	{
	super(0,0,nx,ny);
	this.x1=x1;
	this.y1=y1;
	this.x2=x2;
	this.y2=y2;
	this.col=col;
}

/**
 * 再描画
 */
public void paint(Graphics g)	{
	if(visible)	{
		g.setColor(col);
		g.drawLine(x+x1,y+y1,x+x2,y+y2);
	}
}
}
