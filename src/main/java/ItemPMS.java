/*
 * Power-up item that cycles through the kinds P, S and M using main.itemKind. It either drifts
 * down from a random spot on the top edge or is thrown up from the wrecked ship, and it spins and
 * bounces off the edges until a bounce count runs out. Only a visible GunPMS can collect it.
 * Collecting applies the matching GunPMS upgrade; when the upgrade is capped, the returned 1000 is
 * shown as a score that rises for 16 updates instead of the item vanishing.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;

public class ItemPMS extends PolygonMoveSprite {

  // アイテムの種類数
  protected static final int SUU_KIND = 3;
  protected int kind;
  // アイテムの種類
  protected static final String[] STR_KIND = new String[] { "P","S","M" };
  /**
   * Filled in by the constructor; init0 takes col from this table for the kind.
   */
  protected static final Color[] COL_KIND = new Color[SUU_KIND];

  protected final static int NX = 24;
  protected final static int NY = NX;
  protected final static double SPEED_ANGLE = Math.PI / 10d; 

  protected int strX;
  protected int strY;

  // 跳ね返っていい回数
  protected static final int MAX_CNT_BOUND = 6;
  protected int cntBound;

  protected int point;
  protected int cntPoint;

  protected static final int MD_NORMAL = 0;   // 通常の状態
  protected static final int MD_POINT = 1;    // 1000以上がこれ
  protected int mode;

  private AreaFlat main;
  
  ItemPMS(Polygon m, Applet a) {
    super(m, COL_KIND[0], NX, NY);
    main = (AreaFlat)a;
    COL_KIND[0] = AreaFlat.col_magenta;
    COL_KIND[1] = AreaFlat.col_orange;
    COL_KIND[2] = AreaFlat.col_green;
  }

  public void init() {
    // 場所
    x = (int)(Math.random() * AreaFlat.width);
    y = 0;
    // 移動
    Xspeed = 4;
    if(Math.random() < 0.5d) Xspeed = -Xspeed;
    Yspeed = 4;
    init0();
    super.setMatrix();
  }

  public void init(int xx, int yy, int right) {
    x = xx; y = yy;
    Xspeed = 6;
    // right=0 throws left and any other value throws right.
    if (right == 0) Xspeed = -Xspeed;
    Yspeed = -6;
    init0();
    // Jumps three steps along the throw at once, e.g. right=1 from (100,200) to (118,182).
    x = x + (Xspeed << 1) + Xspeed;
    y = y + (Yspeed << 1) + Yspeed;
    super.setMatrix();
  }

  private void init0() {
    angle = 0d;
    kind = main.itemKind;
    // The shared counter makes successive items come as 0, 1, 2, 0, … across all items.
    main.itemKind = ++main.itemKind % SUU_KIND;
    // Centres the letter horizontally and lowers it by a quarter of the font height.
    strX = -(AreaFlat.smallFm.stringWidth(STR_KIND[kind]) >> 1);
    strY = AreaFlat.smallFm.getHeight() >> 2;
    col = COL_KIND[kind];
    cntBound = MAX_CNT_BOUND;
    point = 0;
    mode = MD_NORMAL;
    checked = true;   // accept atari
  }

  public void update() {
    if(enabled) {
      switch(mode) {
        case MD_NORMAL :
          angle += SPEED_ANGLE;
          // 壁で跳ね返る
          if(x < 0 || y < 0 || x > AreaFlat.width || y > AreaFlat.height) {
            // The count drops on every update spent outside the field, and the speed flips then.
            // After six such updates the item stops.
            cntBound--;
            if(cntBound <= 0) stop();
            if(x < 0 || x > AreaFlat.width) Xspeed = -Xspeed;
            if(y < 0 || y > AreaFlat.height) Yspeed = -Yspeed;
          }
          break;
        case MD_POINT :
          cntPoint--;
          // Starting from 16, the counter falls to -1 on the 17th update, which stops the item.
          if(cntPoint < 0) stop();
          break;
      }
    }
    super.update();
  }

  public void paint(Graphics g) {
    switch(mode) {
      case MD_NORMAL :
        super.paint(g);
        if(visible) {
          g.setColor(AreaFlat.col_darkGray);
          g.setFont(AreaFlat.smallFont);
          g.drawString(STR_KIND[kind], x + strX, y + strY);
        }
        break;
      case MD_POINT :
        if(visible) {
          g.setColor(AreaFlat.col_white);
          g.setFont(AreaFlat.smallFont);
          g.drawString(String.valueOf(point), x + strX, y + strY);
        }
        break;
    }
  }

  // Hantei
  public boolean AtariHantei(MoveSprite oo) {
    // A hidden gun, whether on a blink-off frame or exploding, cannot pick the item up.
    if (! (oo instanceof GunPMS) || !oo.isVisible()) return false;
    return super.AtariHantei(oo);
  }

  public int AtariGun() {
    switch(kind) {
      case 0 :  // P
        point = main.gunPms.powerUp();
        break;
      case 1 :  // S
        point = main.gunPms.speedUp();
        break;
      case 2 :  // M
        point = main.gunPms.homingUp();
        break;
    }
    // 0 means the upgrade was applied and the item vanishes; 1000 switches it to the rising score
    // display.
    if(point == 0) stop();
    else initTokuten();
    return point;
  }

  // キャラクタの獲得度を表示する
  protected void initTokuten() {
    mode = MD_POINT;
    // The score display no longer takes collisions.
    checked = false;
    // point → strへ
    strX = -(AreaFlat.smallFm.stringWidth(String.valueOf(point)) >> 1);
    Xspeed = 0;
    Yspeed =-1;
    cntPoint = 16;
  }

}
