/*
 * Forms the base moving sprite: an integer centre, a size, and a per-update velocity that is
 * applied only while enabled. Subclasses override the hit hooks. MSManager calls AtariHantei on
 * the target first, then AtariGun on the target for its score, then Atari on the attacker.
 */
import java.awt.Graphics;

/**
 * 移動スプライトオブジェクト
 */
public class MoveSprite extends Sprite {
	protected int		x,y;			// 現在の位置
	protected int		nx,ny;			// サイズ
	protected int		Xspeed,Yspeed;	// 移動量
	/**
	 * When false, MSManager.atariCheck skips this sprite.
	 */
	protected boolean	checked;		// 弾などに当たり判定するか

/**
 * コンストラクタ
 */
MoveSprite(int x,int y,int nx,int ny)	{
	this.x=x;
	this.y=y;
	this.nx=nx;
	this.ny=ny;
	checked=true;
}

/**
 * please trace super
 */
public void init()	{
	Xspeed=0;
	Yspeed=0;
}

/**
 * please trace super
 */
public void init(int mem[])	{
	Xspeed=0;
	Yspeed=0;
}

/**
 * 次の移動位置を設定
 */
public void update()	{
	if(enabled)	{
		y+=Yspeed;		// Y方向の移動
		x+=Xspeed;		// X方向の移動
	}
}

/**
 * 再描画
 */
public void paint(Graphics g)	{
}

/**
 * オブジェクトがあたったか否かを判定する
 * ただし、自分と ms（相手）が共に enabled であること
 * 戻り値 true=あたり
 */
public boolean AtariHantei(MoveSprite ms)	{
	if(enabled&&ms.enabled)	{
		// Centre-and-size boxes overlap strictly; with both sizes at 30, a hit needs the centres
		// to be less than 30 apart on each axis.
		if(ms.x>x-(ms.nx>>1)-(nx>>1)&&ms.x<x+(ms.nx>>1)+(nx>>1)&&
				ms.y>y-(ms.ny>>1)-(ny>>1)&&ms.y<y+(ms.ny>>1)+(ny>>1))
			return true;
	}
	return false;
}

/**
 * 攻撃する側用に用意されたルーチン
 * @param ms 攻撃されたキャラ
 * 攻撃した時点の処理
 */
public void Atari(MoveSprite ms)	{
}

/**
 * 攻撃される側用に用意されたルーチン
 * 攻撃された時点の処理
 */
public int AtariGun()	{
	// By default a hit stops the sprite and gives no score.
	stop();
	return 0;
}
}
