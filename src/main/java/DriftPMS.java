/*
 * Runs a drifting enemy that drops from the top near the middle. It ends its forward run after 15
 * to 22 updates, or earlier once the gun is within 60 pixels horizontally. It then brakes while
 * spinning, and finally launches along its current angle with speed 24 until it leaves the screen.
 * One hit destroys it for 50 points.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Polygon;

/** 漂型クラス
 *  回転しながら進み続ける
 */
public class DriftPMS extends EnemyPMS {
    
    /** 移動モード */
    protected int movingMode;
    /** モード移行までの時間 */
    protected int modeTime;
    
    /** 前進モード */
    private static final int MVMD_GO     =  1;
    /** 停止モード */
    private static final int MVMD_STOP   =  0;
    /** 後退モード */
    private static final int MVMD_RETURN = -1;
    
    /** サイズ */
    private static final int NX = 30, NY = 30;
    /** 回転スピード */
    protected double speedAngle;
    
    /** Mainクラスへの参照 */
    private AreaFlat main;
    
    /**
     * コンストラクタ
     * @param p ポリゴン
     * @param col 色
     * @param ap Applet
     */
    DriftPMS( Polygon p, Color col, Applet ap) {
        super( p, col, NX, NY, ap );
        
        main = (AreaFlat)ap;
    }
    
    /** スタート */
    public void init() {
        super.init();
        
        // 上からほぼまんなかに
        StartIchi( ICHI_UP, (int)(Math.random()*80), AreaFlat.width, AreaFlat.height );
        // Shifts the start right by a tenth of the width.
        x += AreaFlat.width/10;
        Xspeed = 0; Yspeed = 10;
        angle = 0;
        speedAngle = Math.PI/20;
        // The spin direction depends on which half of the screen it starts in.
        if( x < AreaFlat.width>>1 ) speedAngle = - speedAngle;
        
        // 移動に初期化
        movingMode = MVMD_GO;
        modeTime = 15+(int)(Math.random()*8);

        setMatrix();
    }
    
    /** 移動 */
    public void update() {
        if( enabled ) {
            modeTime--;
            
            // もどり処理
            switch( movingMode ) {
            case MVMD_STOP:
                angle += speedAngle;
                // Yspeed drops by one per update and stops at zero, so from 10 it would need 10
                // updates, while this phase lasts only 8 to 11.
                if( Yspeed > 0 ) Yspeed--;
                // 停止から後退
                if( modeTime <= 0 ) {
                    movingMode = MVMD_RETURN;
                    modeTime = 20;
                    // The velocity comes from whatever angle the spin reached, so the exit
                    // direction varies with the stop time.
                    angleToSpeed( angle, 24 );
                }
                break;
                
            case MVMD_RETURN:
                // Removal happens once the 15-pixel half size is wholly past any edge; modeTime is
                // not checked in this mode.
                if( x+15 < 0 || y+15 < 0 ||
                    x-15 > AreaFlat.width || y-15 > AreaFlat.height ) stop();
                break;
                
            case MVMD_GO:
                // 前進から停止
                if( modeTime <= 0 || (
                    main.gunPms.x > x-60 && main.gunPms.x < x+60 )
                ) {
                    movingMode = MVMD_STOP;
                    modeTime = 8+(int)(Math.random()*4);
                }
                break;
            }
        }
        
        super.update();
    }
    
    /**
     * 自機砲台との当たり判定
     * @return 付加する得点
     */
    public int AtariGun() {
        // あたったら終了
        main.msm.makeHahen( x, y, nx, ny, col, 3 );
        main.soundPlay( 1 );
        stop();
        return super.AtariGun() + 50;
    }
}
