import java.applet.Applet;
import java.awt.Graphics;
import java.util.Date;

public class Title {
	private static final String titleStr = "AREA FLAT";
	private static final String strSub = "Mission: Destroy the final weapon";
	private static final String strClick = "Click to start !";
	private static final String STR_COPY = "Copyright ";
	private static final String STR_HN = " SAMPLEWORKS";
	private String strCopyright;
	private static final int YEAR = 1999;

	private int mode;
	private static final int MODE_TITLE = 0; 

	private static final int MODE_LIST = 5;
	private static final int CNT_MAX = 100;
	private int cnt;

  	private AreaFlat main;
    	
  	private int hx, hy;
   	private int hnx, hny;
   	private int titleX, titleY;
   	private int titleIndex, titleLen;
   	
  	public Title(Applet ap){
   		main = (AreaFlat)ap;
   		
   		// 破片の大きさ（一文字分）
     	hnx = AreaFlat.titleFm.stringWidth("A");
     	hny = AreaFlat.titleFm.getHeight();

    	}// Title;
	
	public void Start(){
		mode = MODE_TITLE;
		cnt = CNT_MAX;
		main.msm.StopItems();

		titleX = (AreaFlat.width - AreaFlat.titleFm.stringWidth(titleStr)) >> 1;
    	
		titleY = (AreaFlat.height >> 1) - AreaFlat.titleFm.getHeight();
		
		titleIndex = 0; 
		titleLen = titleStr.length();
		
		// 破片の発生位置
		hx = titleX - (hnx >> 1);
		hy = titleY - (hny >> 2);

		int iyear = getYYYY();

		// The year range is appended only when the current year is later than YEAR.
		strCopyright = STR_COPY + String.valueOf(YEAR);
		if(iyear > YEAR){
			strCopyright += ("-" + String.valueOf(iyear));
			}
		strCopyright += STR_HN;

    	}// Start;
	
	private int getYYYY(){
 		return (new Date()).getYear() + 1900;
   	}// getYYYY;
		
	public void Stop(){
		main.msm.StopItems();
    	}// Stop;

    	public boolean EndOk(boolean flag){
       	    Stop();
       	    return true;
   }// EndOk;

	
	
   public boolean Paint(Graphics g){

	switch(mode){
	case MODE_TITLE:{

		int sFmHeight = AreaFlat.mediumFm.getHeight();
		
		g.setFont(AreaFlat.titleFont);
		g.setColor(AreaFlat.col_cyan);
		g.drawString(titleStr.substring(0, titleIndex), titleX, titleY);

  		g.setFont(AreaFlat.mediumFont);
  		g.setColor(AreaFlat.col_yellow);
  		
 		g.drawString(strSub,
 				(AreaFlat.width - AreaFlat.mediumFm.stringWidth(strSub)) >> 1, 
 				(AreaFlat.height >> 1) );

 		g.setFont(AreaFlat.mediumFont);
  		g.setColor(AreaFlat.col_pink);
  		
 		g.drawString(strClick,
 				(AreaFlat.width - AreaFlat.mediumFm.stringWidth(strClick)) >> 1, 
 				(AreaFlat.height >> 1) + (sFmHeight << 1) );


  	    g.setFont(AreaFlat.mediumFont);
  	    g.setColor(AreaFlat.col_white);
  		
 		g.drawString(strCopyright,
 				(AreaFlat.width - AreaFlat.mediumFm.stringWidth(strCopyright)) >> 1,
 				(AreaFlat.height - sFmHeight));
				

		main.msm.paint(g);

		return true;
		}// case 0
	}// switch
	
	return true;
    }// Paint;


	public void Update(){

	switch(mode){
	case MODE_TITLE:{

		// 一文字ずつ表示
		int div = 50 / titleLen;
		int mod = cnt % div; 

		if((titleIndex < titleLen) && (mod == 0)){
			String s = titleStr.substring(titleIndex, titleIndex + 1);
			// hx moves right by the revealed letter's width before the burst, so each burst
			// follows the title as it grows.
			hx += AreaFlat.titleFm.stringWidth(s);
			titleIndex ++;

			// Spaces add width but produce no fragments.
			if( ! s.equals(" ")){
				main.msm.makeHahen( hx, hy, hnx, hny, AreaFlat.col_cyan, 5);
				}
			}//
		
		main.msm.update();

		cnt --;
    		if(cnt < 0){
    			cnt = CNT_MAX;
    			Start();
   			}//
		break;
		}// MODE_TITLE
	}// switch
    }// Update;
	
    }// Title
