/*
 * Works as an invisible spawner rather than a drawn sprite. After init picks the top, left or
 * right edge, it releases pooled HartPMS hearts of kind 117 one after another from a starting
 * point that moves, then stops itself.
 */
import java.applet.Applet;

/**
 * ハートの出現を管理するクラス
 */
public class MhartsMS extends MoveSprite {
	protected static final int SUU_MEMBER=8;	// 出現する個数
	protected int	member;
	protected static final int MAX_INTERVAL=4;	// 出現間隔
	protected int	interval;
	private int x0,y0;
	private AreaFlat	main;

/**
 * コンストラクタ
 */
MhartsMS(Applet parent)	{
	super(0,0,1,1);
	checked=false;		// shoot によるあたり判定無し
	main=(AreaFlat)parent;
}

/**
 * please trace super
 */
public void init()	{
	super.init();

	member=0;
	interval=0;
	// Starting from the top puts the point near mid-width, while starting from a side puts it a
	// quarter-height down, just outside the screen.
	switch((int)(Math.random()*3.0))	{
	case 0:			// 上
		x0=(AreaFlat.width>>1)+((int)(Math.random()*2.0))-1;
		y0=-15;
		break;
	case 1:			// 左
		x0=-15;
		y0=(AreaFlat.height>>2);
		break;
	case 2:			// 右
		x0=(AreaFlat.width+15);
		y0=(AreaFlat.height>>2);
		break;
	}
}
/**
 * super.update を呼べ！
 */
public void update()	{
	if(enabled)	{
		// Since interval starts at 0, the first heart comes on the first update. After that one
		// comes every 5 updates, because the count runs 4 down to -1. member is counted up before
		// the check, so eight hearts appear and the ninth tick stops the spawner.
		interval--;
		if(interval<0)	{
			member++;
			if(member>SUU_MEMBER)	{
				stop();
			}
			else	{
				interval=MAX_INTERVAL;
				HartPMS hart=(HartPMS)main.msm.getStartItem(117);
				if(hart!=null)	{
					hart.init(x0,y0);
					hart.start();
					// From the top, the spawn point steps 16 outward away from the middle; from a
					// side it steps 16 upward. It only moves when a heart was actually taken from
					// the pool.
					if(y0<0)	{
						if(x0<(AreaFlat.width>>1))
							x0-=16;
						else	x0+=16;
					}
					else	y0-=16;
				}
			}
		}
	}
	super.update();
}
}
