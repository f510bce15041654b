/*
 * Moves a cruiser that enters from the left or right side with a horizontal speed of 8. After 30
 * updates it starts a swaying course: its angle oscillates around zero, and its velocity is
 * recomputed from that angle each update. Meanwhile it fires three-way spreads every 30 updates.
 * It removes itself once above y -20 and explodes on the hit that finds its 10-point durability at
 * zero, scoring 360.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Polygon;

/** クルーザークラス */
public class CruiserPMS extends EnemyPMS {
    /** クルーザーのサイズ */
    private static final int NX = 128, NY = 40;
    /** 耐久力 */
    private static final int MAX_DEFENCE = 10;
    /** 表面積（耐久力） */
    protected int cntDefence;

    /** 回転スピードの加速度 */
    private static final double SPEED_ANGLE = Math.PI/300;
    /** 回転スピード */
    protected double speedAngle;
    /** 回転スピード（加速度） */
    protected double speedAngle2;

    /** リミット値 */
    private static final int MAX_CTRSTART = 30, MAX_CTRATACK = 300;

    /** タイマ */
    private int ctr;

    /** スタートモード */
    private static final int MODE_START = 1;
    /** 攻撃モード */
    private static final int MODE_ATACK = 3;

    /** 現在のモード */
    private int mode;

    /** Mainクラスへの参照 */
    private AreaFlat main;

    /**
     * コンストラクタ
     * @param p ポリゴン
     * @param col 色
     * @param ap Applet
     */
    CruiserPMS( Polygon p, Color col, Applet ap) {
        super( p, col, NX, NY, ap );
        main = (AreaFlat)ap;
        col2 = AreaFlat.col_white;
    }

    /** Cruiser開始 */
    public void init() {
        super.init();

        // ICHI_LEFT with Xspeed 8 or ICHI_RIGHT with Xspeed -8 is chosen half the time each.
        // StartIchi also receives a second value of 40 to 49.
        int ichi = ICHI_LEFT;
        Xspeed = 8;
        if( Math.random() < 0.5 ) {
            ichi = ICHI_RIGHT;
            Xspeed = -8;
        }
        Yspeed = -1;
        StartIchi( ichi, (int)(Math.random()*10)+40, AreaFlat.width, AreaFlat.height );
        cntDefence = MAX_DEFENCE;
        mode = MODE_START;
        ctr = MAX_CTRSTART;
        angle = 0;
        speedAngle = 0;
        speedAngle2 = SPEED_ANGLE;
        // 右回転と左回転をランダムで
        if( Math.random() < 0.5 ) speedAngle2 = -speedAngle2;

        super.setMatrix();
    }

    /** 移動 */
    public void update() {
        if( enabled ) {
            flgCol = false;
            // モードで分岐
            switch( mode ) {
            case MODE_START:
                ctr--;

                // しばらく移動したら次へ移る
                if( ctr < 0 ) {
                    mode = MODE_ATACK;
                    // ctr restarts at 300, but nothing leaves attack mode on a count; it only
                    // paces firing.
                    ctr = MAX_CTRATACK;
                }
                break;

            case MODE_ATACK:
                // Firing happens at ctr 280, 250, down to 10. Once ctr is negative, Java's
                // remainder is never 20, so firing stops after about 300 updates while the swaying
                // goes on.
                ctr--;

                // 画面外に行ってしまったら自動削除
                if( y < -20 ) {
                    stop();
                    break;
                }

                // 一定間隔で弾を発射
                if( ctr % 30 == 20 ) {
                    // 斜め共に撃ち出す
                    EnemyPMS.shootBig( angle+Math.PI, Math.PI/3, 3, 12, x, y, main );
                }
                // 回転する
                angle += speedAngle;
                // 角度に合わせて進む
                angleToSpeed( angle, -4 );
                // 回転スピードを変更する
                speedAngle += speedAngle2;

                // 加速・減速を反転
                if((angle > 0 && speedAngle2 > 0) || (angle < 0 && speedAngle2 < 0)) speedAngle2 = - speedAngle2;

                // With acceleration +π/300, the angle becomes π/300 on the second update. Positive
                // angle with positive acceleration flips the sign. From then on the acceleration
                // always points back toward zero, swinging the angle around 0.
                break;
            }
        }

        super.update();
    }

    /**
     * 砲台との当たり判定
     * @return 付加する得点
     */
    public int AtariGun() {
        // The first ten hits only flash the ship; the eleventh finds cntDefence at 0 and destroys
        // it.
        if( cntDefence > 0 ) {
            cntDefence--;
            flgCol = true;
            main.soundPlay( 2 );
            return super.AtariGun();
        }
        else {
            // 体力が０になったら、クルーザー爆発
            main.msm.makeHahen( x, y, nx, ny, col, 5 );
            main.soundPlay( 1 );
            stop();
            return super.AtariGun()+360;
        }
    }
}
