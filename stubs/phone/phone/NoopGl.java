// Part of the phone stand-in: a GPU that draws nothing. Every GL call succeeds; queries answer as a
// plain OpenGL ES 2.0 device would, so textures, shaders and frame buffers can be made.
package phone;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL10;

final class NoopGl {
    private static final AtomicInteger ids = new AtomicInteger(1);

    private NoopGl() {
    }

    static GL20 gl20() {
        return (GL20) proxy(GL20.class);
    }

    static GL10 gl10() {
        return (GL10) proxy(GL10.class);
    }

    private static Object proxy(Class<?> type) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            String name = method.getName();
            switch (name) {
                case "glGetString":
                    // Unlike a real driver, the extension string is empty, so no GL extension is
                    // ever reported.
                    return (Integer) args[0] == GL20.GL_EXTENSIONS ? "" : "OpenGL ES 2.0 phone";
                case "glGetShaderiv":
                case "glGetProgramiv":
                case "glGetIntegerv":
                    // Compile and link status always read 1, and info logs come back empty, so any
                    // shader source passes; other queried limits are fixed, and 0 where not
                    // listed.
                    put((IntBuffer) args[args.length - 1], answer((Integer) args[args.length - 2]));
                    return null;
                case "glGenTexture":
                case "glGenBuffer":
                case "glGenFramebuffer":
                case "glGenRenderbuffer":
                case "glCreateShader":
                case "glCreateProgram":
                    return ids.getAndIncrement();
                case "glGenTextures":
                case "glGenBuffers":
                case "glGenFramebuffers":
                case "glGenRenderbuffers":
                    IntBuffer buffer = (IntBuffer) args[1];
                    for (int i = 0; i < (Integer) args[0]; i++) {
                        buffer.put(buffer.position() + i, ids.getAndIncrement());
                    }
                    return null;
                case "glCheckFramebufferStatus":
                    return GL20.GL_FRAMEBUFFER_COMPLETE;
                case "glGetShaderInfoLog":
                case "glGetProgramInfoLog":
                    return "";
                case "hashCode":
                    return System.identityHashCode(proxy);
                case "equals":
                    return proxy == args[0];
                case "toString":
                    return "NoopGl";
                default:
                    // Every other call draws or stores nothing and returns false, zero or null.
                    Class<?> returned = method.getReturnType();
                    if (returned == boolean.class) return false;
                    if (returned == int.class) return 0;
                    if (returned == float.class) return 0f;
                    if (returned == long.class) return 0L;
                    return null;
            }
        });
    }

    private static int answer(int pname) {
        switch (pname) {
            case GL20.GL_COMPILE_STATUS:
            case GL20.GL_LINK_STATUS:
                return 1;
            case GL20.GL_MAX_TEXTURE_SIZE:
                return 4096;
            case GL20.GL_MAX_TEXTURE_IMAGE_UNITS:
            case GL20.GL_MAX_COMBINED_TEXTURE_IMAGE_UNITS:
            case GL20.GL_MAX_VERTEX_ATTRIBS:
                return 16;
            default:
                return 0;
        }
    }

    private static void put(IntBuffer buffer, int value) {
        buffer.put(buffer.position(), value);
    }
}
