/*
 * Runs a destroyer that enters from one side with its heading turned away from zero. It turns by
 * π/120 per update while moving along its heading, and stops turning once the angle is within 0.1
 * of zero. It removes itself after passing below the screen. A counter fires a laser along angle+π
 * for 40 of every 50 updates and keeps it following the ship. Collision tests rotate the other
 * sprite's offset by -angle, so the long box is checked along the ship's own axes. It explodes on
 * the hit after ten, scoring 480.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Polygon;

/** デストロイヤー型クラス */
public class DestroyerPMS extends EnemyPMS {
    /** デストロイヤーのサイズ */
    private static final int NX = 36, NY = 112;

    /** 耐久力の最大値 */
    private static final int MAX_DEFENCE = 10;

    /** 表面積（耐久力） */
    protected int cntDefence;

    /** 回転スピード */
    private static final double SPEED_ANGLE = Math.PI/120;

    /** 回転スピード */
    protected double speedAngle;
    /** レーザーのインスタンス */
    protected LaserPMS laser;

    /** 当たり判定のために座標変換するクラスインスタンス */
    private MatrixPolygon mat = new MatrixPolygon();

    /** タイマ */
    private int ctr;

    /** Mainクラスへの参照 */
    private AreaFlat main;

    /** コンストラクタ */
    DestroyerPMS( Polygon p, Color col, Applet ap) {
        super( p, col, NX, NY, ap );

        main = (AreaFlat)ap;
        col2 = AreaFlat.col_white;
    }

    /** デストロイヤー開始 */
    public void init() {
        super.init();
        // 左右どちらかに現れて、中心ぐらいまで直進する
        int ichi = ICHI_LEFT;
        angle = - 2*Math.PI/3;
        speedAngle = SPEED_ANGLE;
        // 左からくる場合は左向き
        if( Math.random() < 0.5 ) {
            ichi = ICHI_RIGHT;
            // The alternative start mirrors both the heading and the turn direction, so the turn
            // always runs toward zero.
            angle = - angle;
            speedAngle = - speedAngle;
        }
        StartIchi( ichi, (int)(Math.random()*20)+5, AreaFlat.width+ny, AreaFlat.height );
        // x is pulled back by half of ny, matching the ny added to the width passed to StartIchi.
        x -= ny>>1;
        // 角度に合わせて進む
        angleToSpeed( angle, 4 );
        cntDefence = MAX_DEFENCE;
        ctr = 0;
        laser = null;
        super.setMatrix();
    }

    /** 移動 */
    public void update() {
        if( enabled ) {
            flgCol = false;
            ctr++;
            // 再度正面を向いて進んで、画面外へ消える
            if( y > AreaFlat.height+NY/2 ) stop();
            else {
                // 正面を向くまで回転しながら進む
                if( angle > 0.1 || angle < -0.1 ) {
                    // From 2π/3 at π/120 per update, the angle gets within 0.1 of zero after about
                    // 77 updates: (2.094 - 0.1) / 0.0262 ≈ 76.2.
                    angle += speedAngle;
                    // 角度に合わせて進む
                    angleToSpeed( angle, 4 );
                }

                // レーザーを発射する
                int rr = ctr % 50;
                // 一定時間経つと発射される
                if( rr == 10 ) {
                    // レーザーが発射されていなかったら、新しく生成
                    if( laser == null ) {
                        // ctr%50 is 10 at ctr 10, 60, 110 and so on, and 0 at 50, 100 and so on,
                        // so each laser lasts 40 updates with a 10-update gap.
                        laser = EnemyPMS.shootLaser(
                        main, x+Xspeed, y+Yspeed, 70, 24, 400, angle+Math.PI );
                    }
                }
                // 一定時間たったら、レーザーを消す
                else if( rr == 0 ) {
                    if( laser != null ) {
                        laser.initEnd();
                        laser = null;
                    }
                }
                // レーザーがあり、発射されていたら、回転と位置を追従させる
                if( laser != null ) {
                    // The laser is placed at the ship position offset by the current velocity.
                    laser.setAngleAndPos( x+Xspeed, y+Yspeed, angle+Math.PI );
                }
            }
        }

        super.update();
    }

    /** レーザーも一緒に解放 */
    public void stop() {
        // レーザーがあったら削除
        if( laser != null ) {
            // Overriding stop ends the laser however the ship is removed, whether it leaves the
            // screen or is destroyed.
            laser.initEnd();
            laser = null;
        }
        super.stop();
    }

    /**
     * スプライトとの当たり判定
     * @return 当たっていたらtrue
     */
    public boolean AtariHantei( MoveSprite ms ) {
        // A disabled sprite on either side never collides.
        if( ms.isEnabled() == false ) return false;
        else if( enabled == false ) return false;

        // msの座標を自分の向きに合わせた座標に変換して渡す
        mat.initMatrix();
        mat.setHenkanAngle( - angle );
        mat.setHenkanPos( x, y );
        // The offset is taken relative to this ship before the -angle rotation undoes the ship's
        // turn.
        int xx = ms.x - x;
        int yy = ms.y - y;
        return AtariHantei( (int)mat.henkanX( xx, yy ),
            (int)mat.henkanY( xx, yy ), ms.nx, ms.ny );
    }


    /** 当たり判定（変換後の引数を渡す） */
    private boolean AtariHantei( int hx, int hy, int hnx, int hny ) {
        // 互いの半分のサイズを足して判定する
        if( hx > x-(hnx>>1)-(nx>>1) && hx < x+(hnx>>1)+(nx>>1) ) {
            // Sprites overlap when their centres differ by less than the summed half sizes on both
            // axes; for a 36-wide box and a 10-wide sprite, hx must lie within 23 of x.
            if( hy > y-(hny>>1)-(ny>>1) && hy < y+(hny>>1)+(ny>>1) ) return true;
        }
        return false;
    }

    /**
     * 砲台との当たり判定
     * @return 付加する得点
     */
    public int AtariGun() {
        if( cntDefence > 0 ) {
            cntDefence--;
            flgCol = true;
            main.soundPlay( 2 );
            return super.AtariGun();
        }
        else {
            // 体力が０になったら、デストロイヤー爆発
            main.msm.makeHahen( x, y, nx, ny*2/3, col, 5 );
            main.soundPlay( 1 );
            stop();
            return super.AtariGun()+480;
        }
    }
}
