/*
 * Explosion fragment. init builds a small triangle with random jitter, scaled from the size of the
 * exploded object, and gives it a drift and a random spin rate. Each update rotates it and shrinks
 * both zooms by 0.1 until they reach zero, about ten updates, and then stops it. paint flips
 * flgCol on every visible frame.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;

public class HahenPMS extends PolygonMoveSprite {

  /**
   * One triangle per fragment, reshaped by every init and handed to super.model there.
   */
  protected Polygon model = new Polygon(new int[3], new int[3], 3);

  protected double speedAngle;
  protected double speedZoom;
  
  private AreaFlat main;

  HahenPMS(Applet m) {
    super(new Polygon(new int[3], new int[3], 3), Color.white, 1, 1);
    checked = false;
    main = (AreaFlat)m;
    col2 = AreaFlat.col_white;
  }

  public void init(int xx, int yy, int xs, int ys, int nx1, int ny1, Color c) {
    x = xx;
    y = yy;
    Xspeed = xs;
    Yspeed = ys;
    // Scaled against a 20-pixel base; e.g. nx1=ny1=40 gives a tip at (0,-20) and corners at
    // (±16,12), before each point is jittered by up to ±2*per.
    double per1 = nx1 / 20d;
    double per2 = ny1 / 20d;
    col = c;
    angle = 0;
    zoomX = 1d;
    zoomY = 1d;
    speedAngle = Math.PI * Math.random();
    speedZoom = -0.1d;

    int x0, y0;
    model.xpoints[0] = 0;
    model.ypoints[0] = (int)(-10d * per2);
    model.xpoints[1] = (int)(-8d * per1);
    model.ypoints[1] = (int)(6d * per2);
    model.xpoints[2] = (int)(8d * per1);
    model.ypoints[2] = (int)(6d * per2);
    for (int i = 0; i < model.npoints; i++) {
      x0 = (int)(((Math.random() * 4d) - 2d) * per1);
      y0 = (int)(((Math.random() * 4d) - 2d) * per2);
      model.xpoints[i] += x0;
      model.ypoints[i] += y0;
    }
    super.model = model;
    // かわりばんこ
    flgCol = false;
    if (Math.random() < 0.5d) flgCol = true;
    super.setMatrix();
  }

  public void update() {
    if (enabled) {
      angle += speedAngle;
      zoomX += speedZoom;
      zoomY += speedZoom;
      // zoom starts at 1 and falls by 0.1 per update, so the fragment stops once it has shrunk to
      // nothing.
      if (zoomX <= 0) stop();
    }
    super.update();
  }

  // 基本チカチカ
  public void paint(Graphics g) {
    if (visible) {
      if (flgCol) flgCol = false;
      else flgCol = true;
    }
    super.paint(g);
  }

  // Hantei
  public int AtariGun() {
   return 0;
  }

}
