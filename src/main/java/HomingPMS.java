/*
 * Homing shot launched by GunPMS. It starts turned ±ANGLE1 from straight up and locks onto the
 * nearest enemy found by main.msm. Each update derives its velocity from the heading and then
 * turns toward the target, at most ANGLE1 per step. When the target is gone or hidden, it seeks
 * another, or it stops once it is off the field. Any hit releases the lock, leaves fragments and
 * stops the shot.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;

public class HomingPMS extends PolygonMoveSprite {

  protected EnemyPMS target;

  protected static final int NX = 12;
  protected static final int NY = 12;
  protected static final double ANGLE1 = Math.PI / 6d;
  private static final double MASK_ANGLE = (Math.PI * 2d);
  private static final double XSPEED1 = Math.sin(ANGLE1);
  private static final double YSPEED1 = -Math.cos(ANGLE1);
  protected int speed;

  protected MatrixPolygon mat;

  private AreaFlat main;
  
  public HomingPMS(Polygon mo, Color c, Applet m) {
    super(mo, c, NX, NY);
    main = (AreaFlat)m;
    mat = new MatrixPolygon();
  }

  public void init(int xx, int yy, boolean flgRight) {
    x = xx;
    y = yy;
    target = null;
    speed = 12;
    // The start velocity is truncated to ints; a left launch mirrors both the heading and Xspeed.
    Xspeed = (int)(XSPEED1 * speed);
    Yspeed = (int)(YSPEED1 * speed);
    angle = ANGLE1;
    if (! flgRight) {
      angle = -angle;
      Xspeed = -Xspeed;
    }
    setTarget();
    super.setMatrix();
  }

  public void paint(Graphics g) {
    super.paint(g);
  }

  public void update() {
    if(enabled) {
      // On a hit, Atari has already stopped the shot, so movement is skipped.
      if (main.msm.atariCheck(this)) return;
      // 次のターゲットを捜す
      if (target == null || !target.isVisible()) {
        // 画面外に出たら終了
        if (x < 0 || y < 0 || x > AreaFlat.width || y > AreaFlat.height) {
          stop();
          return;
        }
        setTarget();
      }
      // Velocity is (0,-speed) rotated by angle, so angle 0 means straight up. The heading changes
      // after that, so a turn takes effect on the next update.
      mat.initMatrix();
      // speedと同じ向きに
      mat.setHenkanAngle(angle);
      Xspeed = (int)mat.henkanX(0d, -speed);
      Yspeed = (int)mat.henkanY(0d, -speed);
      // 次の向きを考える
      if (target != null)
        angle = PolygonMoveSprite.angleToTarget(
                  angle, ANGLE1, x, y, target.x, target.y);
    }
    super.update();
  }

  private void setTarget() {
    // 一番近い敵をみつけてロックする
    target = main.msm.nearEnemy(x, y);
    // Several shots may lock the same enemy; any one of them clears the flag when it hits.
    if (target != null) target.locked = true;
  }

  public void Atari(MoveSprite m) {
    // ロック解除
    if (target != null) target.locked = false;
    main.msm.makeHahen(x, y, nx << 1, ny << 1, AreaFlat.col_red, 3);
    stop();
  }

}
