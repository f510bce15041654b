/*
 * Base class for enemy polygon sprites, tied to the AreaFlat applet. It places a new enemy half
 * its size outside one edge of a w-by-h field, and it holds the locked flag that homing shots set
 * on the enemy they target. Static helpers take bullets or a laser from main.msm and start them.
 * Subclasses call init(), which clears locked, and then position themselves with StartIchi or
 * ichi4Area.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Polygon;

public class EnemyPMS extends PolygonMoveSprite {

  /**
   * The ICHI_* codes choose the edge that StartIchi places the sprite beyond; ichi4Area also uses
   * them as the values 0-3 of its random draw.
   */
  protected static final int ICHI_UP	= 0; 
  protected static final int ICHI_RIGHT = 1; 
  protected static final int ICHI_DOWN	= 2; 
  protected static final int ICHI_LEFT	= 3; 
  
  /**
   * HomingPMS sets this to true when it locks onto this enemy and false when that shot hits
   * something; init resets it.
   */
  public boolean locked;
  
  private AreaFlat main;

  public EnemyPMS(Polygon mo, Color c, int nx, int ny, Applet m) {
    super(mo, c, nx, ny);
    main = (AreaFlat)m;
  }

  public void init() {
    super.init();
    locked = false;
  }

  /**
   * Reads an edge code and a percentage from consecutive entries of ss and returns the index after
   * them, so a caller can walk a table; e.g. ss={1,30}, ii=0 places the enemy past the right edge,
   * 30% down, and returns 2.
   */
  protected int StartIchi(int[] ss, int ii, int w, int h) {
    StartIchi(ss[ii++], ss[ii++], w, h);
    return ii;
  }

  /**
   * ii is a percentage along the edge, rounded down by integer division; e.g. w=400, ii=25,
   * ICHI_UP gives x=100, y=-ny/2. Unknown codes put the sprite at the origin.
   */
  protected void StartIchi(int s, int ii, int w, int h) {
    switch (s) {
      case ICHI_UP :
        x = w * ii / 100;
        y = -(ny >> 1);
        break;
      case ICHI_RIGHT :
        x = w + (nx >> 1);
        y = h * ii / 100;
        break;
      case ICHI_DOWN :
        x = w * ii / 100;
        y = h + (ny >> 1);
        break;
      case ICHI_LEFT :
        x = -(nx >> 1);
        y = h * ii / 100;
        break;
      default :
        x = 0;
        y = 0;
    }
  }

  /**
   * The draw maps to a different edge: 0 to left, 1 to top-left, 2 to top-right (ii+50 spans
   * 50-99), 3 to right. The bottom is never used, and side starts stay in the upper half. The raw
   * draw is returned.
   */
  protected int ichi4Area(int w, int h) {
    int s = (int)(Math.random() * 4); 
    int ii = (int)(Math.random() * 50);
    switch (s) {
	  case ICHI_UP :
        StartIchi(ICHI_LEFT, ii, w, h);
        break;
      case ICHI_RIGHT :
        StartIchi(ICHI_UP, ii, w, h);
        break;
      case ICHI_DOWN :
        StartIchi(ICHI_UP, ii + 50, w, h);
        break;
      case ICHI_LEFT :
        StartIchi(ICHI_RIGHT, ii, w, h);
        break;
    }
    return s;
  }
  
  public static void shoot(AreaFlat m, int x, int y) {
	// No bullet is fired while the gun is hidden or once cntTama has reached nowMaxTama. The count
	// rises before the pool lookup, so a null item still uses up a slot.
	if (!m.gunPms.isVisible()) return;
	if (m.cntTama >= m.nowMaxTama) return;
	m.cntTama++;
	TamaPMS tama = (TamaPMS)m.msm.getStartItem(211);
	if (tama != null) {
	  tama.init(x, y, m.gunPms.x, m.gunPms.y, 6);
	  tama.start();
	}
  }
  
  /**
   * Spreads kosuu big bullets evenly over wideAngle, centred on angle; e.g. angle=π, wideAngle=π/3,
   * kosuu=3 gives 5π/6, π and 7π/6. A single one goes along angle, so there is no division by zero.
   */
  public static void shootBig(double angle, double wideAngle, int kosuu, int speed, int x, int y, AreaFlat m) {
	double a = angle - (wideAngle / 2d);
	double add = 0;
	if (kosuu == 1) {
	  a = a + (wideAngle / 2d);
	} else add = wideAngle / (kosuu - 1);
	DekaTamaPMS tama;
	for (int i = 0; i < kosuu; i ++) {
      tama = (DekaTamaPMS)m.msm.getStartItem(212);
	  if (tama != null) {
	    tama.init(a, speed, x, y);
	    tama.start();
	  }
	  a = a + add;
	}	 
  }
  
  /**
   * Returns null when the pool had no free laser, so callers must check the result.
   */
  public static LaserPMS shootLaser(AreaFlat m, int x, int y, int dLen, int maxWidth, int maxHeight, double theta) {
    LaserPMS laser = (LaserPMS)m.msm.getStartItem(213);
    if (laser != null) {
      laser.init(x, y, dLen, maxWidth, maxHeight, theta);
      laser.start();
    }	
    return laser;
  }
  
  public int AtariGun() {
	return 0;
  }
  
}
