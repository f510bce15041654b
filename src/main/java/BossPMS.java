/*
 * Drives the boss through a fixed cycle of modes, one step per update. It descends from the top,
 * then spins with rising and falling speed while swinging around a point near the upper middle. It
 * then stops to turn toward the player's gun and attack, and goes back to spinning. The attacking
 * side flips on every return to spinning, so attack phases alternate between a tracking laser and
 * spread volleys. Gun hits wear down a 400-point durability and tint the body at half and quarter,
 * and the hit that finds it at zero starts a short explosion countdown that ends the game.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Polygon;

/** ボスクラス */
public class BossPMS extends EnemyPMS {
    
    /** ボスのサイズ */
    private static final int NX = 200, NY = 200;
    /** 表面積（体力） */
    private static final int MAX_DEFENCE = 400;
    /** 表面積（体力） */
    protected int cntDefence;
    /** 回転のスピードアップ */
    private static final double SPEED_ANGLE = Math.PI/600;
    /** 回転スピード最低値 */
    private static final double MIN_SPEEDANGLE = Math.PI/300;
    /** 回転スピード最高値 */
    private static final double MAX_SPEEDANGLE = Math.PI/11;
    /** 角度マスク用 */
    private static final double MASK_ANGLE = Math.PI*2;
    
    /** 回転スピード */
    protected double speedAngle;
    /** 回転スピード（加速度） */
    protected double speedAngle2;
    
    /** 攻撃方向 */
    protected double angleAtack;
    /** レーザークラスインスタンス */
    protected LaserPMS laser;
    
    /** リミット値 */
    private static final int MAX_CTREND = 30, MAX_CTRATACK = 90;
    
    /** タイマ */
    private int ctr;
    
    /** スタートモード */
    private static final int MODE_START = 1;
    /** 回転モード */
    private static final int MODE_ROTATE = 2;
    /** 戦闘モード */
    private static final int MODE_ATACK = 3;
    /** 終了モード */
    private static final int MODE_END = 9;
    
    /** 現在のモード */
    private int mode;
    /** 本来の色 */
    private Color trueCol;
    
    
    /** Mainクラス */
    private AreaFlat main;
    
    /**
     * コンストラクタ
     * @param p ポリゴン
     * @param col 色
     * @param ap Applet
     */
    BossPMS(Polygon p, Color col, Applet ap) {
        super( p, col, NX, NY, ap );
        
        main = (AreaFlat)ap;
        col2 = AreaFlat.col_white;
        // trueCol keeps the constructor colour so that init can undo the pink and red tints that
        // AtariGun applies as durability falls.
        trueCol = col;
    }
    
    /** 開始 */
    public void init() {
        super.init();
        // checked is set back to true here because the final hit in AtariGun clears it.
        checked = true;
        
        StartIchi( ICHI_UP, 50, AreaFlat.width, AreaFlat.height );
        Xspeed = 0; Yspeed = 8;
        // AtariGun lowers this by one per hit and explodes only on the hit that finds it at zero,
        // so the boss takes 401 hits in all.
        cntDefence = MAX_DEFENCE;
        mode = MODE_START;
        
        // angle is the body rotation, and angleAtack is added to it whenever aiming or firing, so
        // the attacking side is always angle+angleAtack.
        angle = 0;
        // 攻撃正面は下の方向にする
        angleAtack = Math.PI;
        // The reference is cleared so that the first laser attack phase creates a fresh laser.
        laser = null;
        col = trueCol;
        super.setMatrix();
        
        main.playBgm( 2 );
    }
    
    /** 移動 */
    public void update() {
        if( enabled ) {
            // flgCol is cleared at the start of every update and set only by AtariGun, so it is
            // true only between a hit and the next update.
            flgCol = false;
            // モードで分岐
            switch( mode ) {
            case MODE_START:
                // 一定の位置まで来たら回転処理に移る
                if( y > 100 ) {
                    // initRotate also adds π to angleAtack, so starting from π the first attack
                    // phase runs with angleAtack at 0.
                    initRotate();
                }
                break;
                
            case MODE_ROTATE:
                // ctr is not reset when this mode starts; here it only gives parity for the
                // every-other-update rapid fire, which still alternates when ctr is negative.
                ctr--;
                // 回転処理、適当に動かす
                if( y > 100 ) Yspeed--;
                else Yspeed++;
                // Each speed steps by one unit per update toward y 100 and half the width, so the
                // boss overshoots and swings back and forth around that point rather than
                // settling.
                if( x > AreaFlat.width>>1 ) Xspeed--;
                else Xspeed++;

                // ダメージを与えて高速回転中なら弾を連射、それ以外は時々弾を発射
                if( cntDefence < MAX_DEFENCE/2 &&
                speedAngle > MAX_SPEEDANGLE*2/3 && ctr % 2 == 0 ) {
                    // Rapid fire needs durability below 200 and spin speed above two thirds of the
                    // maximum at once, and the shots leave along the body angle rather than the
                    // attacking side.
                    EnemyPMS.shootBig( angle, 0, 1, 10, x, y, main );
                }
                else if( Math.random() > 0.8 ) EnemyPMS.shoot( main, x, y );
                
                // 回転する
                angle += speedAngle;
                // 回転のスピードを変更する
                speedAngle += speedAngle2;
                
                // 加速・減速を反転
                if( speedAngle >= MAX_SPEEDANGLE ) speedAngle2 = - speedAngle2;

                // スピードが落ち切ったら、戦闘モードへ
                if( speedAngle < MIN_SPEEDANGLE ) initAtack();
                // Spin speed starts at π/300 and grows by π/600 per update, so it reaches the
                // maximum after about 53 updates. The acceleration then flips sign, and speed
                // falls for a similar count until it drops below π/300 and initAtack is called.
                break;
                
            case MODE_ATACK:
                // initAtack set ctr to 90, so this phase lasts about 91 updates before it goes
                // back to spinning.
                ctr--;
                
                // 攻撃から回転に戻る
                if( ctr < 0 ) {
                    initRotate();			// 回転処理に移る
                    // レーザーを消す
                    if( laser != null ) {
                        // initEnd is called before the reference is dropped, so the laser is never
                        // left without that call when the phase ends.
                        laser.initEnd();
                        laser = null;
                    }
                }
                
                // レーザーを発射する
                else {
                    // 正面が自機のほうになるように回転する
                    angle = PolygonMoveSprite.angleToTarget(
                                angle+angleAtack, MIN_SPEEDANGLE, x, y, main.gunPms.x, main.gunPms.y )- angleAtack;
                    // 攻撃方向が反転しているとき
                    if( angleAtack != 0 ) {
                        // 弾だけ発射する
                        if( ctr < 68 && ctr > 22 && ctr % 15 == 10 ) {
                            // Volleys fire only at ctr 55, 40 and 25, the values between 23 and 67
                            // whose remainder by 15 is 10, so each such phase fires three spreads.
                            EnemyPMS.shootBig( angle+angleAtack, Math.PI/3, 4, 14, x, y, main );
                        }
                    }
                    
                    else {
                        // レーザーが発射されていなかったら、新しく生成
                        if( laser == null ) {
                            // π+π gives exactly MASK_ANGLE, so the modulo yields exactly 0 and the
                            // test above reliably picks this laser branch in every other attack
                            // phase. The laser is created once per phase.
                            laser = EnemyPMS.shootLaser( main, x, y, NX/2, NY/2, 360, angle+angleAtack );
                        }
                        // レーザーがあり、発射されていたら、回転と位置を追従させる
                        if( laser != null ) {
                            // Each update moves the laser to the boss centre and the attacking
                            // side, so it sweeps as the boss turns toward the gun.
                            laser.setAngleAndPos( x, y, angle+angleAtack );
                        }
                    }
                }
                break;
                
            case MODE_END:
                // AtariGun set ctr to 30 when durability ran out, so this countdown starts there.
                --ctr;
                
                // タイムアップ
                if( ctr < 0 ) {
                    stop();
                    // ゲームも終わりに
                    main.endGame();
                    return;
                }
                // 爆発処理
                else {
                    // ５回に一回ずつ
                    if( ctr % 5 == 4 ) {
                        // Debris spawns at ctr 29, 24, 19, 14, 9 and 4, six bursts at half the
                        // body size.
                        main.msm.makeHahen( x, y, nx>>1, ny>>1, col, 16 );
                        main.soundPlay( 1 );
                    }
                }
                
                // Returning here skips super.update for the whole explosion countdown, while the
                // other modes fall through to it.
                return;
            }
        }
        
        super.update();
    }
    
    // 回転モードへ移行
    private void initRotate() {
        mode = MODE_ROTATE;
        // The horizontal start speed of 6 is negated when the gun is to the right, so the boss
        // first moves away from the gun's side.
        Xspeed = 6;
        if( main.gunPms.x > x ) Xspeed = -Xspeed;
        Yspeed = 8;
        speedAngle = MIN_SPEEDANGLE;
        speedAngle2 = SPEED_ANGLE;
        // Adds π modulo 2π, which toggles angleAtack between π and 0 each time this runs.
        angleAtack = ( angleAtack + Math.PI )%MASK_ANGLE;
    }
    
    // 攻撃モードへ移行
    public void initAtack() {
        mode = MODE_ATACK;
        // Both speeds are zeroed, so only the angle changes while attacking.
        Xspeed = 0;Yspeed = 0;
        // タイマをセットして一定時間だけ
        ctr = MAX_CTRATACK;
    }
    
    /**
     * 砲台との当たり判定
     * @return int 当たり判定の結果で付加する得点を返す
     */
    public int AtariGun() {
        
        if( cntDefence > 0 ) {
            // Durability drops by exactly one per hit, so each equality test below fires once:
            // pink at 200 remaining, red at 100.
            cntDefence--;
            // 残りの体力に応じて色を変える
            if( cntDefence == MAX_DEFENCE/2 ) col = AreaFlat.col_pink;
            else if( cntDefence == MAX_DEFENCE/4 ) col = AreaFlat.col_red;
            
            flgCol = true;
            main.soundPlay( 2 );
            return super.AtariGun();
        }
        else {
            // 爆発処理
            main.msm.makeHahen( x, y, nx, ny, col, 16 );
            main.soundPlay( 1 );
            // 終了モードへ移行する
            mode = MODE_END;
            ctr = MAX_CTREND;
            // Hiding and clearing checked happen at once, while the END mode keeps update running
            // the explosion countdown.
            visible = false;
            checked = false;
            // レーザーがあったら削除
            if( laser != null ) {
                laser.initEnd();
                laser = null;
            }
            main.stage.completeArea();
            // The killing hit adds 10000 to the base score.
            return super.AtariGun()+10000;
        }
    }
}
