/*
 * Checks MatrixPolygon on its own, and then, inside a game started by a click, runs the other
 * sprites. These cover shot lines, aimed and big bullets, the destroyer's laser and turned hit
 * box, formations, items, homing shots and the boss. Sprites are taken from their pools by kind
 * code and placed by hand, with their speeds zeroed where the test needs them still.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Polygon;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Test;

/** The transform, shots, bullets, enemies, items and the boss, run in a game started by a click. */
public class EnemyTest {

    @Test
    public void aTransformSizesThenTurnsThenMoves() {
        MatrixPolygon m = new MatrixPolygon();
        assertEquals(5.0, m.henkanX(5, 6), 0);
        // Tracing (1,1): sizing gives (2,3), and a quarter turn gives (-3,2). Moving by (10,20)
        // then gives (7,22).
        m.setHenkanSize(2, 3);
        m.setHenkanAngle(Math.PI / 2);
        m.setHenkanPos(10, 20);
        assertEquals(7.0, m.henkanX(1, 1), 1e-9);
        assertEquals(22.0, m.henkanY(1, 1), 1e-9);
        Polygon out = new Polygon(new int[1], new int[1], 1);
        // (0,-1) sizes to (0,-3) and turns to (3,0), which after the move is (13,20).
        m.henkan(new Polygon(new int[] {0}, new int[] {-1}, 1), out);
        assertEquals("up turned by pi/2 points to +x", 13, out.xpoints[0]);
        assertEquals(20, out.ypoints[0]);
        m.initMatrix();
        assertEquals(6.0, m.henkanY(5, 6), 0);
    }

    @Test
    public void shotLinesMoveAndDrawWithTheirShot() throws Exception {
        Host h = Host.game();
        ShotMS shot = h.main.gunPms.shotMs[0];
        // A level-1 shot at (200,300) has its first line at 270 after one update, 30 pixels up.
        shot.init(200, 300, 1);
        shot.start();
        shot.update();
        assertEquals(270, shot.lms[0].y);
        BufferedImage img = new BufferedImage(400, 480, BufferedImage.TYPE_INT_RGB);
        shot.paint(img.getGraphics());
        int white = Color.white.getRGB();
        assertEquals(white, img.getRGB(200, 260));
        assertEquals(white, img.getRGB(210, 285));
        assertNotEquals("beyond its level", white, img.getRGB(180, 285));
    }

    @Test
    public void aimedBulletsReachTheShipsSideAndBigOnesSpreadUncounted() throws Exception {
        Host h = Host.game();
        // With nowMaxTama at 1, the second aimed shot is refused.
        h.main.nowMaxTama = 1;
        EnemyPMS.shoot(h.main, 100, 100);
        EnemyPMS.shoot(h.main, 100, 100);
        assertEquals("only nowMaxTama bullets", 1, h.running(211));
        TamaPMS tama = (TamaPMS)h.first(211);
        // From (100,100) toward the ship near (200,470), the bullet heads right and down.
        assertTrue(tama.Xspeed > 0 && tama.Yspeed > 0);
        // A target at the same height gives all the speed to x: 6 and 0.
        tama.init(100, 200, 300, 200, 6);
        assertEquals(6, tama.Xspeed);
        assertEquals(0, tama.Yspeed);

        // Three big bullets of speed 12 are centred on pi, which points down the screen. Their x
        // speeds should come out negative, zero and positive, each falling by at least 10 a frame.
        EnemyPMS.shootBig(Math.PI, Math.PI / 3, 3, 12, 100, 100, h.main);
        List<Integer> xs = new ArrayList<>();
        for (int i = 0; i < h.main.msm.msCount; i++)
            if (h.main.msm.msKind[i] == 212 && h.main.msm.ms[i].isEnabled()) {
                xs.add(h.main.msm.ms[i].Xspeed);
                assertTrue("down", h.main.msm.ms[i].Yspeed >= 10);
            }
        Collections.sort(xs);
        assertEquals(3, xs.size());
        assertTrue("spread " + xs, xs.get(0) < 0 && xs.get(1) == 0 && xs.get(2) > 0);
        // At 12 pixels a frame, 60 frames carry every bullet past the 480 rows. The big ones never
        // touched cntTama.
        h.frames(60);
        assertEquals("off the field", 0, h.running(211) + h.running(212));
        assertEquals(0, h.main.cntTama);
    }

    @Test
    public void aDestroyerFiresAFollowingLaserAndIsHitAlongItsTurnedBox() throws Exception {
        Host h = Host.game();
        // The destroyer's laser is expected to be firing within 10 frames.
        h.main.msm.StartItem(122);
        DestroyerPMS d = (DestroyerPMS)h.first(122);
        h.frames(10);
        assertNotNull(d.laser);
        assertTrue(d.laser.isEnabled());
        h.frames(5);
        // Five frames later the laser points opposite to the destroyer's facing.
        assertEquals(d.angle + Math.PI, d.laser.angle, 1e-9);
        LaserPMS laser = d.laser;
        h.frames(35);
        // The destroyer drops its hold on the laser after 50 frames, and the laser collapses
        // within 5 more.
        assertNull(d.laser);
        h.frames(5);
        assertFalse("collapsed", laser.isEnabled());

        d.x = 200;
        d.y = 200;
        // Turned a quarter turn, the destroyer's box reaches 50 pixels along x but not along y. So
        // (250,200) hits and (200,250) misses.
        d.angle = Math.PI / 2;
        ShotMS shot = h.main.gunPms.shotMs[0];
        shot.init(250, 200, 0);
        shot.start();
        assertTrue(d.AtariHantei(shot));
        shot.init(200, 250, 0);
        assertFalse(d.AtariHantei(shot));
    }

    @Test
    public void aCollapsingLaserShortensItsDrawnBeamWithItsLength() throws Exception {
        Host h = Host.game();
        // A beam along +x from x 10 reaches its full 400 length within 40 frames, which puts the
        // far end at 410.
        LaserPMS laser = EnemyPMS.shootLaser(h.main, 0, 100, 10, 24, 400, Math.PI / 2);
        h.frames(40);
        assertEquals(400, laser.ny);
        laser.initEnd();
        BufferedImage img = new BufferedImage(400, 480, BufferedImage.TYPE_INT_RGB);
        while (true) {
            h.frames(1);
            if (!laser.isEnabled()) break;
            laser.paint(img.getGraphics());
            int min = Integer.MAX_VALUE, max = Integer.MIN_VALUE;
            for (int i = 0; i < laser.poly.npoints; i++) {
                min = Math.min(min, laser.poly.xpoints[i]);
                max = Math.max(max, laser.poly.xpoints[i]);
            }
            // While collapsing, the drawn width follows ny to within a pixel and the far end stays
            // at 410, so the beam shrinks from its near end.
            assertEquals("drawn length", laser.ny, max - min, 1);
            assertEquals("far end", 410, max, 1);
        }
    }

    @Test
    public void formationsBringTheirMembersAndShieldsBlinkBeforeFragments() throws Exception {
        Host h = Host.game();
        // A leader (118) brings four members (120).
        h.main.msm.StartItem(118);
        assertEquals(4, h.running(120));
        MemberPMS m = (MemberPMS)h.first(120);
        ShotMS shot = h.main.gunPms.shotMs[0];
        int score = h.main.score;
        // The first two hits only raise the member's shield. They play the guard sound and score
        // nothing.
        for (int hit = 1; hit <= 2; hit++) {
            shot.init(m.x, m.y, 1);
            shot.start();
            assertTrue(h.main.msm.atariCheck(shot));
            assertTrue("shield " + hit, m.isEnabled() && m.flgCol);
        }
        assertTrue(h.sounds.contains("play guard.au"));
        assertEquals(score, h.main.score);
        int hahen = h.running(203);
        shot.init(m.x, m.y, 1);
        shot.start();
        h.main.msm.atariCheck(shot);
        assertFalse(m.isEnabled());
        // The third hit destroys the member for 110 points and three fragments.
        assertEquals(score + 110, h.main.score);
        assertEquals(hahen + 3, h.running(203));

        h.main.msm.StartItem(113);
        // A centre (113) brings eight rounds (114).
        assertEquals(8, h.running(114));
        h.main.msm.StartItem(119);
        // Kind 119 stops at once, and eight hearts (117) start within the next 45 frames.
        assertEquals("eight hearts", 8, h.starts(117, 45));
        assertEquals(0, h.running(119));
    }

    /** Puts an item of this kind on the ship and runs a frame. */
    static ItemPMS pick(Host h, int kind) {
        // itemKind picks what the next item from the pool gives. Putting the item on the ship and
        // running a frame collects it.
        h.main.itemKind = kind;
        ItemPMS item = (ItemPMS)h.main.msm.getStartItem(204);
        item.init();
        item.start();
        item.x = h.main.gunPms.x;
        item.y = h.main.gunPms.y;
        item.Xspeed = item.Yspeed = 0;
        h.frames(1);
        return item;
    }

    @Test
    public void itemsRaiseShotSpeedAndHomingAndGive1000WhenCapped() throws Exception {
        Host h = Host.game();
        GunPMS gun = h.main.gunPms;
        pick(h, 0);
        // Kind 0 raises the shot level from 1 to 2, and kind 1 lifts the speed from 11 to 14. Kind
        // 2 adds one homing shot, and the collected item leaves the field.
        assertEquals(2, gun.shotLevel);
        pick(h, 1);
        assertEquals(14, gun.speed);
        pick(h, 2);
        assertEquals(1, gun.suuHoming);
        assertEquals(0, h.running(204));
        pick(h, 0);
        pick(h, 1);
        int score = h.main.score;
        // This third kind-0 pickup is past the cap. It gives 1000 instead and turns the item into
        // a rising point marker that lasts 16 frames.
        ItemPMS item = pick(h, 0);
        assertEquals(score + 1000, h.main.score);
        assertTrue(item.isEnabled() && item.mode == ItemPMS.MD_POINT);
        int y = item.y;
        h.frames(16);
        assertTrue("rises", item.y < y);
        h.frames(1);
        assertFalse(item.isEnabled());
        // A capped kind-1 pickup also pays 1000.
        pick(h, 1);
        assertEquals(score + 2000, h.main.score);
    }

    @Test
    public void homingShotsLaunchByThemselvesAndLockTheNearestEnemy() throws Exception {
        Host h = Host.game();
        pick(h, 2);
        // The ship is near (200,470), so (300,300) is about 197 away and (50,100) about 399.
        DemodoriPMS far = place(h, 50, 100), near = place(h, 300, 300);
        HomingPMS homing = h.main.gunPms.homingPms[0];
        // The homing shot is expected to launch within 16 frames without any key pressed.
        for (int i = 0; i < 16 && !homing.isEnabled(); i++) h.frames(1);
        assertTrue(homing.isEnabled());
        assertTrue("up and right", homing.Xspeed > 0 && homing.Yspeed < 0);
        assertSame(near, homing.target);
        assertTrue(near.locked);
        assertFalse(far.locked);
        // It should bring down the locked enemy within 40 frames, for 50 points.
        for (int i = 0; i < 40 && near.isEnabled(); i++) h.frames(1);
        assertFalse(near.isEnabled());
        assertEquals(50, h.main.score);
    }

    static DemodoriPMS place(Host h, int x, int y) {
        DemodoriPMS d = (DemodoriPMS)h.main.msm.getStartItem(111);
        d.init();
        d.start();
        d.x = x;
        d.y = y;
        d.Xspeed = d.Yspeed = d.movex = d.movey = 0;
        return d;
    }

    @Test
    public void theBossSpinsFiresWearsDownAndItsEndClearsTheArea() throws Exception {
        Host h = Host.game();
        // Moving the sequence index to the end keeps the stage from starting anything more.
        h.main.stage.ixSeqTab = Stage.SeqTable.length - 1;
        h.main.msm.StartItem(129);
        BossPMS boss = (BossPMS)h.first(129);
        assertEquals("loop bgm_boss.au", h.sounds.get(h.sounds.size() - 1));
        boolean laser = false, volley = false;
        // left is refilled each frame, so within 500 frames the boss must both fire a laser and
        // have at least four big bullets flying.
        for (int i = 0; i < 500 && !(laser && volley); i++) {
            h.main.left = AreaFlat.MAX_LEFT;
            h.frames(1);
            laser |= h.running(213) > 0;
            volley |= h.running(212) >= 4;
        }
        assertTrue("laser", laser);
        assertTrue("volleys", volley);
        assertNotEquals(0, boss.angle, 0);

        // The boss turns pink after 200 hits and red after 300, and is still shown after 400.
        for (int i = 0; i < 200; i++) boss.AtariGun();
        assertEquals(AreaFlat.col_pink, boss.col);
        for (int i = 0; i < 100; i++) boss.AtariGun();
        assertEquals(AreaFlat.col_red, boss.col);
        for (int i = 0; i < 100; i++) boss.AtariGun();
        assertTrue(boss.isVisible());
        int score = h.main.score;
        ShotMS shot = h.main.gunPms.shotMs[0];
        // The next hit finishes it. That is worth at least 10000, hides the boss and sets the area
        // to 100.
        shot.init(boss.x, boss.y, 1);
        shot.start();
        h.main.msm.atariCheck(shot);
        assertTrue(h.main.score >= score + 10000);
        assertFalse(boss.isVisible());
        assertEquals(100, h.main.stage.getArea());
        h.main.left = AreaFlat.MAX_LEFT;
        // Thirty-one frames later the clear ending is running with its track looping. After 60
        // more frames the name field is shown.
        h.frames(31);
        assertEquals("MISSION COMPLETE", AreaFlat.MODE_ENDING, h.main.mode);
        assertTrue(h.sounds.contains("loop bgm_clear.au"));
        h.frames(60);
        assertTrue("name entry", AreaFlatTest.findTextField(h).isVisible());
    }
}
