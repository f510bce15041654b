/*
 * The big enemy bullet, pool kind 212, taken by EnemyPMS.shootBig. It flies along a given angle
 * from the firing point and, like TamaPMS, spins, blinks, hits only the GunPMS, scores nothing and
 * stops once off the field. It is not counted in main.cntTama.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Polygon;

public class DekaTamaPMS extends TamaPMS {

	protected static final int NX = 12;
	protected static final int NY = 12;

	DekaTamaPMS(Polygon p, Color c, Applet ap){
		super(p, c, ap);
		nx = NX;
		ny = NY;
		zoomX = 6.;
		zoomY = 6.;
		}

	public void init(double angle, int speed, int x1, int y1){
		x = x1;
		y = y1;
		// angle の方向へ撃つ
		this.angle = angle;
		angleToSpeed(angle, -speed);
		speedAngle = Math.PI / 6.;

		super.setMatrix();
		}// init;

	// 弾数には数えない
	public void stop(){ enabled = false; visible = false; }
}
