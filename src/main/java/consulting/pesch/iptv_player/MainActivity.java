/*
 * On creation, stores a weak reference to the activity and starts the wake service and the panic
 * service. Each device info request runs on a new thread, through an ActionRunnable that carries
 * the reply.
 */
package consulting.pesch.iptv_player;

import android.app.Activity;
import android.os.Bundle;

import app.action.ActionRunnable;
import app.system.PanicServiceStarter;
import app.system.WakeServiceStarter;

import bridge.Reply;

import java.lang.ref.WeakReference;

/** Startpunkt der App: startet die Dienste und beantwortet Anfragen des Hosts. */
public class MainActivity extends Activity {
    public static WeakReference instanceRef;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A weak reference, so the static field does not keep a destroyed activity alive; each new
        // instance replaces the reference to the previous one.
        instanceRef = new WeakReference(this);
        WakeServiceStarter.startWakeService(this);
        PanicServiceStarter.startPanicService(this);
    } /* onCreate */

    /** Sammelt die Geräteinformationen im Hintergrund; die Antwort kommt auf dem UI-Thread. */
    public void requestDeviceInfo(Reply reply) {
        new Thread(new ActionRunnable(this, 20, reply)).start();
    } /* requestDeviceInfo */
} /* MainActivity */
