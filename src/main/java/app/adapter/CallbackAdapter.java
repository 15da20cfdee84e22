/*
 * Wraps one untyped delegate and implements many callback interfaces over it, so a single object
 * can act as a latch release, a menu and presenter callback, a billing result handler, a
 * key-listener wrapper, a value source or a config holder. Each method casts the delegate to the
 * type it needs, so only the methods that match the constructor or binding used are valid, and the
 * others throw ClassCastException. The role is fixed up front by a constructor or by bindCallback.
 */
package app.adapter;

import edit.EditHelper;
import edit.EditHelperImpl;

import config.ConfigHolder;
import config.OptionConfig;

import android.content.Intent;
import android.os.ResultReceiver;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;

import androidx.camera.camera2.compat.quirk.ExtraCroppingQuirk;
import androidx.camera.camera2.compat.quirk.SmallDisplaySizeQuirk;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.google.android.gms.internal.play_billing.x_2;

import factory.ValueFactory;
import menu.MenuCallback;
import menu.MenuModel;
import menu.SubMenuModel;
import presenter.PopupMenuPresenter;
import presenter.PresenterListener;
import quirk.QuirkLookup;
import registry.CallbackRegistry;
import result.ResultCallback;
import result.ResultData;
import system.Checks;
import watcher.InputWatcher;
import watcher.KeyListenerWrapper;
import watcher.WatcherInitCallback;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class CallbackAdapter implements
        CompleteListener,
        FailureListener,
        DoneListener,
        MenuCallback,
        PresenterListener,
        ResultCallback,
        ValueFactory,
        ConfigHolder
{

    /**
     * Holds whatever the chosen role needs: an EditHelper, a PopupMenuPresenter, a billing proxy
     * activity, a CountDownLatch, a ValueFactory, an OptionConfig or the result of
     * QuirkLookup.find; it stays null after the no-argument constructor.
     */
    public Object delegate;

    public CallbackAdapter(Object delegate) {
        this.delegate = delegate;
    }

    /**
     * Kinds 12 and 11 store the lookup result for a camera quirk class. Any other kind stores a
     * CountDownLatch with a count of one, which the first call to onComplete, onFailure or onDone
     * opens.
     */
    public CallbackAdapter(int kind) {
        switch (kind) {
            case 12: this.delegate = QuirkLookup.find(ExtraCroppingQuirk.class); break;
            case 11: this.delegate = QuirkLookup.find(SmallDisplaySizeQuirk.class); break;
            default:this.delegate = new CountDownLatch(1); break;
        }
    }

    public CallbackAdapter() {
    }

    public CallbackAdapter(OptionConfig config) {
        delegate = config;
    }

    /**
     * Sets the factory that get will use, but only into a holder whose delegate is still null; a
     * second bind throws IllegalStateException, so the factory can be set once only.
     */
    public static void bindCallback(CallbackAdapter holder, ValueFactory newCallback) {
        ValueFactory callback = (ValueFactory) holder.delegate;
        if (callback != null) {
            throw new IllegalStateException();
        }
        holder.delegate = newCallback;
    }

    /**
     * Returns number key listeners and already wrapped listeners unchanged, returns null for null,
     * and wraps anything else in a KeyListenerWrapper. The delegate must be an EditHelper with a
     * non-null impl, or the getClass call throws before any wrapping.
     */
    public KeyListener wrapKeyListener(KeyListener keyListener) {
        if (keyListener instanceof NumberKeyListener) {
            return keyListener;
        }

        ((EditHelper) delegate).impl.getClass();
        if ( keyListener instanceof KeyListenerWrapper) {
            return keyListener;
        }

        if (keyListener == null) {
            return null;
        }

        if ( keyListener instanceof NumberKeyListener) {
            return keyListener;
        } else {
            return new KeyListenerWrapper(keyListener);
        }
    }

    /**
     * Does nothing when the watcher already has the requested state. Otherwise it removes any
     * pending init callback from the shared registry while holding the registry's write lock, then
     * stores the flag. When enabling, it also reprocesses the watcher's target text with the
     * registry's current state.
     */
    public void setCallbackEnabled(boolean enabled) {
        EditHelper helper = (EditHelper) delegate;
        EditHelperImpl impl = helper.impl;
        InputWatcher watcher = impl.watcher;
        if (watcher.enabled != enabled) {
            WatcherInitCallback callback = watcher.initCallback;
            if (callback != null) {
                CallbackRegistry registry = CallbackRegistry.getInstance();
                Checks.checkNotNull(callback, "initCallback cannot be null");
                ReentrantReadWriteLock lock = registry.lock;
                lock.writeLock().lock();
                try {
                    registry.callbacks.remove(callback);
                } finally {
                    lock.writeLock().unlock();
                }
            }
            watcher.enabled = enabled;
            if (enabled) {
                InputWatcher.processText(watcher.target, CallbackRegistry.getInstance().getState());
            }
        }
    }

    /**
     * Forwards the response code and the intent's extras (null when there is no intent) to the
     * proxy's result receiver if one is set. It logs a line unless the result code is -1 and the
     * response code is 0, and then always finishes the proxy activity.
     */
    @Override
    public void onOfferFinished(Object obj) {
        ProxyBillingActivityV2 proxy = (ProxyBillingActivityV2) delegate;
        ResultData result = (ResultData) obj;
        ResultReceiver resultReceiver = proxy.C0;
        Intent intent = result.data;
        int responseCode = x_2.e(intent, "ProxyBillingActivityV2").a;
        if (resultReceiver != null) {
            resultReceiver.send(responseCode, intent == null ? null : intent.getExtras());
        }
        int resultCode = result.resultCode;
        if (resultCode != -1 || responseCode != 0) {
            x_2.h("ProxyBillingActivityV2", "External offer dialog finished with resultCode: " + resultCode + " and billing's responseCode: " + responseCode);
        }
        proxy.finish();
    }

    /**
     * For a submenu, closes the whole menu tree from its root before forwarding; the change then
     * goes to the presenter's callback if one is set.
     */
    @Override
    public void onStateChanged(MenuModel menu, boolean closeAll) {
        if (menu instanceof SubMenuModel) {
            ((SubMenuModel) menu).parentMenu.getRootMenu().close(false);
        }

        PopupMenuPresenter presenter = (PopupMenuPresenter) delegate;
        MenuCallback callback = presenter.callback;
        if (callback != null) {
            callback.onStateChanged(menu, closeAll);
        }
    }

    /**
     * Never intercepts the presenter's own root menu. Any other menu is cast to SubMenuModel, and
     * the answer comes from the presenter's callback, or is false when none is set.
     */
    @Override
    public boolean shouldIntercept(MenuModel menu) {

        PopupMenuPresenter presenter = (PopupMenuPresenter) delegate;

        if (menu == presenter.menu) {
            return false;
        }

        // fails early when the submenu has no item
        ((SubMenuModel) menu).item.getClass();

        MenuCallback callback = presenter.callback;
        if (callback != null) {
            return callback.shouldIntercept(menu);
        }
        return false;
    }

    /**
     * The latch has a count of one, so whichever of onComplete, onFailure or onDone comes first
     * releases waiters, and later calls change nothing.
     */
    @Override
    public void onComplete(Object obj) {
        ((CountDownLatch) delegate).countDown();
    }

    @Override
    public void onFailure(Exception e) {
        ((CountDownLatch) delegate).countDown();
    }

    /**
     * Calling this before bindCallback, or after the no-argument constructor, throws
     * IllegalStateException.
     */
    @Override
    public Object get() {
        ValueFactory factory = (ValueFactory) delegate;
        if (factory == null) {
            throw new IllegalStateException();
        }
        return factory.get();
    }

    @Override
    public OptionConfig getConfig() {
        return (OptionConfig) delegate;
    }

    @Override
    public void onDone() {
        ((CountDownLatch) delegate).countDown();
    }

}
