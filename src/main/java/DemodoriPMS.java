/*
 * Runs a three-phase enemy. It flies in diagonally for 16 updates, stops and spins slowly for 30,
 * then fires one shot and flies back along the reversed entry velocity while spinning fast. It
 * removes itself 20 updates later. The entry velocity is kept in movex and movey so the retreat
 * can reverse it exactly. One hit destroys it for 50 points.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Polygon;

/** 出戻り型クラス
 *  上から来て少ししたら戻る
 */
public class DemodoriPMS extends EnemyPMS {
    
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
    /** 前進時のスピード */
    protected int movex, movey;
    
    /** Mainクラスへの参照 */
    private AreaFlat main;
    
    /**
     * コンストラクタ
     * @param p ポリゴン
     * @param col 色
     * @param ap Applet
     */
    DemodoriPMS( Polygon p, Color col, Applet ap) {
        super( p, col, NX, NY, ap );
        
        main = (AreaFlat)ap;
        movex = 0; movey = 0;
    }
    
    /** スタート */
    public void init() {
        super.init();
        
        // An ichi4Area result below 2 keeps Xspeed positive and tilts the body to -π/5; otherwise
        // both are mirrored.
        int ichi4 = ichi4Area( AreaFlat.width, AreaFlat.height );
        
        // Xspeed ranges from 6 to 9, and Yspeed is fixed at 7.
        Xspeed = 6+(int)(Math.random()*4); Yspeed = 7;
        // 右向き・左向き
        if( ichi4 < 2 ) angle = - Math.PI/5;
        else {
            angle = Math.PI/5;
            Xspeed *= -1;
        }
        movex = Xspeed;
        movey = Yspeed;
        
        // 移動に初期化
        movingMode = MVMD_GO;
        // modeTime is decremented before the switch, so with 16 the forward phase lasts 16
        // updates: the 16th brings it to 0 and switches to STOP.
        modeTime = 16;

        super.setMatrix();
    }
    
    /** 移動 */
    public void update() {
        if( enabled ) {
            modeTime--;
            
            // もどり処理
            switch( movingMode ) {
            case MVMD_STOP:
                angle += Math.PI/20;
                // 停止から後退
                if( modeTime <= 0 ) {
                    movingMode = MVMD_RETURN;
                    modeTime = 20;
                    // Negating the saved speeds retraces the approach path, and the shot below
                    // fires exactly once, at this transition.
                    Xspeed = -movex; Yspeed = -movey;
                    // 弾を発射する
                    EnemyPMS.shoot( main, x, y );
                }
                break;
                
            case MVMD_RETURN:
                // Turns π/3 per update throughout the 20-update retreat.
                angle += Math.PI/3;
                // 消滅する
                if( modeTime <= 0 ) stop();
                break;
                
            case MVMD_GO:
                // 前進から停止
                if( modeTime <= 0 ) {
                    movingMode = MVMD_STOP;
                    modeTime = 30;
                    Xspeed = 0; Yspeed = 0;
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
