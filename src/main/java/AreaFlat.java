/*
 * The applet itself: it builds the sprites and scenes in init, runs one frame of the title, play
 * or ending every FRAME_TIME ms on its own thread, paints through an off-screen image and hands
 * the AWT 1.0 events on to the ship and the scenes. GunPMS reads MODE_GAME too. Sounds
 * are loaded from beside the applet the first time they are played.
 */
import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Polygon;

/**
 * AREA FLAT 本体
 */
public class AreaFlat extends Applet implements Runnable {
	/**
	 * Set once in init from the applet's size; being static, other classes can read them, and
	 * paint sizes the off-screen image from them.
	 */
	public static int		width,height;		// 画面サイズ
	public static Font		titleFont,mediumFont,smallFont,bigFont,lankingFont;
	public static FontMetrics	titleFm,mediumFm,smallFm,bigFm,lankingFm;
	public static final Color	col_black=Color.black,col_white=Color.white,col_gray=Color.gray,
			col_lightGray=Color.lightGray,col_darkGray=Color.darkGray,col_red=Color.red,
			col_pink=Color.pink,col_orange=Color.orange,col_yellow=Color.yellow,
			col_green=Color.green,col_cyan=Color.cyan,col_magenta=Color.magenta;

	public MSManager	msm;
	public Stage		stage;
	public GunPMS		gunPms;
	public ScoreList	sl;
	public StarManager	starM;
	protected Title		title;
	protected Ending	ending;

	public int	score;			// 得点
	public int	left;			// 残り自機数
	public int	mode;			// 場面
	public int	cntTama,nowMaxTama;	// 敵弾の数、今出せる数
	public int	itemKind;		// 次のアイテムの種類
	public int	lang;			// 0:日本語 1:英語

	/**
	 * Only these three mode values are ever set; nextFrame, paint and mouseDown switch on them,
	 * and in title or ending mode the stars are drawn but not moved.
	 */
	protected static final int	MODE_TITLE=0;
	protected static final int	MODE_GAME=5;		// GunPMS が見る値
	protected static final int	MODE_ENDING=9;
	protected static final int	MAX_LEFT=3;			// 予備の自機数
	protected static final int	FRAME_TIME=40;		// 1フレームの時間(ms)
	protected static final int	SUU_STAR=60;

	// 効果音 0:ショット 1:爆発 2:防御、それ以降は BGM 0:タイトル 1:ゲーム 2:ボス 3:クリア 4:ゲームオーバー
	protected static final String[]	SOUND_FILE={"shot.au","bomb.au","guard.au",
			"bgm_title.au","bgm_game.au","bgm_boss.au","bgm_clear.au","bgm_over.au"};
	/**
	 * Sound numbers below SUU_SE are effects; BGM number no is index SUU_SE+no in SOUND_FILE, so
	 * playBgm(2) plays index 5, "bgm_boss.au".
	 */
	protected static final int	SUU_SE=3;
	/**
	 * Each entry stays null until getClip first asks for that index.
	 */
	protected AudioClip[]	clip=new AudioClip[SOUND_FILE.length];
	protected AudioClip		bgm;

	/**
	 * run keeps looping only while this field holds its own thread, so stop ends the loop by
	 * clearing it, and start makes a new thread only when it is null.
	 */
	private Thread		kicker;
	private Image		offImage;
	private Graphics	offG;

/**
 * 初期化
 */
public void init()	{
	// The size is read only here, so later resizing is not followed.
	width=size().width;
	height=size().height;
	// Calling equals on the literal means a missing parameter (null) leaves lang at 0.
	if("e".equals(getParameter("lang")))	lang=1;

	titleFont=new Font("Dialog",Font.BOLD,48);
	mediumFont=new Font("Dialog",Font.PLAIN,14);
	smallFont=new Font("Dialog",Font.PLAIN,12);
	bigFont=new Font("Dialog",Font.BOLD,28);
	lankingFont=new Font("Dialog",Font.BOLD,14);
	titleFm=getFontMetrics(titleFont);
	mediumFm=getFontMetrics(mediumFont);
	smallFm=getFontMetrics(smallFont);
	bigFm=getFontMetrics(bigFont);
	lankingFm=getFontMetrics(lankingFont);

	// ポリゴンは表の順に読む
	ReadPolygon rp=new ReadPolygon();
	// Fourteen polygons are read in all, and each variable takes whatever the next read returns,
	// so this order must match the table's.
	Polygon gun=rp.read(),homing=rp.read(),item=rp.read(),tama=rp.read();
	Polygon[] teki=new Polygon[6];
	for(int i=0;i<teki.length;i++)	teki[i]=rp.read();
	Polygon hart=rp.read(),cruiser=rp.read(),destroyer=rp.read(),boss=rp.read();

	msm=new MSManager(this);
	gunPms=new GunPMS(gun,homing,col_cyan,this);
	// Each loop adds as many sprites as it runs times under the kind given as addItem's second
	// argument; 40 sprites of kind 203 here.
	for(int i=0;i<40;i++)	msm.addItem(new HahenPMS(this),203);
	for(int i=0;i<4;i++)	msm.addItem(new ItemPMS(item,this),204);
	for(int i=0;i<16;i++)	{
		msm.addItem(new TamaPMS(tama,col_yellow,this),211);
		msm.addItem(new DekaTamaPMS(tama,col_pink,this),212);
		msm.addItem(new RoundPMS(teki[4],col_orange,this),114);
		msm.addItem(new HartPMS(hart,col_pink,this),117);
	}
	for(int i=0;i<4;i++)	msm.addItem(new LaserPMS(tama,col_white,this),213);
	for(int i=0;i<12;i++)	{
		msm.addItem(new MemberPMS(teki[5],col_lightGray,this),120);
		msm.addItem(new DemodoriPMS(teki[0],col_green,this),111);
		msm.addItem(new DemodoriPMS(teki[1],col_orange,this),112);
		msm.addItem(new DriftPMS(teki[2],col_cyan,this),115);
		msm.addItem(new YokotatePMS(teki[3],col_yellow,this),116);
	}
	for(int i=0;i<3;i++)	{
		msm.addItem(new CenterPMS(teki[4],col_red,this),113);
		msm.addItem(new LeaderPMS(teki[5],col_white,this),118);
		msm.addItem(new MhartsMS(this),119);
		msm.addItem(new CruiserPMS(cruiser,col_gray,this),121);
		msm.addItem(new DestroyerPMS(destroyer,col_lightGray,this),122);
	}
	msm.addItem(new BossPMS(boss,col_magenta,this),129);

	// These are built after msm and gunPms, and startTitle comes last because it calls
	// title.Start.
	stage=new Stage(this);
	title=new Title(this);
	ending=new Ending(this);
	sl=new ScoreList(this);
	starM=new StarManager(width,height,SUU_STAR,this);
	startTitle();
}

public void start()	{
	if(kicker==null)	{
		kicker=new Thread(this);
		kicker.start();
	}
}

public void stop()	{
	kicker=null;
	if(bgm!=null)	bgm.stop();
}

public void run()	{
	while(kicker==Thread.currentThread())	{
		nextFrame();
		repaint();
		try	{
			// The sleep comes after the frame's work, so one loop takes 40 ms plus that work.
			Thread.sleep(FRAME_TIME);
		}
		catch(InterruptedException e)	{
		}
	}
}

/**
 * １フレーム進める
 */
public void nextFrame()	{
	switch(mode)	{
	case MODE_TITLE:
		title.Update();
		break;
	case MODE_GAME:
		stage.update();
		msm.update();
		gunPms.update();
		starM.Move(0,40);
		// 最後の自機が止まったらゲームオーバー
		if(mode==MODE_GAME&&gunPms.isEnabled()==false)	endGame();
		break;
	case MODE_ENDING:
		ending.Update();
		break;
	}
}

/**
 * ちらつかないように画面を消さない
 */
public void update(Graphics g)	{
	// Calling paint directly skips the default clear of the screen.
	paint(g);
}

public void paint(Graphics g)	{
	// The image is made at the first paint and then reused at the size read in init.
	if(offImage==null)	{
		offImage=createImage(width,height);
		offG=offImage.getGraphics();
	}
	offG.setColor(col_black);
	offG.fillRect(0,0,width,height);
	starM.Paint(offG);
	switch(mode)	{
	case MODE_TITLE:
		title.Paint(offG);
		break;
	case MODE_GAME:
		msm.paint(offG);
		gunPms.paint(offG);
		offG.setColor(col_white);
		offG.setFont(smallFont);
		// Using the font's ascent as the baseline puts the top of the text at the top edge.
		offG.drawString("SCORE "+score+"   LEFT "+left+"   AREA "+stage.getArea()+"%",4,smallFm.getAscent());
		break;
	case MODE_ENDING:
		ending.Paint(offG);
		break;
	}
	g.drawImage(offImage,0,0,this);
}

/**
 * ゲーム開始
 */
protected void startGame()	{
	score=0;
	left=MAX_LEFT;
	cntTama=0;
	itemKind=0;
	stage.init();
	gunPms.init();
	gunPms.start();
	// The mode switches only after stage and ship are reset, so nextFrame, which runs on its own
	// thread, does not update the game before then.
	mode=MODE_GAME;
	playBgm(1);
	requestFocus();		// 名前入力の後でもキーが自機に届くように
}

/**
 * ゲーム終了（エンディングへ）
 */
public void endGame()	{
	mode=MODE_ENDING;
	ending.Start();
}

/**
 * タイトルへ
 */
public void startTitle()	{
	mode=MODE_TITLE;
	title.Start();
	playBgm(0);
}

/**
 * 効果音 0:ショット 1:爆発 2:防御
 */
public void soundPlay(int no)	{
	getClip(no).play();
}

/**
 * BGM 0:タイトル 1:ゲーム 2:ボス 3:クリア 4:ゲームオーバー
 */
public void playBgm(int no)	{
	if(bgm!=null)	bgm.stop();
	// Any running BGM is stopped first, so asking for the playing track again starts it over.
	bgm=getClip(SUU_SE+no);
	bgm.loop();
}

// 初めて鳴らすときに読み込む
private AudioClip getClip(int no)	{
	// Clips load from the applet's code base, and each file is fetched once and then kept in clip.
	if(clip[no]==null)	clip[no]=getAudioClip(getCodeBase(),SOUND_FILE[no]);
	return clip[no];
}

public boolean mouseDown(Event evt,int x,int y)	{
	switch(mode)	{
	case MODE_TITLE:
		// A click is always consumed on the title, but the game starts only when EndOk(true)
		// allows it.
		if(title.EndOk(true))	startGame();
		return true;
	case MODE_ENDING:
		return ending.mouseDown();
	}
	// In game mode clicks are not handled and go on to the default handling.
	return false;
}

public boolean keyDown(Event evt,int key)	{
	// 名前入力欄へのキーは自機に渡さない
	if(evt.target!=this)	return false;
	gunPms.keyboardEvent(key,true);
	return true;
}

public boolean keyUp(Event evt,int key)	{
	if(evt.target!=this)	return false;
	gunPms.keyboardEvent(key,false);
	return true;
}

public boolean action(Event evt,Object what)	{
	// Every action event goes to the ending, whatever the mode.
	return ending.action(evt,what);
}
}
