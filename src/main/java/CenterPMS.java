/*
 * Spawns a centre enemy that enters from the top near the middle. It bounces between x 80 and
 * width-80 while falling and firing now and then, and removes itself once 80 pixels below the
 * screen height. Each init pulls up to eight RoundPMS items from main.msm and links each to this
 * object with its index. One hit destroys it for 200 points.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Polygon;

/** ラウンドの中心となるクラス */
public class CenterPMS extends EnemyPMS {
    /** 砲台のサイズ */
    private static final int NX = 30, NY = 30;
    /** 回転のスピード */
    protected static final double SPEED_ANGLE = Math.PI/20;
    /** ラウンドの個数 */
    public static final int SUU_ROUND = 8;

    /** ラウンドの中心座標を参照するための座標変換クラスのインスタンス  */
    public MatrixPolygon roundMat;

    /** 存在するCenterの数 */
    public static int cntCenter;

    /** Mainクラスへの参照 */
    private AreaFlat main;

    /** コンストラクタ */
    CenterPMS( Polygon p, Color col, Applet ap) {
        super( p, col, NX, NY, ap );
        main = (AreaFlat)ap;

        roundMat = new MatrixPolygon();
        // 周回処理に合わせて回転角を設定
        roundMat.setHenkanAngle( SPEED_ANGLE );
        // cntCenter is static, so every construction zeroes the shared count, while each init adds
        // one to it.
        cntCenter = 0;
    }

    /** 開始処理*/
    public void init() {
        super.init();
        // 上から進行方向左右どちらかにあらわれる
        StartIchi( ICHI_UP, (int)(Math.random()*100), AreaFlat.width>>1, AreaFlat.height );
        // 真ん中へ
        x += AreaFlat.width>>2;
        // StartIchi gets only half the width, and adding a quarter width moves that range toward
        // the middle. y is then raised by 80.
        y -= 80;
        Xspeed = -8; Yspeed  = 4;
        cntCenter++;

        // ラウンドを設定する
        for( int i=0; i < SUU_ROUND; i++ ) {
            // A null result just skips that index, so fewer than eight rounds may be linked.
            RoundPMS ms = (RoundPMS)main.msm.getStartItem( 114 );
            // ラウンドと中心のリンク
            if( ms != null ) {
                ms.init( i, this );
                ms.start();
            }
        }
        super.setMatrix();
    }

    /** 移動 */
    public void update() {
        if( enabled ) {
            // 画面端をはね返る
            if( x < 80 ) {
                // x is clamped to the limit before Xspeed is reversed, so it cannot stay past the
                // edge and flip direction on every update.
                x = 80; Xspeed = -Xspeed;
            }
            if( x > AreaFlat.width-80 ) {
                x = AreaFlat.width-80; Xspeed = -Xspeed;
            }
            // たまに弾を発射する
            if( Math.random() > 0.9 ) EnemyPMS.shoot( main, x, y );

            // 画面外に行ってしまったら消す
            if( y > AreaFlat.height+80 ) stop();
        }
        super.update();
    }

    /**
     * 砲台との当たり判定
     * @return 付加する得点
     */
    public int AtariGun() {
        // あたったら終了
        main.msm.makeHahen( x, y, nx, ny, col, 3 );
        main.soundPlay( 1 );
        stop();
        return super.AtariGun()+200;
    }
}
