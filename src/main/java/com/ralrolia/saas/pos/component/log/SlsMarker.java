/*
 * Wraps a detached marker named "SLS" and adds a map of extra log fields; each Marker method
 * forwards to the wrapped marker.
 */
package com.ralrolia.saas.pos.component.log;

import org.slf4j.Marker;
import org.slf4j.MarkerFactory;

import java.util.Iterator;
import java.util.Map;

/**
 * A marker that carries extra fields for an SLS log line; the SLS appenders add each entry of
 * getInjectedParameter() to the line they send.
 */
public class SlsMarker implements Marker {

    /**
     * A detached marker isn't registered in MarkerFactory, so each SlsMarker has its own list of
     * references.
     */
    private final Marker marker = MarkerFactory.getDetachedMarker("SLS");

    private final Map<String, String> injectedParameter;

    public SlsMarker(Map<String, String> injectedParameter) {
        // The map is kept as given, so later changes by the caller appear in getInjectedParameter.
        this.injectedParameter = injectedParameter;
    }

    public Map<String, String> getInjectedParameter() {
        return injectedParameter;
    }

    @Override
    public String getName() {
        return marker.getName();
    }

    @Override
    public void add(Marker reference) {
        marker.add(reference);
    }

    @Override
    public boolean remove(Marker reference) {
        return marker.remove(reference);
    }

    @Override
    @Deprecated
    public boolean hasChildren() {
        // The deprecated hasChildren gives the same answer as hasReferences.
        return marker.hasReferences();
    }

    @Override
    public boolean hasReferences() {
        return marker.hasReferences();
    }

    @Override
    public Iterator<Marker> iterator() {
        return marker.iterator();
    }

    @Override
    public boolean contains(Marker other) {
        // Identity is checked first, so this marker always contains itself.
        return this == other || marker.contains(other);
    }

    @Override
    public boolean contains(String name) {
        return marker.contains(name);
    }
}
