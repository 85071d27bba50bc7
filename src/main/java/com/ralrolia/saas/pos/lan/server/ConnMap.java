/*
 * Serializable wrapper around a HashMap from ConnectionMsg to Boolean, stored and returned as the
 * same instance.
 */
package com.ralrolia.saas.pos.lan.server;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 连接Map
 */
public class ConnMap implements Serializable{

    /**
     * Stays null after the no-argument constructor until setMap is called.
     */
    private HashMap<ConnectionMsg, Boolean> map;

    public ConnMap() {
    }

    public HashMap<ConnectionMsg, Boolean> getMap() {
        return map;
    }

    public void setMap(HashMap<ConnectionMsg, Boolean> map) {
        this.map = map;
    }

    public ConnMap(HashMap<ConnectionMsg, Boolean> map) {
        this.map = map;
    }
}
