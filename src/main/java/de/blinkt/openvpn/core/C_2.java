package de.blinkt.openvpn.core;

import request.RequestResult;

import java.util.ArrayList;

/**
 * One holder with several roles: Y is the StreamSink recorded bytes and errors go to (kinds 13,
 * 14), Z the PlayerCallbacks video events go to (kinds 7, 8), and as a reply it carries two lists,
 * a code and a flag that a PrimitiveContext fills, and the RequestResult that K keeps.
 */
public final class C_2 {
    public volatile Object Y;
    public Object Z;
    public final ArrayList a;
    public final ArrayList b;
    public final int c;
    public final boolean d;
    public RequestResult result;

    public C_2(ArrayList a, ArrayList b, int c, boolean d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    public void K(RequestResult result) {
        this.result = result;
    }
} /* C_2 */
