/*
 * Validates a player name, submits a score to a server script relative to the applet's document
 * base, and turns the resulting message numbers into two lines of text. Positive message numbers
 * mean the exchange finished, and negative ones mean a name error or a failed transfer; checkName
 * returns MSGNO_WAIT when the name may be sent. AddScore stores the rank the server returns in a
 * field, so getMessage1 for MSGNO_OK must come after it to show the right place.
 */
import java.applet.Applet;
import java.io.DataInputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

/*****************
*  スコアリストからデータを収得、表示を行う
********************************/
public class ScoreList {
    public  boolean enabled;
    
    private static final int MSGNO_OK = 1;
    private static final int MSGNO_OUT = 3;
    private static final int MSGNO_WAIT = 2;
    private static final int MSGNO_NOTBEST = 4;
    private static final int MSGNO_OVER = -1;
    private static final int MSGNO_ANY = -2;
    private static final int MSGNO_SEND = -3;
    private static final int MSGNO_ZERO = -4;
    private static final int MSGNO_TIMEOUT = -5;
    private static final String STR_OK = "You are the ";
    private static final String STR_OK2 = " prize!";
    private static final String STR_OUT = "Sorry, You didn't win a prize.";
    private static final String STR_NOTBEST = "Sorry, It isn't your best score.";
    private static final String STR_CLICK = "Click to return";
    private static final String STR_WAIT = "Please wait...";
    private static final String STR_BADNAME1 = "Make it less than ";
    private static final String STR_BADNAME2 = " characters.";
    private static final String STR_BADNAME3 = "The characters which you can input are";
    private static final String STR_BADNAME4 = "a-z or A-Z or 0-9 or blank or hyphen.";
    private static final String STR_BADNAME5 = "Please input your name.";
    private static final String STR_SENDERR1 = "Data transmitting error";
    private static final String STR_SENDERR2 = "Please try it one more time.";
    private static final String STR_SENDERR3 = "It's time out.";
    private static final String CGI_SCORE = "cgi/addScoreAF.cgi";
    private static final int SC_SUU = 300; /*スコアリストの数*/
    private static final int NAME_LEN = 12;

    private AreaFlat main;
    /**
     * Starts at the list size and is overwritten by each parsed AddScore reply.
     */
    protected int rank = SC_SUU; // 順位
    private String[] LANG = {"", "e"};

    /*************************************/
    ScoreList(Applet applet) {
	main = (AreaFlat)applet;
    }

    /**
	順位の文字列を返す
	*/
    protected static String GetLankLayout(int rank){
	// Left-pads to at least three characters and keeps the last three, so 7 becomes "  7" and 1234
	// becomes "234".
	String prize = "   " + rank;
	String st = prize.substring(prize.length() - 3);

	// The suffix follows the last digit, so 21 ends in "st", but 11, 12 and 13 end in "th".
	switch(rank % 100 / 10 == 1 ? 0 : rank % 10){
	case 1: st += "st"; break;
	case 2: st += "nd"; break;
	case 3: st += "rd"; break;
	default: st += "th"; break;
	}
	return st;
    }

    /**
	名前をチェックする
	Shift-JISが変換出来ないので使用文字を限定する
	*/
    public int checkName(String name){
	char[] CBuf = new char[NAME_LEN];
	char ch;
	/*前後の、スペースをはずす*/
	String name2 = name.trim();

	// Limits apply after trimming, so "  abc  " is checked as three characters.
	if(name2.length() > NAME_LEN) return MSGNO_OVER;
	if(name2.length() == 0) return MSGNO_ZERO;
	/*半角英数字とスペースしか使用できない*/
	name2.getChars(0, name2.length(), CBuf, 0);
	for(int i=0;i<name2.length();i++){
	    ch = CBuf[i];
	    if(ch < 'a' || ch > 'z'){
		if(ch < 'A' || ch > 'Z'){
		    if(ch < '0' || ch > '9'){
			if(ch != ' ' && ch != '-'){
			  // Characters outside the allowed set are refused unless lang is 0 and the code is
			  // 256 or above, so in that language non-Latin characters pass.
			  if(main.lang != 0 || ch < 256){
			    return MSGNO_ANY;
			  }
			}
		    }
		}
	    }
	}
	return MSGNO_WAIT; /*送信WAITに切り替え*/
    }

    /***************************
       email結果のメッセージ２を取得する
       ***************************/
    public String getMessage2(int msgno){
	switch(msgno){
	case MSGNO_OVER:
	    return STR_BADNAME1 + NAME_LEN + STR_BADNAME2;
	case MSGNO_ANY:
	    return STR_BADNAME4;
	case MSGNO_ZERO:
	    return STR_BADNAME5;
	case MSGNO_WAIT:
	    return STR_WAIT;
	case MSGNO_SEND:
	case MSGNO_TIMEOUT:
	    return STR_SENDERR2; // MSGNO_TIMEOUTは出力しない
	case MSGNO_OUT:
	case MSGNO_OK:
	case MSGNO_NOTBEST:
	    return STR_CLICK;
	default:
	    return "";
	}
    }
    
    /***************************
       email結果のメッセージ１を取得する
       ****************************/
    public String getMessage1(int msgno){
	switch(msgno){
	case MSGNO_OK:
	    return STR_OK + GetLankLayout(rank) + STR_OK2;
	case MSGNO_OVER:
	case MSGNO_WAIT:
	case MSGNO_ZERO:
	    return "";
	case MSGNO_SEND:
	    return STR_SENDERR1;
	case MSGNO_TIMEOUT:
	    return STR_SENDERR3;
	case MSGNO_ANY:
	    return STR_BADNAME3;
	case MSGNO_OUT:
	    return STR_OUT;
	case MSGNO_NOTBEST:
	    return STR_NOTBEST;
	default:
	    return "";
	}
    }

    public String getWaitMsg2(){
    	return getMessage2(MSGNO_WAIT);
    }
    public String getWaitMsg1(){
    	return getMessage1(MSGNO_WAIT);
    }
    
    public String encode2(String str){
	String encode1, encode2;
	encode2 = "";
	for(int i=0;i<str.length();i++){
	    // Each character is encoded on its own with the platform default encoding; two of the
	    // results are then swapped for fixed escape pairs before being appended.
	    encode1 = URLEncoder.encode(str.substring(i, i+1));
	    if(encode1.equals("%5C")) encode1 = "%81%95"; // バックスラッシュ
	    if(encode1.equals("%3F")) encode1 = "%81%60"; // ?
	    encode2 += encode1;
	}
	return encode2;
    }

    /****************************
       得点をデータベースに送信する
       ***********************************/
    public int AddScore(int score, String name, int area){
       main.showStatus("NOW SENDING ...");
       // Trimmed before cutting, as checkName counts the length, so leading blanks lose nothing.
       name = name.trim();
       // Cut to NAME_LEN, e.g. a 15-character name keeps its first 12.
       if(name.length() > NAME_LEN) name = name.substring(0, NAME_LEN);
       try {
	    // lang must be 0 or 1 to index LANG; any other value throws inside the try and yields
	    // MSGNO_SEND.
	    String rankinfo =  "mode=MODE_KEY_PLACEHOLDER" + "&" + "score=" + String.valueOf(score) 
		+ "&" + "area=" + String.valueOf(area)
		+ "&" + "lang=" + LANG[main.lang]
		+ "&" + "name=" + encode2(name.trim());
	    URL url = new URL(main.getDocumentBase(),
                    CGI_SCORE + "?" + rankinfo);
	    URLConnection con = url.openConnection();
	    con.setDoInput(true);
	    con.setUseCaches (false);

	    DataInputStream inputStream = new DataInputStream (con.getInputStream());
	    // Only the first reply line is read; a missing line or non-numeric text makes parseInt
	    // throw, which also ends as MSGNO_SEND.
	    String output = inputStream.readLine();
	    inputStream.close();
	    rank = Integer.parseInt(output);
            main.showStatus(" ");
	    // Above 300 means off the list, 0 maps to the not-best message and -1 to time-out; every
	    // other value, such as 5, falls through to MSGNO_OK and shows "You are the   5th prize!".
	    if(rank > SC_SUU)  return MSGNO_OUT;
            else if (rank == 0) return MSGNO_NOTBEST;
	    else if (rank == -1)   return MSGNO_TIMEOUT;
	}
	catch(Exception e){
	    System.out.println("ScoreList: Add Score Error: " + "error ");
	    main.showStatus("ScoreList: Add Score Error: " + "error ");
	    return MSGNO_SEND;
	}
	return MSGNO_OK;
    }

    /**************************************
       送信エラーか？
    ****************************************/
    public boolean errorTrans(int msgno){
	// These are the outcomes whose second line asks the player to try again, so a caller can offer
	// a resend.
	if(msgno == MSGNO_SEND || msgno == MSGNO_TIMEOUT) return true;
	return false;
    }

}
