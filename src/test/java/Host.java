import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/** Starts AreaFlat as its host does (stub, size, init, start's frame step) and records its sounds. */
class Host {
    final AreaFlat main = new AreaFlat();
    final List<String> sounds = new ArrayList<>();
    private final Frame frame = new Frame();

    Host() throws Exception { this(new URL("http://localhost/")); }

    Host(URL base) {
        Object context = Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] {AppletStub.class, AppletContext.class}, (p, m, a) -> {
                switch (m.getName()) {
                    case "getDocumentBase": case "getCodeBase": return base;
                    case "getAppletContext": return p;
                    case "isActive": return true;
                    case "getAudioClip": return clip(((URL)a[0]).getFile().substring(1));
                    default: return null;
                }
            });
        main.setStub((AppletStub)context);
        main.setSize(400, 480);
        frame.add(main);
        frame.addNotify();
        main.init();
    }

    private AudioClip clip(String name) {
        return (AudioClip)Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {AudioClip.class},
            (p, m, a) -> { sounds.add(m.getName() + " " + name); return null; });
    }

    void frames(int n) { for (int i = 0; i < n; i++) main.nextFrame(); }

    void click() { main.mouseDown(new Event(main, Event.MOUSE_DOWN, null), 200, 240); }

    void key(int key, boolean down) {
        Event e = new Event(main, 0, down ? Event.KEY_PRESS : Event.KEY_RELEASE, 0, 0, key, 0);
        if (down) main.keyDown(e, key); else main.keyUp(e, key);
    }

    /** How many sprites of this pool kind are running. */
    int running(int kind) {
        int n = 0;
        for (int i = 0; i < main.msm.msCount; i++) if (main.msm.msKind[i] == kind && main.msm.ms[i].isEnabled()) n++;
        return n;
    }

    /** The first running sprite of this pool kind, or null. */
    MoveSprite first(int kind) {
        for (int i = 0; i < main.msm.msCount; i++) if (main.msm.msKind[i] == kind && main.msm.ms[i].isEnabled()) return main.msm.ms[i];
        return null;
    }

    /** Runs n frames and counts the sprites of this pool kind that are started in them. */
    int starts(int kind, int n) {
        boolean[] was = new boolean[main.msm.msCount];
        int count = 0;
        for (int f = 0; f < n; f++) {
            main.nextFrame();
            for (int i = 0; i < main.msm.msCount; i++) {
                boolean now = main.msm.msKind[i] == kind && main.msm.ms[i].isEnabled();
                if (now && !was[i]) count++;
                was[i] = now;
            }
        }
        return count;
    }

    /** Paints the applet and counts the pixels of colour c in rows y0 to y1. */
    int pixels(Color c, int y0, int y1) {
        BufferedImage img = new BufferedImage(AreaFlat.width, AreaFlat.height, BufferedImage.TYPE_INT_RGB);
        main.paint(img.getGraphics());
        int n = 0;
        for (int y = y0; y < y1; y++) for (int x = 0; x < AreaFlat.width; x++) if (img.getRGB(x, y) == c.getRGB()) n++;
        return n;
    }

    /** Starts a game from the title with a click. */
    static Host game() throws Exception {
        Host h = new Host();
        h.click();
        return h;
    }
}
