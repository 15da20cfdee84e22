package consulting.pesch.iptv_player;

import android.app.Activity;
import android.os.Bundle;

import app.system.PanicServiceStarter;
import app.system.WakeServiceStarter;

import java.lang.ref.WeakReference;

/** Startpunkt der App: startet die Dienste und beantwortet Anfragen des Hosts. */
public class MainActivity extends Activity {
    public static WeakReference instanceRef;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instanceRef = new WeakReference(this);
        WakeServiceStarter.startWakeService(this);
        PanicServiceStarter.startPanicService(this);
    } /* onCreate */
} /* MainActivity */
