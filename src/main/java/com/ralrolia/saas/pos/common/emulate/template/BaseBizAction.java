package com.ralrolia.saas.pos.common.emulate.template;

/**
 * One business action run by BaseEmulateTemplate: before, doAction, then after.
 */
public abstract class BaseBizAction<R> {

    public void before() {
    }

    public abstract R doAction();

    public void after() {
    }
}
