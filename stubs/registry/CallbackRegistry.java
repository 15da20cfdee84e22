package registry;

import android.text.Annotation;
import android.text.Spannable;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Stand-in for the emoji text library behind the text input helper: it has no emoji data and
 * marks each character outside the Basic Multilingual Plane with an "emoji" Annotation span.
 * Its state is LOADING until something sets it to LOADED.
 */
public final class CallbackRegistry {
    public static final int LOADING = 0, LOADED = 1;
    private static final CallbackRegistry INSTANCE = new CallbackRegistry();

    public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    public final Set<Object> callbacks = new HashSet<>();
    public volatile int state = LOADING;

    public static CallbackRegistry getInstance() {
        return INSTANCE;
    }

    public int getState() {
        return state;
    }

    /**
     * This stub marks characters whatever the state, unlike EmojiCompat, which throws
     * IllegalStateException before loading succeeds. Each span here covers one surrogate pair
     * only.
     */
    public void process(Spannable text) {
        for (int i = 0; i < text.length(); i += Character.charCount(Character.codePointAt(text, i))) {
            if (Character.isSupplementaryCodePoint(Character.codePointAt(text, i))
                    && text.getSpans(i, i + 2, Annotation.class).length == 0) {
                text.setSpan(new Annotation("emoji", ""), i, i + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
} /* CallbackRegistry */
