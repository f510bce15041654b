/*
 * Runs the screen shown after play ends. For 60 updates it shows GAME OVER, or MISSION COMPLETE
 * when the stage area is 100, while the gun moves up off screen. It then returns to the title or,
 * for a high enough score or a cleared area, switches to name entry. Name entry uses a text field
 * and two buttons added to the applet once and shown only during entry. action checks and submits
 * the name through main.sl, and a click after a successful send or Cancel leads back to the title.
 */
import java.applet.Applet;
import java.awt.Button;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.TextField;

public class Ending {
    
    private static final int TIME_END = 60;
    /**
     * MIN_SCORE is the score threshold for name entry; -1 turns entry off even for a cleared area.
     */
    public int MIN_SCORE = 50000;
    private static final String strGameover	= "GAME OVER";
    private static final String strComplete	= "MISSION COMPLETE !!";
    private static final String STR_LANKING = "Nice play !";
    private static final String STR_NAMEIN  = "Try to input your name.";
    private String strLank;
    private String strNameIn;
    private int ctrEnd;
    /* ランキング画面処理 */
    private int lankX, lankY, nameX, nameY;
    private int lank;
    private int mode;
    private static final int MODE_END  = 0;	private static final int MODE_LIST  = 5;
    
    
    public Ending(Applet ap) {
        main = (AreaFlat)ap;
        
        // The vertical gap is half the height, though StartEntry later sets sizes and positions
        // directly.
        main.setLayout( new FlowLayout( FlowLayout.CENTER, 10, main.height/2 ) );
// 名前の入力
        txtName = new TextField( 12 );
        btnOk = new Button( "OK" );
        btnCancel = new Button( "Cancel" );
        main.add( txtName ); main.add( btnOk ); main.add( btnCancel );
        // The components stay hidden until StartEntry shows them.
        StopEntry();
    }
    
    public void Start() {
        mode = MODE_END;
        ctrEnd = TIME_END;
        main.gunPms.clearKeybuf();
        
        // Music 3 plays for area 100, and music 4 otherwise.
        if( main.stage.getArea() == 100 ) main.playBgm( 3 );
        else main.playBgm( 4 );
    }
    
    public void Stop() {	}
    
    public void StartEntry() {
        strLank = STR_LANKING;
        strNameIn = STR_NAMEIN;
        // Each label is centred by subtracting its pixel width from the applet width and halving;
        // the first line sits two font heights above the middle, the second one height above.
        lankX = (main.width-main.lankingFm.stringWidth( strLank ))/2;
        lankY = main.height/2 - main.lankingFm.getHeight()*2;
        nameX = (main.width-main.lankingFm.stringWidth( strNameIn ))/2;
        nameY = main.height/2 - main.lankingFm.getHeight();
        
    // 入力処理
        txtName.setBackground( AreaFlat.col_white );
        txtName.setForeground( AreaFlat.col_black );
        btnOk.setBackground( AreaFlat.col_gray );
        btnOk.setForeground( AreaFlat.col_black );
        btnCancel.setBackground( AreaFlat.col_gray );
        btnCancel.setForeground( AreaFlat.col_black );
        txtName.resize( main.width/3, main.height*3/32 );
        btnOk.resize( main.width/8, main.height/16 );
        btnCancel.resize( main.width/8, main.height/16 );
        // The text field is width/3 wide and starts at width/2-width/6; the width/8 buttons start
        // at width/2-width/16, so all three are centred, stacked height/8 and height/4 below the
        // middle.
        txtName.move( main.width/2-main.width/6, main.height/2 );
        btnOk.move( main.width/2-main.width/16, main.height/2+main.height/8 );
        btnCancel.move( main.width/2-main.width/16, main.height/2+main.height/4 );
        txtName.show(); btnOk.show(); btnCancel.show();
        txtName.enable(); btnOk.enable(); btnCancel.enable();
        txtName.requestFocus();
        // sended is reset so that mouse clicks do nothing until a submission succeeds.
        sended = false;
    }
    
    public void StopEntry() {
        txtName.hide(); btnOk.hide(); btnCancel.hide();
    }
    
    public boolean EndOk() {
        // ランキング画面のとき
        if( mode == MODE_LIST ) {
            // Update calls EndOk only in MODE_END, so this branch runs only on outside calls.
            main.gunPms.stop();
            return false;
        }
        else {
            // ランキングの挑戦権
            if( MIN_SCORE != -1 && (
            main.score >= MIN_SCORE || main.stage.getArea() >= 100 ) ) {
                // For example, a score of 42000 in a run that reached area 100 still gets name
                // entry.
                mode = MODE_LIST;
                StartEntry();
                return false;
            }
        }
        Stop();
        return true;
    }
    
    public void Paint( Graphics g ) {
        // クリア時には砲台を表示
        if( main.stage.getArea() == 100 ) {
            main.gunPms.paint( g );
        }
        switch( mode ) {
        case MODE_END:
            g.setFont( AreaFlat.bigFont );
            g.setColor( AreaFlat.col_yellow );
            if( main.stage.getArea() == 100 ) {
                g.drawString( strComplete, ( main.width - AreaFlat.bigFm.stringWidth( strComplete ) ) / 2, main.height / 2 );
            }
            else {
                g.drawString( strGameover, ( main.width - AreaFlat.bigFm.stringWidth( strGameover ) ) / 2, main.height / 2 );		}
            break;
        case MODE_LIST:
            g.setFont( AreaFlat.lankingFont );
            g.setColor( AreaFlat.col_yellow );
            g.drawString( strLank, lankX, lankY );
            g.setColor( AreaFlat.col_cyan );
            g.drawString( strNameIn, nameX, nameY );
            break;
        }
    }
    
    public void Update() {
        main.gunPms.update();
        switch( mode ) {
        case MODE_END:
            ctrEnd--;
            // Starting at 60, the 60th update reaches 0 and calls EndOk; if entry starts, the mode
            // becomes LIST and this countdown no longer runs.
            if( ctrEnd <= 0 ) {
                if( EndOk() ) main.startTitle();
            }
            main.starM.Move(0,100);
            // 自機を画面外へ移動させる
            if( main.gunPms.getFukkatsu() == false ) {
                // The gun rises 24 per update until y+ny is no longer above 0, and only while
                // getFukkatsu is false.
                if( main.gunPms.y + main.gunPms.ny > 0 ) main.gunPms.y -= 24;
            }
            break;
        case MODE_LIST:
            main.starM.Move(0,100);
            break;
        }
    }

    /** ランキングテキスト用フィールド */
    private TextField txtName;
    private Button btnOk, btnCancel;
    private boolean sended;
    private AreaFlat main ;
    
    public boolean mouseDown() {
        // A click leaves for the title only after a successful submission.
        if( sended ) {
            StopEntry();
            Stop();
            main.startTitle();
            return true;
        }
        return false;
    }
    
    public boolean action( Event evt, Object what ) {
        // ボタンが押されたとき
        if( evt.target instanceof Button ) {
            // ボタンが無効な場合
            if( btnOk.isEnabled() == false ) return true;

            // ＯＫボタンなら、名前とスコアを登録する
            if( ((String)what).equals( btnOk.getLabel() ) ) {
                // For button events, what holds the pressed label; matching OK's label submits,
                // and any other button is treated as Cancel.
                String name = txtName.getText();
                
                // 名前のチェック
                int code = main.sl.checkName( name );
                setMessage( code );
                // A negative code rejects the name: the message is shown and focus returns to the
                // field.
                if( code < 0 ) {
                    txtName.requestFocus();
                    return true;
                }
                
                // All inputs are disabled before AddScore, so while OK is disabled any further
                // button press is ignored by the check above.
                txtName.disable(); btnOk.disable(); btnCancel.disable();
                main.repaint();
                // 名前を追加し、画面に表示
                code = main.sl.AddScore( main.score, name, main.stage.getArea() );
                setMessage( code );
                // エラーじゃなかったらもう終わり（ボタンはお終い)
                if( main.sl.errorTrans( code ) == false ) sended = true;
                else {
                    // On an error, only the buttons come back, so the text field stays disabled
                    // and a retry resends the same name.
                    btnOk.enable(); btnCancel.enable();
                    btnOk.requestFocus();
                }
            }
            else {
                StopEntry();
                Stop();
                main.startTitle();
            }
            return true;
        }
        // Events from anything but a button are not consumed.
        return false;
    }
    
    // メッセージを受け取る
    private void setMessage( int code ) {
        // Only the x positions are recomputed; the y positions set in StartEntry are kept.
        strNameIn = main.sl.getMessage2( code );
        nameX = (main.width-main.lankingFm.stringWidth( strNameIn ))/2;
        strLank = main.sl.getMessage1( code );
        lankX = (main.width-main.lankingFm.stringWidth( strLank ))/2;
    }
}
