/*
 * Player ship. keyboardEvent fills keybuf, and each update moves the ship by it within the field,
 * fires straight shots from a fixed pool of ShotMS and launches homing shots on a timer. A hit in
 * Atari takes a life and starts the cntFukkatsu countdown: first an explosion phase, then at
 * LIMIT_CNT_FUKKATSU either a final stop when no lives remain or a reset followed by blinking
 * until zero. Items call powerUp, speedUp and homingUp, which return 1000 when the ship is already
 * capped and 0 otherwise. The ship owns its shots and homing sprites and updates and paints them
 * itself.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Polygon;

public class GunPMS extends PolygonMoveSprite {

  protected static final int NX = 24;
  protected static final int NY = 24;
  // 最大速度
  protected static final int MAX_SPEED = 17;
  /**
   * Pixels moved per update while a direction key is held; it starts at 11 and speedUp adds 3, so
   * it goes 11, 14, 17.
   */
  protected int speed;
  // ショット
  protected static final int MAX_SUU_SHOT = 8;
  protected ShotMS[] shotMs = new ShotMS[MAX_SUU_SHOT];
  protected int shotLevel;
  /**
   * shot() toggles this, so a held fire key fires only on every other update.
   */
  protected boolean flgShot;
  // ホーミングパワー
  protected static final int MAX_SUU_HOMING = 4;
  protected HomingPMS[] homingPms = new HomingPMS[MAX_SUU_HOMING];
  /**
   * Number of unlocked homing slots; only homingPms[0..suuHoming-1] are ever launched, so 0 means
   * none.
   */
  protected int suuHoming;
  /**
   * Frame counter from 0 to 15; a homing shot is tried at 0 and at 8.
   */
  protected int cntHoming;
  // 復活
  protected static final int MAX_CNT_FUKKATSU = 80;
  protected static final int LIMIT_CNT_FUKKATSU = 50;
  /**
   * 0 means alive and hittable; above LIMIT_CNT_FUKKATSU is the explosion phase, and from LIMIT
   * down to 1 the ship blinks and ignores hits.
   */
  protected int cntFukkatsu;
  // キーバッファ
  private static final int SUU_KEY_BUF = 20;
  /**
   * Slots 0-3 hold up/right/down/left for the first key set, and each further block of four
   * repeats the directions for another key set; 16 and 17 fire, and update never reads 18.
   */
  private boolean[] keybuf = new boolean[SUU_KEY_BUF];

  private AreaFlat main;

  public GunPMS(Polygon mo, Polygon hm, Color c, Applet m) {
    super(mo, c, NX, NY);

    main = (AreaFlat)m;

    for (int i = 0; i < MAX_SUU_SHOT; i++) {
      shotMs[i] = new ShotMS(AreaFlat.col_white, m);
    }
    for (int i = 0; i < MAX_SUU_HOMING; i++) {
      homingPms[i] = new HomingPMS(hm, AreaFlat.col_lightGray, m);
    }
  }

  /**
   * Full reset. A respawn calls only initBody, so shots already in flight keep going.
   */
  public void init() {
    initBody();
    initShot();
  }

  public void initBody() {
    speed = MAX_SPEED - 6;
    x = AreaFlat.width >> 1;
    y = AreaFlat.height - NY;
    cntFukkatsu = 0;
    shotLevel = 1;
    suuHoming = 0;
    cntHoming = 0;
    flgShot = true;
    super.setMatrix();
  }

  public void initShot() {
    for (int i = 0; i < MAX_SUU_SHOT; i++) {
      shotMs[i].stop();
    }
    for (int i = 0; i < MAX_SUU_HOMING; i++) {
      homingPms[i].stop();
    }
  }

  public void update() {
    // Shots are updated before the enabled check, so they keep flying after the ship has stopped.
    for (int i = 0; i < MAX_SUU_SHOT; i++) {
      shotMs[i].update();
    }
    for (int i = 0; i < MAX_SUU_HOMING; i++) {
      homingPms[i].update();
    }
    if (enabled) {
      if (cntFukkatsu > 0) {
        cntFukkatsu--;
        // Explosion phase: a burst and a sound on counts 79, 74, … 54, and no collision, movement
        // or firing.
        if (cntFukkatsu > LIMIT_CNT_FUKKATSU) {
          if ((cntFukkatsu % 5)==4) {
            main.msm.makeHahen(x, y, nx, ny, col, 5);
            main.soundPlay(1);
          }
          return;
        } else if (cntFukkatsu == LIMIT_CNT_FUKKATSU) {
        // 新しいGunPMSにする
          // もう終了したらこのまま！
          if (main.left < 0) {
            // main.left went below zero in Atari, so the game is over and the ship stays stopped.
            stop();
            return;
          } else {
            initBody();
            // initBody zeroes the counter; restoring it keeps the blinking phase going.
            cntFukkatsu = LIMIT_CNT_FUKKATSU;
          }
        }
        // 後半
        if (cntFukkatsu == 0) {
          // visible flips on every update while counting down and is left true at zero.
          visible = true;
        } else if (visible == true) {
          visible = false;
        } else {
          visible = true;
        }
      }

      // This runs during blinking as well, but Atari ignores hits while cntFukkatsu is above zero.
      main.msm.atariCheck(this);

      if (keybuf[0] || keybuf[4] || keybuf[8] || keybuf[12]) {
        moveUp();
      }
      if (keybuf[1] || keybuf[5] || keybuf[9] || keybuf[13]) {
        moveRight();
      }
      if (keybuf[2] || keybuf[6] || keybuf[10] || keybuf[14]) {
        moveDown();
      }
      if (keybuf[3] || keybuf[7] || keybuf[11] || keybuf[15]) {
        moveLeft();
      }
      // Fire works only in MODE_GAME, the same mode Atari requires for a hit to count.
      if ((keybuf[16] || keybuf[17]) && main.mode == AreaFlat.MODE_GAME) {
        shot();
      }
      // ホーミングは無条件にAUTO
      shotHoming();
    }
    super.update();
  }

  public void paint(Graphics g) {
    for (int i = 0; i < MAX_SUU_SHOT; i++) {
      shotMs[i].paint(g);
    }
    for (int i = 0; i < MAX_SUU_HOMING; i++) {
      homingPms[i].paint(g);
    }
    // Shots are painted even while the ship itself is hidden.
    if (visible) super.paint(g);
  }

  protected void moveUp() {
    y = y - speed;
    // Each clamp keeps the ship's centre at least half its size from the edge, so the whole ship
    // stays on the field.
    if (y < NY / 2) {
      y = NY / 2;
    }
  }

  protected void moveRight() {
    x = x + speed;
    if (x > AreaFlat.width - NX / 2) {
      x = AreaFlat.width - NX / 2;
    }
  }

  protected void moveDown() {
    y = y + speed;
    if (y > AreaFlat.height - NY / 2) {
      y = AreaFlat.height - NY / 2;
    }
  }

  protected void moveLeft() {
    x = x - speed;
    if (x < NX / 2) {
      x = NX / 2;
    }
  }

  // 各種パワーアップ
  public int powerUp() {
    // 1000 signals that the upgrade is already capped; ItemPMS then shows it as a score.
    if (shotLevel >= 3) return 1000;
    else shotLevel++;
    return 0;
  }
  public int homingUp() {
    if (suuHoming >= MAX_SUU_HOMING) return 1000;
    else suuHoming++;
    return 0;
  }
  public int speedUp() {
    if (speed >= MAX_SPEED) return 1000;
    else speed = speed + 3;
    return 0;
  }

  protected void shot() {
    // The call after a fire only re-arms. flgShot starts true, so the first press fires at once.
    if (!flgShot) {
      flgShot = true;
      return;
    } else flgShot = false;
    // The first idle shot is used; if all eight are busy, nothing fires and no sound plays.
    for (int i = 0; i < MAX_SUU_SHOT; i++) {
      if (!shotMs[i].isEnabled()) {
        shotMs[i].init(x, y - ny, shotLevel);
        shotMs[i].start();
        main.soundPlay(0);
        break;
      }
    }
  }

  // ホーミングショット
  protected void shotHoming() {
    int x2;
    boolean f;
    // E.g. 15 wraps to 0 and launches left of the ship, turned left; 7 becomes 8 and launches
    // right, turned right.
    cntHoming= ++cntHoming % 16;
   switch (cntHoming) {
     case 0 :
       x2 = x - nx;
       f = false;
       break;
     case 8 :
       x2 = x + nx;
       f = true;
       break;
     default :
       return;
   }
   for (int j = 0; j < suuHoming; j++) {
     if (!homingPms[j].enabled) {
       homingPms[j].init(x2, y, f);
       homingPms[j].start();
       return;
     }
   }
   // 空きがなければ次のフレームで再試行
   cntHoming--;
  }

  public boolean getFukkatsu() {
    if (cntFukkatsu <= 0) return false;
    else return true;
  }

  public void Atari(MoveSprite oo) {
    // Items never hurt the ship; they are collected in ItemPMS.AtariGun instead.
    if (oo instanceof ItemPMS) return;
    if (cntFukkatsu <= 0) {
      if (main.mode != AreaFlat.MODE_GAME) return;
      main.msm.makeHahen(x, y, nx << 1, ny << 1, col, 5);
      main.soundPlay(1);
      // Drops two items, i=0 thrown left and i=1 thrown right, as ItemPMS.init reads its third
      // argument.
      for (int i = 0; i < 2; i++) {
        ItemPMS item = (ItemPMS)main.msm.getStartItem(204);
        if (item != null) {
          item.init(x, y, i);
          item.start();
        }
      }
      visible = false;
      cntFukkatsu = MAX_CNT_FUKKATSU;
      main.left--;
      // The stage is sent back only while lives remain; otherwise update stops the ship when the
      // countdown reaches the limit.
      if (main.left >= 0) {
        main.stage.backAndStop();
      }
    }
  }

  public int AtariGun() {
    return 0;
  }

  protected void keyboardEvent(int key, boolean isPressed) {
    // Each key writes one slot while pressed and clears it on release; unlisted keys are ignored.
    switch (key) {
      case Event.UP :
        keybuf[0] = isPressed; 
        break;
      case '8' :
        keybuf[4] = isPressed;
        break;
      case 'i' :
        keybuf[8] = isPressed;
        break;
      case 'I' :
        keybuf[12] = isPressed;
        break;
      case Event.RIGHT :
        keybuf[1] = isPressed; 
        break;
      case '6' :
        keybuf[5] = isPressed;
        break;
      case 'l' :
        keybuf[9] = isPressed;
        break;
      case 'L' :
        keybuf[13] = isPressed;
        break;
      case Event.DOWN :
        keybuf[2] = isPressed; 
        break;
      case '2' :
        keybuf[6] = isPressed;
        break;
      case 'm' :
        keybuf[10] = isPressed;
        break;
      case 'M' :
        keybuf[14] = isPressed;
        break;
      case Event.LEFT :
        keybuf[3] = isPressed; 
        break;
      case '4' :
        keybuf[7] = isPressed;
        break;
      case 'j' :
        keybuf[11] = isPressed;
        break;
      case 'J' :
        keybuf[15] = isPressed;
        break;
      case 'z' :
      case 'Z' :
        keybuf[16] = isPressed;
        break;
      case ' ' :
        keybuf[17] = isPressed;
        break;
      case 'c'    :
        keybuf[18] = isPressed;
        break;
    }
  }

  protected void paintKeybuf(Graphics g){
    g.setColor(AreaFlat.col_cyan);
    g.setFont(AreaFlat.smallFont);
    // Builds a string with the index of each held slot and a dot for each free one, drawn one
    // small-font line above the bottom.
    String s = "key:";
    for (int i = 0; i < SUU_KEY_BUF; i++) {
      if (keybuf[i]) s = s + i;
      else s = s + ".";
    }
    g.drawString(s, 0, AreaFlat.height - AreaFlat.smallFm.getHeight());
  }

  public void clearKeybuf() {
    for (int i = 0; i < SUU_KEY_BUF; i++) keybuf[i] = false;
  }

}
