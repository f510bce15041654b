/*
 * Hands out polygons one at a time from a fixed integer table, where each shape is stored as a
 * point count followed by that many x,y pairs. A shared static cursor remembers where the next
 * shape starts, so successive read calls return the shapes in table order and each result depends
 * on how many reads came before. Constructing a new instance rewinds that cursor to the first
 * shape for every caller at once.
 */
import java.awt.Polygon;

public class ReadPolygon {
    /*NPとx,y座標のデータを保存する*/
    private static final int[] table = {
		   14,  // NP
                     0, -15,
                    -6,  -6,
                   -15, -20,
                   -15,   5,
                   -25,  15,
                   -18,  20,
                   -12,  15,
                     0,  20,
                    12,  15,
                    18,  20,
                    25,  15,
                    15,   5,
                    15, -20,
                     6,  -6,
                     6,
                    -3,  -3,
                    -3,  15,
                    -9,  21,
                     9,  21,
                     3,  15,
                     3,  -3,
                     4,
                   -10, -10,
                   -10,  10,
                    10,  10,
                    10, -10,
                     4,
                    -1,  -1,
                    -1,   1,
                     1,   1,
                     1,  -1,
                     8,
                   -10, -20,
                   -20, -10,
                   -10,  20,
                   -10,   5,
                    10,   5,
                    10,  20,
                    20, -10,
                    10, -20,
                     6,
                     0,   0,
                   -20, -20,
                   -10,  10,
                     0,  20,
                    10,  10,
                    20, -20,
                     6,
                     0, -21,
                   -21,  -7,
                    -7,   7,
                     0,  21,
                     7,   7,
                    21,  -7,
                     8,
                     0, -20,
                   -20, -10,
                   -20,   2,
                   -10,   0,
                     0,  20,
                    10,   0,
                    20,   2,
                    20, -10,
                     9,
                     0, -12,
                   -20, -20,
                   -20,   0,
                    -8,   4,
                    -6,  20,
                     6,  20,
                     8,   4,
                    20,   0,
                    20, -20,
                    10,
                    -8,  -8,
                    -8, -20,
                   -20, -20,
                    -8,  20,
                    -8,   8,
                     8,   8,
                     8,  20,
                    20, -20,
                     8, -20,
                     8,  -8,
                     6,
                     0,  -8,
                   -12, -20,
                   -20, -10,
                     0,  20,
                    20, -10,
                    12, -20,
                    10,
                     0, -24,
                   -72, -16,
                   -66,  12,
                   -30,  20,
                   -16,   8,
                     0,  24,
                    16,   8,
                    30,  20,
                    66,  12,
                    72, -16,
                     9,
                     0, -72,
                   -24, -66,
                   -24,   6,
                   -16,  72,
                   -10,  66,
                    10,  66,
                    16,  72,
                    24,   6,
                    24, -66,
                    22,
                   -50, -100,
                   -50, -120,
                  -120,  -50,
                  -100,  -20,
                  -120,    0,
                  -100,   20,
                  -120,   50,
                   -50,  120,
                   -32,   92,
                     0,   92,
                   -16,   64,
                    16,   64,
                     0,   92,
                    32,   92,
                    50,  120,
                   120,   50,
                   100,   20,
                   120,    0,
                   100,  -20,
                   120,  -50,
                    50, -120,
                    50, -100
                        }; 
	
    /**
     * Index of the next point count in table; static, so all instances read through one sequence
     * instead of each keeping its own place.
     */
    private static int ix=0; // 現在の位置

    public ReadPolygon() {
	// Rewinds the shared cursor, so creating a reader after some shapes were read makes the next
	// read return the first shape again.
	ix = 0;
    }
       
    /**
	*   tableから現在読み込むべきものをPolygonにして返す
	*/
    public Polygon read(){
	// The entry at the cursor is the point count; for the first shape it is 14, and ix moves on to
	// 1.
	int np = table[ix++];
	// Arrays are sized to exactly np so npoints matches their length; a count of zero would give
	// an empty polygon and consume no coordinates.
	Polygon poly = new Polygon(new int[np], new int[np], np);
	for(int i=0;i<poly.npoints;i++){
	    // Coordinates are stored x first, then y, so each point advances the cursor by two; the
	    // first shape uses entries 1 to 28.
	    poly.xpoints[i] = table[ix++];
	    poly.ypoints[i] = table[ix++];
	}
	// The cursor now sits on the next shape's count, e.g. index 29 holding 6 after the first
	// shape; reading past the final shape indexes beyond the array and throws
	// ArrayIndexOutOfBoundsException.
	return poly;
    }

}
