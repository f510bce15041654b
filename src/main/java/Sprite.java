/*
 * The base of every sprite: whether it runs (enabled) and whether it is drawn (visible). A new
 * sprite is stopped; start enables and shows it, stop disables and hides it.
 */

/**
 * スプライトオブジェクト
 */
public class Sprite {
	protected boolean	enabled;		// 動作中か
	protected boolean	visible;		// 表示中か

/**
 * 始動（動作・表示）
 */
public void start()	{
	enabled=true;
	visible=true;
}

/**
 * 停止（動作・表示をやめる）
 */
public void stop()	{
	enabled=false;
	visible=false;
}

public boolean isEnabled()	{
	return enabled;
}

public boolean isVisible()	{
	return visible;
}
}
