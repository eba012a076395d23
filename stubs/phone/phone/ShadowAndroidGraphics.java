// Part of the phone stand-in: the phone's GPU check. Robolectric has no EGL, so libGDX is told that
// OpenGL ES 2.0 is there; the stand-in then hands it a GL of its own (see Phone).
package phone;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
public class ShadowAndroidGraphics {

    @Implementation
    protected boolean checkGL20() {
        return true;
    }
}
