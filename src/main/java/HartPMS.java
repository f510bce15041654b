/*
 * Enemy that enters from the top, or from either side in the top quarter, and weaves. Each update
 * turns its heading by speedAngle, and speedAngle2 adds to that turn rate. The sign of speedAngle2
 * reverses whenever the rate passes π/14, and a bullet is fired at the player at each reversal.
 * The enemy stops once fully off-field; when shot, it bursts into fragments and is worth 30.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Polygon;

public class HartPMS extends EnemyPMS {

  public static final int NX = 30;
  public static final int NY = 30;
  
  public static final double ANGLE = Math.PI / 2d;
  public static final double SPEED_ANGLE = Math.PI / 600d;
  public static final int SPEED = 10;

  protected double speedAngle;
  protected double speedAngle2;

  private AreaFlat main;

  HartPMS(Polygon mo, Color c, Applet m) {
    super(mo, c, NX, NY, m);
    main = (AreaFlat)m;
  }

  public void init() {
    // 初期位置
    switch ((int)(Math.random() * 3)) {
      case 0 :
        init((int)(Math.random() * AreaFlat.width), -NY / 2);
        break;
      case 1 :
        init(- NY / 2, (int)(Math.random() * AreaFlat.height / 4d));
        break;
      case 2 :
        init(AreaFlat.width + NY / 2, (int)(Math.random() * AreaFlat.height / 4d));
        break;
    }
  }
  
  public void init(int xx, int yy) {
    super.init();
    x = xx;
    y = yy;
    // A top entry starts at angle 0, and the first bend depends on which half x is in. Side
    // entries start at ∓ANGLE with opposite pushes for left and right.
    if (y < 0) {
      angle = 0d;
      if (x < (AreaFlat.width >> 1)) speedAngle2 = -SPEED_ANGLE;
      else speedAngle2 = SPEED_ANGLE;
    } else if (x < 0) {
      angle = -ANGLE;
      speedAngle2 = SPEED_ANGLE;
    } else {
      angle = ANGLE;
      speedAngle2 = -SPEED_ANGLE;
    }
    angleToSpeed(angle, SPEED);
    speedAngle = 0d;
    setMatrix();
  }

  public void update() {
    if (enabled) {
      angle += speedAngle;
      angleToSpeed(angle, SPEED);
      speedAngle += speedAngle2;
      // Reversing the push only once the rate passes the limit makes the path swing back and
      // forth, with one shot per swing.
      if (Math.abs(speedAngle) > (Math.PI / 14d)) {
        speedAngle2 = - speedAngle2;
        shoot(main, x, y);
      }
      // The spawn offset of half a size puts the edge exactly on this limit, so a new enemy is not
      // stopped on its first update.
      if (x + NY / 2 < 0 || y + NY / 2 < 0 || 
          x - NY / 2 > AreaFlat.width || y - NY / 2 > AreaFlat.height) stop();
    }
    super.update();
  }

  public int AtariGun() {
    // Returns the base value 0 plus 30 as its score.
    main.msm.makeHahen(x, y, nx, ny, col, 3);
    main.soundPlay(1);
    stop();
    return super.AtariGun() + 30;
  }

}
