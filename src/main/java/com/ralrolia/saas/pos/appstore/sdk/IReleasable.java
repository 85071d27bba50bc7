package com.ralrolia.saas.pos.appstore.sdk;

/**
 * 针对对象内部交叉引用造成的泄漏问题,做出的对外释放动作
 * 请在适用对象的 doRelease 方法内部中,对互相引用的对象
 * 依次设置为空,来迫使对象内回收.
 * */
public interface IReleasable {
    /**
     * Once this returns, the object should not be used again, because the references it relied on
     * have been cleared.
     */
    void doRelease();
}
