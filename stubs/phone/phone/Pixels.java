// Part of the phone stand-in: a GPU with real pixels. Under xvfb-run, a hidden GLFW window of the
// phone's size is made current on this thread and Mesa draws into it through libGDX's desktop GL.
package phone;

import com.badlogic.gdx.graphics.GL20;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.opengl.GL;

import java.lang.reflect.Constructor;

final class Pixels {
    private Pixels() {
    }

    static GL20 gl20(int width, int height) {
        if (!GLFW.glfwInit()) {
            throw new IllegalStateException("no display: run under xvfb-run");
        }
        GLFW.glfwWindowHint(GLFW.GLFW_VISIBLE, GLFW.GLFW_FALSE);
        long window = GLFW.glfwCreateWindow(width, height, "phone", 0, 0);
        if (window == 0) {
            throw new IllegalStateException("no GL window");
        }
        GLFW.glfwMakeContextCurrent(window);
        GL.createCapabilities();
        try {
            Constructor<?> constructor = Class.forName("com.badlogic.gdx.backends.lwjgl3.Lwjgl3GL20").getDeclaredConstructor();
            constructor.setAccessible(true);
            return (GL20) constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
