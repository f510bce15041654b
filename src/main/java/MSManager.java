/*
 * Holds up to 200 sprites, each tagged with a kind number, in fixed arrays. It acts as both the
 * frame loop and an object pool: paint and update go to every entry, and getStartItem/StartItem
 * reuse stopped sprites of a given kind. Entries are never removed, so enabled state marks which
 * ones are live. It also does collision scoring, picks targets and makes fragment bursts.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;

/**
 * MoveSprite の集合を管理するクラス
 */
public class MSManager {
	protected static final int fnlMSSuu=200;		// 1シーンの登場群
	protected MoveSprite	ms[]=new MoveSprite[fnlMSSuu];
	protected int			msKind[]=new int[fnlMSSuu];		// その種類
	protected int			msCount;
	protected MatrixPolygon	mat=new MatrixPolygon();

	private AreaFlat		main;

/**
 * コンストラクタ
 */
public MSManager(Applet parent)	{
	main=(AreaFlat)parent;
	msCount=0;
}
/**
 * MoveSprite[] の集合を登録する
 * @ams MoveSprite[] 集合
 * @kind 種類
 */
public void addItem(MoveSprite ams[],int kind)	{
	int i;
	// Entries past the 200-slot cap are dropped without any signal.
	for(i=0;i<ams.length&&msCount<fnlMSSuu;i++)	{
		ms[msCount]=ams[i];
		msKind[msCount]=kind;
		msCount++;
	}
}
/**
 * MoveSprite を１つ登録する
 * @ams MoveSprite
 * @kind 種類
 */
public void addItem(MoveSprite ams,int kind)	{
	if(msCount<fnlMSSuu)	{
		ms[msCount]=ams;
		msKind[msCount]=kind;
		msCount++;
	}
}

/**
 * 登録されているすべての MoveSprite を停止する
 */
public void StopItems()	{
	for(int i=0;i<msCount;i++)	
		if(ms[i].isEnabled())
			ms[i].stop();
}
/**
 * 登録されている MoveSprite のうち、kind であって停止状態にあるものを返す
 */
public MoveSprite getStartItem(int kind)	{
	MoveSprite	msreturn=null;
	for(int i=0;i<msCount;i++)	{
		// Returns the first stopped sprite of the kind in registration order, or null when all of
		// them are running.
		if(msKind[i]==kind&&ms[i].isEnabled()==false)	{
			msreturn=ms[i];
			break;
		}
	}
	return msreturn;
}
/**
 * 登録されている MoveSprite のうち、kind であって停止状態にあるものを始動させる
 */
public void StartItem(int kind)	{
	for(int i=0;i<msCount;i++)	{
		if(msKind[i]==kind&&ms[i].isEnabled()==false)	{
			ms[i].init();
			ms[i].start();
			break;
		}
	}
}

/**
 * CLASS Sprite をトレース させる
 */
public void paint(Graphics g)	{
	for(int i=0;i<msCount;i++)	{
		ms[i].paint(g);
	}
}

/**
 * CLASS Sprite をトレース させる
 */
public void update()	{
	for(int i=0;i<msCount;i++)	{
		ms[i].update();
	}
}

/**
 * 当たり判定と当たった時の処理の実行
 */
public boolean atariCheck(MoveSprite ms)	{
	int i;
	boolean ataruFlg=false;
	
	// Scans every checked sprite in reverse order. Every one that is hit adds its AtariGun score
	// and is reported to the attacker, so one attacker can hit several sprites at once.
	for(i=msCount-1;i>=0;i--)	{
		if(this.ms[i].checked)	{
			if(this.ms[i].AtariHantei(ms))	{
				main.score+=this.ms[i].AtariGun();
				ataruFlg=true;
				ms.Atari(this.ms[i]);
			}
		}
	}
	return ataruFlg;
}

/**
 * 最も近い Enemy キャラ（停止中は除く）を求める
 * @param x,y 基準点 x,y
 */
public EnemyPMS nearEnemy(int x,int y)	{
	EnemyPMS retEnemy=null;
	// ロックオンされていないものを優先し、なければロックオン済みのうち最も近いもの
	int nearlen=1000;
	int nearlen_lock=1000;
	for(int i=msCount-1;i>=0;i--)	{
		if(ms[i] instanceof EnemyPMS)	{
			EnemyPMS enChk=(EnemyPMS)ms[i];
			if(enChk.isEnabled())	{
				int dx=Math.abs(enChk.x-x);
				int dy=Math.abs(enChk.y-y);
				int len=dx+dy;
				if(enChk.locked==false)	{
					if(len<nearlen)	{
						nearlen=len;
						retEnemy=enChk;
					}
				}
				else if(nearlen==1000&&len<nearlen_lock)	{
					nearlen_lock=len;
					retEnemy=enChk;
				}
			}
		}
	}
	return retEnemy;
}

/**
 * 飛び散っていく破片を作り出す
 * cnt は飛び散る個数
 */
public void makeHahen(int x,int y,int nx,int ny,Color col,int cnt)	{
	int i;
	double x1,y1;
	mat.initMatrix();
	// The first fragment sits ny/4 from the centre at a random angle in [0, π). Each later one is
	// that vector rotated by 2π/cnt, so cnt=3 spreads them 120° apart.
	mat.setHenkanAngle(Math.PI*Math.random());
	x1=mat.henkanX(0.0,ny>>2);
	y1=mat.henkanY(0.0,ny>>2);
	makeHahen1((int)x1,(int)y1,x,y,nx,ny,col);
	mat.initMatrix();
	mat.setHenkanAngle((Math.PI*2)/cnt);
	for(i=1;i<cnt;i++)	{
		double x2=x1;
		double y2=y1;
		x1=mat.henkanX(x2,y2);
		y1=mat.henkanY(x2,y2);
		makeHahen1((int)x1,(int)y1,x,y,nx,ny,col);
	}
}
private void makeHahen1(int ox,int oy,int x,int y,int nx,int ny,Color col)	{
	// Adds -2 to +1 of jitter. The speed is half the offset: for ny=30 the offset is 7, so the
	// speed is about 3.
	ox+=(x+(int)(Math.random()*4.0)-2);
	oy+=(y+(int)(Math.random()*4.0)-2);
	int Xspeed,Yspeed;
	Xspeed=(ox-x)/2;			// 斜めへのスピード設定
	Yspeed=(oy-y)/2;
	// Fragments come from pool kind 203; if none is stopped, this fragment is not shown.
	HahenPMS hahen=(HahenPMS)getStartItem(203);
	if(hahen!=null)	{
		hahen.init(x,y,Xspeed,Yspeed,nx,ny,col);
		hahen.start();
	}
}
}
