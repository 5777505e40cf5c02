// Stand-in for the device's OpenGL ES 2.0 renderer, which the host (Robolectric) lacks: it draws nothing.
package renderer;

import com.badlogic.gdx.graphics.GL20;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import javax.microedition.khronos.opengles.GL10;

public final class BlankRenderer {
    private BlankRenderer() {
    }

    // A GL20 that is also the GL10 handed to the renderer callbacks: objects get id 1, queries succeed.
    public static GL20 create() {
        return (GL20) Proxy.newProxyInstance(BlankRenderer.class.getClassLoader(),
                new Class<?>[] { GL20.class, GL10.class }, (proxy, method, args) -> {
                    String name = method.getName();
                    if (method.getDeclaringClass() == Object.class) {
                        return name.equals("equals") ? proxy == args[0]
                                : name.equals("hashCode") ? System.identityHashCode(proxy) : "BlankRenderer";
                    }
                    if (args != null) {
                        for (Object arg : args) {
                            if (arg instanceof IntBuffer) {
                                // Puts 1 at each IntBuffer's position, so status checks pass, but
                                // 0 for program queries other than link status, so counts such as
                                // active uniforms read zero; real GL writes the driver's values.
                                boolean listing = name.equals("glGetProgramiv") && (Integer) args[1] != GL20.GL_LINK_STATUS;
                                IntBuffer buffer = (IntBuffer) arg;
                                buffer.put(buffer.position(), listing ? 0 : 1);
                            }
                        }
                    }
                    Class<?> type = method.getReturnType();
                    if (type == int.class) {
                        return name.equals("glGetUniformLocation") || name.equals("glGetAttribLocation") ? 0 : 1;
                    }
                    if (type == String.class) {
                        return name.equals("glGetString") ? "OpenGL ES 2.0" : "";
                    }
                    if (type == boolean.class) {
                        return false;
                    }
                    return null;
                });
    }
}
