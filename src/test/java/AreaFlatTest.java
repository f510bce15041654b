/*
 * Each test builds a Host, which puts a 400 by 480 AreaFlat in a frame, records every sound call
 * as "method file" and steps frames by calling nextFrame directly, with no loop thread. Tests then
 * drive the applet through clicks, key events and sprite pools looked up by kind code. They read
 * the result from fields, from sound records, or from pixels counted after painting into an image.
 * Because the size is fixed, the ship's centre column is 200.
 */
import static org.junit.Assert.*;

import java.awt.Event;
import java.io.File;
import java.util.HashSet;
import java.util.Set;
import javax.sound.sampled.AudioSystem;
import org.junit.Test;

/** The applet's scenes, the ship and the stage, driven through AreaFlat's frame step and events. */
public class AreaFlatTest {

    /**
     * The title's cycle is 100 frames: one letter every five frames, each setting off five
     * fragments of kind 203. The whole title shows once the bursts end. At frame 101 the screen is
     * blank again, and frame 102 bursts the first letter anew.
     */
    @Test
    public void titleRevealsItsLettersWithBurstsAndRestartsEvery100Frames() throws Exception {
        Host h = new Host();
        assertEquals(AreaFlat.MODE_TITLE, h.main.mode);
        // Only rows 0 to 239, the top half, are counted for the cyan title.
        assertEquals(0, h.pixels(AreaFlat.col_cyan, 0, AreaFlat.height / 2));
        h.frames(1);
        assertEquals("the first letter bursts", 5, h.running(203));
        h.frames(4);
        assertEquals(5, h.running(203));
        h.frames(1);
        assertEquals("the second letter bursts", 10, h.running(203));
        // After 60 frames in all, every fragment has run out.
        h.frames(54);
        assertEquals(0, h.running(203));
        assertTrue("the whole title shows", h.pixels(AreaFlat.col_cyan, 0, AreaFlat.height / 2) > 500);
        h.frames(41);
        assertEquals("restarted", 0, h.pixels(AreaFlat.col_cyan, 0, AreaFlat.height / 2));
        h.frames(1);
        assertEquals(5, h.running(203));
    }

    @Test
    public void aClickStartsAGameWithTheShipAtTheBottomCentre() throws Exception {
        Host h = new Host();
        // The click comes mid-animation at frame 30, yet EndOk(true) still lets it start a game.
        h.frames(30);
        h.click();
        assertEquals(AreaFlat.MODE_GAME, h.main.mode);
        assertEquals(0, h.main.score);
        assertEquals(AreaFlat.MAX_LEFT, h.main.left);
        // Fragments still flying from the title are expected to be gone once the game starts.
        assertEquals(0, h.running(203));
        GunPMS gun = h.main.gunPms;
        assertTrue(gun.isEnabled() && gun.isVisible());
        assertEquals(200, gun.x);
        // 200 is half of 400, and the ship rests NY above the bottom of the 480 rows.
        assertEquals(480 - GunPMS.NY, gun.y);
        h.frames(1);
        // Rows 0 to 15 hold the white status line.
        assertTrue("SCORE LEFT AREA line", h.pixels(AreaFlat.col_white, 0, 16) > 40);
    }

    @Test
    public void everyKeySetFliesTheShipAndItStaysOnTheField() throws Exception {
        Host h = Host.game();
        GunPMS gun = h.main.gunPms;
        // The sets are: arrows; the keypad digits 8, 6, 2 and 4; i, l, m and j; and the same
        // letters in capitals. Each maps to up, right, down and left.
        int[][] sets = {{Event.UP, Event.RIGHT, Event.DOWN, Event.LEFT}, {'8', '6', '2', '4'},
            {'i', 'l', 'm', 'j'}, {'I', 'L', 'M', 'J'}};
        // One frame of a held direction moves the ship 11 pixels.
        int[][] moves = {{0, -11}, {11, 0}, {0, 11}, {-11, 0}};
        for (int[] set : sets) {
            for (int d = 0; d < 4; d++) {
                int x = gun.x, y = gun.y;
                h.key(set[d], true);
                h.frames(1);
                h.key(set[d], false);
                assertEquals((char)set[d] + " x", x + moves[d][0], gun.x);
                assertEquals((char)set[d] + " y", y + moves[d][1], gun.y);
            }
        }
        h.frames(1);
        // The sixteen moves cancel out, and a frame with nothing held leaves the ship where it is.
        assertEquals("released", 200, gun.x);
        h.key(Event.DOWN, true);
        h.key(Event.LEFT, true);
        // Twenty frames at 11 pixels is 220, more than the 200 to the edge. The ship is expected
        // to stop with its centre half its size inside the left and bottom edges.
        h.frames(20);
        assertEquals(GunPMS.NX / 2, gun.x);
        assertEquals(480 - GunPMS.NY / 2, gun.y);
    }

    @Test
    public void fireShootsEveryOtherFrameByShotLevelAndAHitScores() throws Exception {
        Host h = Host.game();
        GunPMS gun = h.main.gunPms;
        // Holding any of the three fire keys for three frames should give two shots, on the first
        // and third frames.
        for (int key : new int[] {'z', 'Z', ' '}) {
            gun.init();
            h.key(key, true);
            h.frames(3);
            h.key(key, false);
            int n = 0;
            for (ShotMS s : gun.shotMs) if (s.isEnabled()) n++;
            assertEquals((char)key + " fires on frames 1 and 3", 2, n);
        }
        gun.init();
        // Two power-ups on a fresh ship are expected to give a shot of 7 lines, 60 wide.
        gun.powerUp();
        gun.powerUp();
        h.key('z', true);
        h.frames(1);
        h.key('z', false);
        ShotMS shot = gun.shotMs[0];
        int lines = 0;
        for (LineMoveSprite l : shot.lms) if (l.isEnabled()) lines++;
        assertEquals(7, lines);
        assertEquals(60, shot.nx);

        EnemyPMS enemy = (EnemyPMS)h.main.msm.getStartItem(111);
        enemy.init();
        enemy.start();
        enemy.x = shot.x;
        // The shot climbs 30 pixels a frame, so an enemy standing 30 above it is met on the next
        // frame, and kind 111 is worth 50.
        enemy.y = shot.y - 30;
        enemy.Xspeed = enemy.Yspeed = 0;
        int score = h.main.score;
        h.frames(1);
        assertFalse(enemy.isEnabled());
        assertFalse(shot.isEnabled());
        assertEquals(score + 50, h.main.score);
    }

    @Test
    public void theStageStartsEveryCodeOfItsTableAsAreaAndBulletsRise() throws Exception {
        Host h = Host.game();
        Set<Integer> codes = new HashSet<>();
        // Codes above 100 are sprite kinds. WAIT and FOR take one argument, which the i++ skips.
        // The last entry is left out of the scan.
        for (int i = 0; i < Stage.SeqTable.length - 1; i++) {
            int c = Stage.SeqTable[i];
            if (c > 100) codes.add(c);
            else if (c == Stage.KIND_SEQ_WAIT || c == Stage.KIND_SEQ_FOR) i++;
        }
        Set<Integer> seen = new HashSet<>();
        int area = 0, frames = 0;
        // The loop runs until the boss (129) appears, at most 6000 frames. left is refilled every
        // frame so the game cannot end early.
        while (h.running(129) == 0 && frames++ < 6000) {
            h.main.left = AreaFlat.MAX_LEFT;
            h.frames(1);
            assertEquals(AreaFlat.MODE_GAME, h.main.mode);
            for (int i = 0; i < h.main.msm.msCount; i++)
                if (h.main.msm.ms[i].isEnabled()) seen.add(h.main.msm.msKind[i]);
            area = Math.max(area, h.main.stage.getArea());
        }
        assertTrue("not started: " + codes, seen.containsAll(codes));
        assertTrue(area >= 95);
        assertEquals(15, h.main.nowMaxTama);
    }

    @Test
    public void losingAShipThrowsTwoItemsStepsTheStageBackAndBlinksUnhittable() throws Exception {
        Host h = Host.game();
        // Running the stage alone for 300 frames builds up area. The pools are then emptied and
        // the bullet count zeroed so that only the planted bullet can hit.
        for (int i = 0; i < 300; i++) h.main.stage.update();
        h.main.msm.StopItems();
        h.main.cntTama = 0;
        int area = h.main.stage.getArea();
        GunPMS gun = h.main.gunPms;
        // Moving the ship off centre shows whether it is put back at 200.
        gun.x = 100;
        hitShip(h);
        assertEquals(AreaFlat.MAX_LEFT - 1, h.main.left);
        assertEquals(2, h.running(204));
        assertTrue(h.running(203) > 0);
        assertTrue(h.sounds.contains("play bomb.au"));
        assertFalse(gun.isVisible());
        assertTrue(h.main.stage.getArea() < area);
        // The ship is back 30 frames after the hit, and from then on it blinks, its visibility
        // flipping every frame.
        h.frames(30);
        assertEquals("back at the bottom centre", 200, gun.x);
        boolean shown = gun.isVisible();
        h.frames(1);
        assertNotEquals("blinking", shown, gun.isVisible());
        hitShip(h);
        assertEquals("cannot be hit while blinking", AreaFlat.MAX_LEFT - 1, h.main.left);
        // After 60 more frames it shows steadily and can be hit again.
        h.frames(60);
        assertTrue(gun.isVisible());
        hitShip(h);
        assertEquals(AreaFlat.MAX_LEFT - 2, h.main.left);
    }

    /** Puts an enemy bullet on the ship and runs a frame. */
    static void hitShip(Host h) {
        TamaPMS tama = (TamaPMS)h.main.msm.getStartItem(211);
        GunPMS gun = h.main.gunPms;
        // The bullet starts on the ship with speed 0, so it stays there for the one frame it runs.
        // It is stopped afterwards to free it.
        tama.init(gun.x, gun.y, gun.x, gun.y + 1, 0);
        tama.start();
        h.frames(1);
        tama.stop();
    }

    @Test
    public void theLastShipLostLeadsToGameOverAndBackToTheTitle() throws Exception {
        Host h = Host.game();
        h.main.left = 0;
        hitShip(h);
        // hitShip's frame plus 29 is still in play; game over comes on the 31st frame after the
        // hit.
        h.frames(29);
        assertEquals(AreaFlat.MODE_GAME, h.main.mode);
        h.frames(1);
        assertEquals("GAME OVER", AreaFlat.MODE_ENDING, h.main.mode);
        assertEquals("loop bgm_over.au", h.sounds.get(h.sounds.size() - 1));
        // Yellow pixels in rows 200 to 239 stand for the GAME OVER text.
        assertTrue(h.pixels(AreaFlat.col_yellow, 200, 240) > 100);
        h.frames(60);
        assertEquals(AreaFlat.MODE_TITLE, h.main.mode);
        assertFalse(findTextField(h).isVisible());
    }

    static java.awt.TextField findTextField(Host h) {
        for (java.awt.Component c : h.main.getComponents()) if (c instanceof java.awt.TextField) return (java.awt.TextField)c;
        return null;
    }

    @Test
    public void soundsAreLoadedWhenPlayedFromSilentFilesBesideTheApplet() throws Exception {
        for (String f : AreaFlat.SOUND_FILE)
            assertTrue(f, AudioSystem.getAudioInputStream(new File("src/main/web/" + f)).getFrameLength() > 0);
        Host h = new Host();
        assertEquals("[loop bgm_title.au]", h.sounds.toString());
        h.click();
        // A click stops the title track before looping the game track.
        assertEquals("stop bgm_title.au", h.sounds.get(1));
        assertEquals("loop bgm_game.au", h.sounds.get(2));
        h.key('z', true);
        h.frames(1);
        assertEquals("play shot.au", h.sounds.get(3));
        MemberPMS member = (MemberPMS)h.main.msm.getStartItem(120);
        member.init(100, 100, 0, 0, 0);
        // A hit on a member sets off the guard effect.
        member.AtariGun();
        assertEquals("play guard.au", h.sounds.get(4));
        // stop ends the looping track.
        h.main.stop();
        assertEquals("stop bgm_game.au", h.sounds.get(5));
    }
}
