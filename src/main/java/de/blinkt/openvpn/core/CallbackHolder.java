/*
 * Gathers one holder's state in public fields that other code reads and writes directly; only the
 * constructor and setResult assign anything here.
 */
package de.blinkt.openvpn.core;

import channels.StreamSink;

import player.PlayerCallbacks;

import request.RequestResult;

import java.util.ArrayList;

/**
 * One holder with several roles: sink is the StreamSink recorded bytes and errors go to (kinds
 * 13, 14), callbacks the PlayerCallbacks video events go to (kinds 7, 8), and as a reply it
 * carries two lists, a code and a flag that a PrimitiveContext fills, and the RequestResult that
 * setResult keeps.
 */
public final class CallbackHolder {
    /**
     * volatile, so a sink set on one thread is seen by other threads without locking.
     */
    public volatile StreamSink sink;
    public PlayerCallbacks callbacks;
    public final ArrayList a;
    public final ArrayList b;
    public final int c;
    public final boolean d;
    /**
     * null until setResult is called; a later call replaces the earlier value.
     */
    public RequestResult result;

    public CallbackHolder(ArrayList a, ArrayList b, int c, boolean d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    public void setResult(RequestResult result) {
        this.result = result;
    }
} /* CallbackHolder */
