package host;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

// Robolectric can't probe EGL: the device answers that it has OpenGL ES 2.0
@Implements(value = AndroidGraphics.class, isInAndroidSdk = false)
public class ShadowAndroidGraphics {
    @Implementation
    protected boolean checkGL20() {
        // Always true here, so the OpenGL ES 2.0 path is taken.
        return true;
    }
}
