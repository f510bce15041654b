/*
 * Runs the enemy-appearance script in SeqTable as a small interpreter, one step per update tick.
 * Code 0 waits for the next value's number of ticks, 1 opens a repeat block with a count, 2 closes
 * it, -1 ends the script, and any other value is passed to main.msm.StartItem. The constructor
 * dry-runs the script through updateCount to measure its length in ticks, tabLength, from which
 * update, getArea and backAndStop derive progress. The counting pass leaves ixSeqTab on the end
 * marker, so init must run again before play.
 */
import java.applet.Applet;

public class Stage {

	// 演出Tableの構成定義--------------------------------------------------------------
	
	protected static final int KIND_SEQ_WAIT = 0;	// 待つ。引数は待ち時間
	protected static final int KIND_SEQ_FOR = 1;	// Loopの始まり。引数は繰り返し回数
	protected static final int KIND_SEQ_LOOP = 2;	// Loopの終わり。
	// 上記以外の値は　演出予約値。
	protected static final int KIND_SEQ_END = -1;	// 終了記号。

	// Stage演出Table（ 敵出現 ）-----------------------------------------
	protected static final int[] SeqTable = {
		0, 10, 1, 3, 116, 2, 0, 20, 204, 1,
		3, 116, 2, 118, 0, 50, 204, 1, 5, 116,
		2, 0, 20, 1, 5, 116, 2, 118, 0, 50,
		204, 1, 8, 116, 2, 119, 0, 20, 119, 118,
		1, 5, 116, 2, 118, 0, 100, 1, 3, 115,
		2, 1, 3, 111, 2, 0, 20, 204, 1, 5,
		115, 2, 1, 5, 111, 2, 0, 20, 204, 118,
		1, 5, 116, 2, 204, 1, 5, 115, 2, 119,
		1, 5, 111, 2, 0, 120, 1, 8, 117, 2,
		1, 3, 112, 2, 0, 20, 204, 1, 5, 111,
		2, 1, 5, 112, 2, 0, 20, 204, 1, 6,
		111, 2, 1, 6, 112, 2, 0, 20, 204, 1,
		7, 112, 2, 113, 1, 7, 112, 2, 0, 120,
		118, 1, 8, 117, 2, 119, 1, 8, 112, 2,
		0, 20, 204, 119, 1, 8, 111, 2, 119, 0,
		20, 113, 1, 8, 112, 2, 113, 1, 8, 116,
		2, 0, 20, 204, 121, 1, 8, 115, 2, 0,
		20, 121, 1, 8, 111, 2, 121, 0, 20, 204,
		121, 0, 5, 1, 5, 115, 2, 121, 0, 5,
		1, 5, 112, 2, 0, 100, 118, 1, 8, 112,
		2, 0, 20, 204, 122, 0, 70, 204, 1, 8,
		115, 2, 122, 0, 50, 204, 122, 0, 50, 119,
		122, 0, 30, 1, 8, 112, 2, 0, 120, 118,
		1, 8, 112, 2, 0, 20, 204, 204, 1, 3,
		119, 121, 113, 122, 0, 80, 2, 0, 50, 204,
		204, 1, 8, 111, 2, 113, 118, 0, 10, 1,
		8, 115, 2, 1, 8, 111, 2, 204, 119, 0,
		10, 1, 8, 116, 2, 1, 8, 117, 2, 1,
		8, 112, 0, 4, 2, 0, 80, 204, 204, 204,
		129, KIND_SEQ_END
	};

   	/**
   	 * Position of the next code to read; wait and repeat codes also consume the argument after
   	 * them.
   	 */
   	protected int ixSeqTab;	// SeqTable 参照Index

	protected int cntSeqWait;	// 演出 待ち時間カウント

	/**
	 * Index saved by a repeat-start code; a repeat-end code jumps back here while cntSeqLoop stays
	 * above zero.
	 */
	protected  int svIxSeqTab;	// ループ時の始まり Save Index
	protected  int cntSeqLoop;	// 演出 ＲＥＰＥＡＴ時　カウンタ
	/**
	 * cntTab counts ticks played so far; tabLength is the measured script length and is at least
	 * 1, so dividing by it is always allowed.
	 */
	private int cntTab, tabLength;
	private AreaFlat main;
			
	public Stage(Applet ap){
		main = (AreaFlat)ap;

		// 終端までのステップ数を数えておく
		init();
		tabLength = 0;
		// updateCount returns true once it reaches the end marker; the extra increment below
		// counts that final step too.
		while(!updateCount()) {tabLength ++;}
		tabLength ++;
		}// constructor
		

	public void init(){
		ixSeqTab = 0;
		cntSeqWait = 0;
		cntTab = 0;
	}

	public void update(){

		// 待ち時間でなければ　次の命令を実行
		if(cntSeqWait <= 0){
			switch(SeqTable[ixSeqTab]){
			case KIND_SEQ_END:{	// 終端で停止
				// Holding a wait of 1 sends later calls into the else branch, where the end-marker
				// check returns before any count changes.
				cntSeqWait = 1;
				return;
				}
			case KIND_SEQ_WAIT:{
				cntSeqWait = SeqTable[++ixSeqTab];
				ixSeqTab ++;
				break;
				}
			case KIND_SEQ_FOR:{
				cntSeqLoop = SeqTable[++ixSeqTab];
				svIxSeqTab = ixSeqTab;	// SEQ_FOR位置の記憶
				break;
				}
			case KIND_SEQ_LOOP:{
				cntSeqLoop --;

				if(cntSeqLoop <= 0){
					ixSeqTab ++;	// 抜けた
					}
				else{
					ixSeqTab = svIxSeqTab;		// 戻り
					}
				break;
				}
			default:{ // 書式にそぐわない code は 演出コードと見做す。
		  		// Starts the item for this code and steps past it in the same expression.
		  		main.msm.StartItem(SeqTable[ixSeqTab++]);
				}//switchDeep
			}//switch

			// EndCheck
			if(ixSeqTab >= SeqTable.length) {
				main.endGame();
				}

		}// If;
		else{
			if(SeqTable[ixSeqTab] == KIND_SEQ_END){return;}
			cntSeqWait --; 	// delay計測
		}// else;
		
		// 1/16の分解能で stage状態把握
		cntTab ++;
		// Scales progress to 0..16; for example, cntTab 400 with tabLength 800 gives 8.
		main.nowMaxTama = (cntTab * 16 / tabLength);
		
	}

	// 演出を行わずに１ステップ進める。終端に達したら true
	
	public boolean updateCount(){
		boolean gole = false;

		if(cntSeqWait <= 0){
			switch(SeqTable[ixSeqTab]){
			case KIND_SEQ_WAIT:{
				cntSeqWait = SeqTable[++ixSeqTab];
				ixSeqTab ++;
				break;
				}
			case KIND_SEQ_FOR:{
				cntSeqLoop = SeqTable[++ixSeqTab];
				svIxSeqTab = ixSeqTab;	// SEQ_FOR位置の記憶
				break;
				}
			case KIND_SEQ_LOOP:{
				cntSeqLoop --;

				if(cntSeqLoop <= 0){
					ixSeqTab ++;	// 抜けた
					}
				else{
					ixSeqTab = svIxSeqTab;		// 戻り
					}
				break;
				}
			case KIND_SEQ_END:{
				gole = true;
				break;
				}
			default:{ // 書式にそぐわない code は 演出コードと見做す。
				ixSeqTab ++;
				}//switchDeep
			}//switch
		}// If;
		else{
			if(SeqTable[ixSeqTab] == KIND_SEQ_END){return gole;}
			cntSeqWait --; 	// delay計測
		}// else;

		return gole;
	}//

	public int getArea(){
		// 進行度（％）
		return cntTab * 100/ tabLength;
	}

	public void completeArea(){
		cntTab  = tabLength;
	}
	
	/**
	 * Rewinds progress by up to 100 ticks and adds the same amount to the current wait; with
	 * cntTab 60 the rewind is 60, cntTab becomes 0 and the wait grows by 60. Does nothing once the
	 * script has ended.
	 */
	public void backAndStop(){
		if(  SeqTable[ixSeqTab] == KIND_SEQ_END ){return;}
		// 戻しの長さは Max 100 までに制限

		int bk = 100;
		if( cntTab < bk) {
			bk = cntTab;
		}
		cntTab -= bk;
		cntSeqWait += bk;
	}
	
}// Stage
