/*
 * Bounded queue in which put adds at the head and getAndRemove or getNotRemove read from the tail,
 * so elements leave oldest first. When the size equals maxSize, put evicts the oldest before
 * adding.
 */
package com.ralrolia.device.biz.deviceinfo;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class FifoQueue<T> implements Iterable<T> {

    private static final String TAG = "FifoQueue";

    private LinkedList<T> list = new LinkedList<T>();

    private int maxSize;

    public FifoQueue() {
        maxSize = Integer.MAX_VALUE;
    }

    public FifoQueue(int maxSize) {
        this.maxSize = maxSize;
    }

    /**
     * With maxSize 3 holding c, b, a (c newest), put(d) first evicts a, leaving d, c, b.
     */
    private synchronized void checkFull(){
        if(list.size() == maxSize){
            this.getAndRemove();
        }
    }

    public synchronized T getAndRemove(){
       return list.pollLast();
    }

    /**
     * Returns the backing list itself, newest first, not a copy.
     */
    public List<T> getDataContainer() {
        return list;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public synchronized T getNotRemove(){
        return list.peekLast();
    }

    public int getSize() {
        return list.size();
    }

    public boolean isEmpty(){
        return list.isEmpty();
    }

    public boolean isFull(){
        return this.getSize() == maxSize;
    }

    public Iterator<T> iterator(){
        return list.iterator();
    }

    public synchronized void put(T t){
        checkFull();
        list.addFirst(t);
    }
}
