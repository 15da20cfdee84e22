/*
 * Names one camera option by id, together with the class of its values and an opaque token.
 */
package camera;

public final class CameraOption {
    public final String id;
    public final Class valueClass;
    public final Object token;

    public CameraOption(String id, Class valueClass, Object token) {
        this.id = id;
        this.valueClass = valueClass;
        this.token = token;
    }
} /* CameraOption */
