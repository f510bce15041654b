/*
 * The 2-D transform behind drawing, aiming and turned hit boxes. Each setHenkan* call is applied
 * after the ones before it, so sizing, then turning, then moving gives pos + R(size * p). Angles
 * follow PolygonMoveSprite: 0 points up the screen and angles grow toward +x, so (0, -1) turned by
 * a is (sin a, -cos a).
 */
import java.awt.Polygon;

/**
 * ポリゴンの行列変換
 * x' = m11*x + m12*y + m13
 * y' = m21*x + m22*y + m23
 */
public class MatrixPolygon {
	protected double	m11,m12,m13;
	protected double	m21,m22,m23;

/**
 * コンストラクタ（単位行列）
 */
public MatrixPolygon()	{
	initMatrix();
}

/**
 * 単位行列にする
 */
public void initMatrix()	{
	m11=1.0;	m12=0.0;	m13=0.0;
	m21=0.0;	m22=1.0;	m23=0.0;
}

/**
 * 拡大・縮小
 */
public void setHenkanSize(double zx,double zy)	{
	m11*=zx;	m12*=zx;	m13*=zx;
	m21*=zy;	m22*=zy;	m23*=zy;
}

/**
 * 回転
 */
public void setHenkanAngle(double angle)	{
	double c=Math.cos(angle);
	double s=Math.sin(angle);
	double a11=c*m11-s*m21,a12=c*m12-s*m22,a13=c*m13-s*m23;
	m21=s*m11+c*m21;	m22=s*m12+c*m22;	m23=s*m13+c*m23;
	m11=a11;	m12=a12;	m13=a13;
}

/**
 * 平行移動
 */
public void setHenkanPos(int x,int y)	{
	m13+=x;
	m23+=y;
}

/**
 * 変換後の x
 */
public double henkanX(double x,double y)	{
	return m11*x+m12*y+m13;
}

/**
 * 変換後の y
 */
public double henkanY(double x,double y)	{
	return m21*x+m22*y+m23;
}

/**
 * model を変換して poly に入れる
 */
public void henkan(Polygon model,Polygon poly)	{
	for(int i=0;i<model.npoints;i++)	{
		poly.xpoints[i]=(int)Math.round(henkanX(model.xpoints[i],model.ypoints[i]));
		poly.ypoints[i]=(int)Math.round(henkanY(model.xpoints[i],model.ypoints[i]));
	}
}
}
