package runtime;

import android.os.Build;

public abstract class RuntimeInfo {
    public static final int level = Build.VERSION.SDK_INT;
} /* RuntimeInfo */
