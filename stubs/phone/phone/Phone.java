// The phone stand-in: what Android's host, the phone's GPU, screen and touchscreen do for the game.
// It boots AndroidLauncher under Robolectric as a 480x800 portrait phone, plays libGDX's GL thread
// with fixed 1/60 s frames (a GPU that draws nothing, or Mesa's real pixels under xvfb-run when
// PHONE_PIXELS=1), turns taps, drags and the BACK key into Android input events and reads back
// what is on screen, the Android views laid over the game view included.
package phone;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.BufferUtils;
import com.badlogic.gdx.utils.ScreenUtils;
import com.raldanor.totems.android.AndroidLauncher;
import com.raldanor.totems.gameobjects.BoardHole;
import com.raldanor.totems.gameobjects.Diamond;
import com.raldanor.totems.gameworld.GameWorld;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.microedition.khronos.opengles.GL10;

import static org.robolectric.Shadows.shadowOf;

public final class Phone {
    public static final int WIDTH = 480, HEIGHT = 800;
    private static final long FRAME_NANOS = 1_000_000_000L / 60;

    private final boolean realPixels;
    private final GL10 gl10 = NoopGl.gl10();
    private ActivityController<AndroidLauncher> controller;
    private AndroidGraphics graphics;

    private Phone(boolean realPixels) {
        this.realPixels = realPixels;
    }

    /**
     * Starts the app as Android would, then brings up its surface, which creates the game.
     */
    public static Phone boot() {
        ShadowLog.stream = System.out;
        // Robolectric's media player needs details for each source; here every sound and music
        // file claims 60 s of length and prepares with no delay.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        Phone phone = new Phone("1".equals(System.getenv("PHONE_PIXELS")));
        phone.start();
        return phone;
    }

    private void start() {
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        freshProcess();
        graphics = (AndroidGraphics) activity().getGraphics();
        // A device builds its GL on the GL thread once EGL is up; here the GL is handed over, and
        // setup runs on this thread with a fixed 480x800 surface.
        graphics.setGL20(realPixels ? Pixels.gl20(WIDTH, HEIGHT) : NoopGl.gl20());
        invoke(graphics, "setupGL", GL10.class, gl10);
        graphics.onSurfaceChanged(gl10, WIDTH, HEIGHT);
        frame();
    }

    /**
     * The app's process is killed and the launcher opened again. Files and preferences stay.
     */
    public void restart() {
        set(graphics, "running", false);
        // Unlike a real kill, the JVM and its static fields live on; freshProcess resets only two
        // of them.
        controller.pause().stop().destroy();
        start();
    }

    public AndroidLauncher activity() {
        return controller.get();
    }

    public Game game() {
        return (Game) Gdx.app.getApplicationListener();
    }

    public Screen screen() {
        return game().getScreen();
    }

    public void frame() {
        // The backend reads Robolectric's clock, which each frame moves on by 16 ms.
        set(graphics, "lastFrameTime", SystemClock.uptimeMillis() * 1_000_000L - FRAME_NANOS);
        graphics.onDrawFrame(gl10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    public void frames(int count) {
        for (int i = 0; i < count; i++) {
            frame();
        }
    }

    /**
     * Fast-forwarded game time. Each frame also gives the asset loader's thread a millisecond.
     */
    public void waitSeconds(float seconds) {
        // 0.5 s gives 30 frames; anything under 1/120 s rounds to no frame at all.
        for (int i = Math.round(seconds * 60); i > 0; i--) {
            frame();
            pause(1);
        }
    }

    /**
     * Game time that also passes on the wall clock, for what is timed by it.
     */
    public void sleepSeconds(float seconds) {
        // Each frame costs at least 16 ms of wall time, so one second gives at most 63 frames, and
        // fewer when drawing is slow.
        long end = System.nanoTime() + (long) (seconds * 1e9);
        while (System.nanoTime() < end) {
            frame();
            pause(16);
        }
    }

    public void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        frame();
        pause(30);
        touch(MotionEvent.ACTION_UP, x, y);
        frame();
        frame();
    }

    /**
     * Down, a frame, moves spaced in real time so that a fast drag counts as a fling, then up.
     */
    public void drag(float x1, float y1, float x2, float y2) {
        touch(MotionEvent.ACTION_DOWN, x1, y1);
        frame();
        int steps = 10;
        for (int i = 1; i <= steps; i++) {
            // From (0,0) to (100,200), the moves land at (10,20), (20,40) … (100,200), about 10 ms
            // apart.
            pause(10);
            touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / steps, y1 + (y2 - y1) * i / steps);
            frame();
        }
        touch(MotionEvent.ACTION_UP, x2, y2);
        frame();
        frame();
    }

    public void back() {
        // The key events go straight to the activity, with no event times, rather than through the
        // window's input queue.
        activity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        frame();
        frame();
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // There is one pointer and meta state 0, and every event, moves and up included, takes now
        // as its down time, where a device keeps the time of the first down.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        activity().dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Saves the last frame as a PNG. Only real pixels give a picture.
     */
    public void shot(String file) {
        if (!realPixels) {
            throw new IllegalStateException("shot needs real pixels: PHONE_PIXELS=1 under xvfb-run");
        }
        byte[] pixels = ScreenUtils.getFrameBufferPixels(0, 0, WIDTH, HEIGHT, true);
        Pixmap pixmap = new Pixmap(WIDTH, HEIGHT, Pixmap.Format.RGBA8888);
        BufferUtils.copy(pixels, 0, pixmap.getPixels(), pixels.length);
        PixmapIO.writePNG(Gdx.files.absolute(new java.io.File(file).getAbsolutePath()), pixmap);
        pixmap.dispose();
    }

    /**
     * Every visible actor of each stage that the input reaches, in the order they are drawn.
     */
    public List<Item> items() {
        List<Item> items = new ArrayList<>();
        List<Stage> stages = new ArrayList<>();
        collectStages(Gdx.input.getInputProcessor(), stages);
        for (int i = 0; i < stages.size(); i++) {
            for (Actor actor : stages.get(i).getActors()) {
                collect(stages.get(i), i, actor, true, items);
            }
        }
        return items;
    }

    /**
     * The first item whose region, text or kind equals what, or null.
     */
    public Item find(String what) {
        for (Item item : items()) {
            if (what.equals(item.region) || what.equals(item.text) || what.equals(item.kind)) {
                return item;
            }
        }
        return null;
    }

    /**
     * The world of a game screen, or null on any other screen.
     */
    public GameWorld world() {
        Screen screen = screen();
        try {
            // getDeclaredField looks only at the screen's own class, so a gameWorld declared in a
            // superclass also gives null.
            Field field = screen.getClass().getDeclaredField("gameWorld");
            field.setAccessible(true);
            return (GameWorld) field.get(screen);
        } catch (NoSuchFieldException e) {
            return null;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Where a board hole's centre shows, in pixels from the top left.
     */
    public float[] holePoint(int index) {
        GameWorld world = world();
        BoardHole hole = world.getBoardHoles().get(index);
        Vector2 point = world.viewport.project(new Vector2(hole.getX() + hole.getSize().x / 2, hole.getY() + hole.getSize().y / 2));
        // project gives y from the bottom, so a centre at y 600 shows 200 pixels from the top.
        return new float[]{point.x, HEIGHT - point.y};
    }

    /**
     * Drags a diamond from one board hole to another, as a player moves it.
     */
    public void move(int from, int to) {
        float[] start = holePoint(from);
        float[] end = holePoint(to);
        drag(start[0], start[1], end[0], end[1]);
    }

    public String describe() {
        StringBuilder text = new StringBuilder("screen ").append(screen().getClass().getSimpleName()).append('\n');
        for (Item item : items()) {
            text.append(item).append('\n');
        }
        View gameView = graphics.getView();
        ViewGroup layout = (ViewGroup) gameView.getParent();
        for (int i = 0; i < layout.getChildCount(); i++) {
            View view = layout.getChildAt(i);
            // A view counts as an ad once it has a background, which the banner view here sets
            // only when loadAd finds the SDK set up and an ad space id.
            if (view != gameView && view.isShown()) {
                int[] at = new int[2];
                view.getLocationInWindow(at);
                text.append(String.format(Locale.US, "view %s bounds=%d,%d,%dx%d%s\n", view.getClass().getSimpleName(),
                        at[0], at[1], view.getWidth(), view.getHeight(), view.getBackground() != null ? " ad" : " no ad"));
            }
        }
        GameWorld world = world();
        if (world != null) {
            text.append("state ").append(world.getGameState()).append('\n');
            for (int i = 0; i < world.getBoardHoles().size; i++) {
                BoardHole hole = world.getBoardHoles().get(i);
                float[] point = holePoint(i);
                text.append(String.format(Locale.US, "hole %d tap=%.0f,%.0f", i, point[0], point[1]));
                if (hole.getColour() != null) text.append(" colour=").append(hole.getColour());
                if (hole.isBlockedHole()) text.append(" blocked");
                for (Diamond diamond : world.getDiamonds()) {
                    if (diamond.getBoardHole() == hole) {
                        text.append(" diamond=").append(diamond.getColour()).append(diamond.isOnTheHole() ? " landed" : "");
                    }
                }
                text.append('\n');
            }
        }
        return text.toString();
    }

    private static void collectStages(InputProcessor processor, List<Stage> stages) {
        if (processor instanceof Stage) {
            stages.add((Stage) processor);
        } else if (processor instanceof InputMultiplexer) {
            for (InputProcessor child : ((InputMultiplexer) processor).getProcessors()) {
                collectStages(child, stages);
            }
        }
    }

    private static void collect(Stage stage, int stageIndex, Actor actor, boolean parentTouchable, List<Item> items) {
        if (!actor.isVisible()) {
            return;
        }
        boolean touchable = parentTouchable && actor.getTouchable() != Touchable.disabled;
        items.add(new Item(stage, stageIndex, actor, touchable));
        if (actor instanceof Group && !(actor instanceof Button)) {
            for (Actor child : ((Group) actor).getChildren()) {
                collect(stage, stageIndex, child, touchable, items);
            }
        }
    }

    private static String regionName(Drawable drawable) {
        if (drawable instanceof TextureRegionDrawable) {
            TextureRegion region = ((TextureRegionDrawable) drawable).getRegion();
            if (region instanceof TextureAtlas.AtlasRegion) {
                return ((TextureAtlas.AtlasRegion) region).name;
            }
            TextureData data = region.getTexture().getTextureData();
            if (data instanceof FileTextureData) {
                return ((FileTextureData) data).getFileHandle().path();
            }
        }
        return null;
    }

    /**
     * One actor as the player sees it: bounds and tap point in pixels from the top left.
     */
    public static final class Item {
        public final int stage;
        public final String kind, region, text;
        public final int left, top, width, height, tapX, tapY;
        public final boolean touchable;

        private Item(Stage stage, int stageIndex, Actor actor, boolean touchable) {
            this.stage = stageIndex;
            this.kind = actor.getClass().getSimpleName().isEmpty() ? actor.getClass().getSuperclass().getSimpleName()
                    : actor.getClass().getSimpleName();
            this.touchable = touchable;
            Drawable drawable = null;
            String text = null;
            if (actor instanceof Image) {
                drawable = ((Image) actor).getDrawable();
            } else if (actor instanceof Button) {
                Button.ButtonStyle style = ((Button) actor).getStyle();
                drawable = ((Button) actor).isChecked() && style.checked != null ? style.checked : style.up;
                if (actor instanceof TextButton) {
                    text = ((TextButton) actor).getText().toString();
                }
            } else if (actor instanceof Label) {
                text = ((Label) actor).getText().toString();
            }
            this.region = regionName(drawable);
            this.text = text;
            Vector2 a = stage.stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(0, 0)));
            Vector2 b = stage.stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(actor.getWidth(), actor.getHeight())));
            left = Math.round(Math.min(a.x, b.x));
            top = Math.round(Math.min(a.y, b.y));
            width = Math.round(Math.abs(b.x - a.x));
            height = Math.round(Math.abs(b.y - a.y));
            tapX = left + width / 2;
            tapY = top + height / 2;
        }

        @Override
        public String toString() {
            return String.format(Locale.US, "stage %d %s%s%s bounds=%d,%d,%dx%d tap=%d,%d%s", stage, kind,
                    region == null ? "" : " image=" + region, text == null ? "" : " text=\"" + text + "\"",
                    left, top, width, height, tapX, tapY, touchable ? "" : " untouchable");
        }
    }

    /**
     * A new process starts with the program's singletons unset.
     */
    private static void freshProcess() {
        try {
            Field messages = Class.forName("com.raldanor.totems.helpers.messages.Messages").getDeclaredField("instance");
            messages.setAccessible(true);
            messages.set(null, null);
            Field prefs = Class.forName("com.raldanor.totems.helpers.Prefs").getDeclaredField("pref");
            prefs.setAccessible(true);
            prefs.set(null, Gdx.app.getPreferences("stones"));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void invoke(Object target, String name, Class<?> type, Object argument) {
        try {
            Method method = AndroidGraphics.class.getDeclaredMethod(name, type);
            method.setAccessible(true);
            method.invoke(target, argument);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Object target, String name, Object value) {
        try {
            Field field = AndroidGraphics.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
