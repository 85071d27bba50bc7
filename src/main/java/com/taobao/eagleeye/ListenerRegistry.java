/*
 * Keeps the process-wide list of ContextListener objects, sorted by priority, and loads new ones
 * by class name or by compiling Java source at runtime. The methods here never edit a published
 * list: add and remove copy it, change the copy and publish it by compare-and-set, retrying when
 * another thread got there first. Listeners are keyed by simple class name, so a new one replaces
 * any existing one with that name. Loading steps report their outcome in a Result2 instead of
 * throwing.
 */
package com.taobao.eagleeye;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class ListenerRegistry {
    public static AtomicReference<ArrayList<ContextListener>> listeners = new AtomicReference<ArrayList<ContextListener>>(
        new ArrayList<ContextListener>());

    public static class Result2 {
        public boolean success;
        public String message;
    }

    /**
     * 查找并加载一个监听器
     * 
     * @param classPath 类路径
     * @return 加载结果
     */
    public static Result2 loadListener(String classPath) {
        // The simple name is the text after the last dot, or the whole string if there is none:
        // "a.b.MyListener" gives "MyListener", which the self-check later compares against the
        // loaded class.
        int lastDotIdx = classPath.lastIndexOf('.');
        String name = lastDotIdx == -1 ? classPath : classPath.substring(lastDotIdx + 1);
        return instantiateListener(name, classPath, null, EagleEye.class.getClassLoader());
    }

    /**
     * 注册自带的默认监听器
     */
    public static final void registerDefaults() {
        // Each default goes through addListener, so calling this twice replaces by name rather
        // than duplicating; ContainerInfo is added only when a container id exists.
        addListener(ThreadSampler.getInstance());
        addListener(QpsSwitch.getInstance());
        if (ContainerInfo.hasContainerId()) {
            addListener(ContainerInfo.getInstance());
        }
        addListener(ThrottledListener.getInstance());
        addListener(StackTraceListener.getInstance());
    }

    /**
     * 在运行时创建一个拦截器
     * 
     * @param listenerName 拦截器的名字
     * @param conditionJava 条件判断代码
     */
    public static Result2 createListener(String listenerName, String conditionJava) {
        // The condition text is pasted verbatim as the body of process, followed by a lone
        // semicolon so a condition without its own trailing semicolon still compiles; listenerName
        // must be a valid Java class name.
        String template = //
            "package com.taobao.eagleeye;\n" //
                + "public class " + listenerName + " extends DynamicContextRule {\n" //
                + "  protected void process(RpcContext_inner ctx, LocalContext_inner lctx, int callSite) throws Exception {\n" //
                + "    " + conditionJava + "\n" //
                + "    ;\n" //
                + "  }\n" //
                + "}\n";
        return compileListener(listenerName, conditionJava, template);
    }

    /**
     * 编译拦截器代码并加载
     */
    public static Result2 compileListener(String listenerName, String source, String template) {
        String fullClassName = "com.taobao.eagleeye." + listenerName;
        try {
            long start = System.currentTimeMillis();
            // 编译代码成为类
            ClassLoader classloader = DynamicCompiler.compile(fullClassName, template, EagleEye.class.getClassLoader());
            EagleEye.selfLog("[INFO] Compiled listener " + listenerName + " in " + (System.currentTimeMillis() - start)
                + " ms");
            // The class is loaded through the loader the compiler returned, and the raw condition
            // text becomes the listener's recorded source.
            return instantiateListener(listenerName, fullClassName, source, classloader);
        } catch (Throwable t) {
            Result2 result = new Result2();
            result.success = false;
            result.message = t.getMessage();
            EagleEye.selfLogThrowable("[WARN] Fail to compile listener, name=" + listenerName + ", source=" + source, t);
            return result;
        }
    }

    /**
     * 加载并实例一个拦截器
     * 
     * @param simpleName 拦截器名字
     * @param classPath 类路径
     * @param source 拦截器来源描述
     * @param classloader 类加载器
     */
    public static Result2 instantiateListener(String simpleName, String classPath,
        String source, ClassLoader classloader) {

        Result2 result = new Result2();

        // 加载并创建拦截器
        try {
            // A missing class, a missing no-arg constructor or an exception from it all land in
            // the catch below as a failed result.
            Class<?> clazz = classloader.loadClass(classPath);
            if (ContextListener.class.isAssignableFrom(clazz)) {
                Constructor<?> constructor = clazz.getDeclaredConstructor();
                constructor.setAccessible(true);
                ContextListener newListener = (ContextListener)constructor.newInstance();
                newListener.setSource(source);

                // 进行一次简单自检
                if (simpleName.equals(newListener.getClass().getSimpleName())) {
                    boolean replaced = addListener(newListener);
                    result.success = true;
                    result.message = (replaced ? "Replaced" : "Added") //
                        + " listener successfully, " //
                        + "name=" + simpleName //
                        + ", source=" + newListener.getSource();
                } else {
                    result.success = false;
                    result.message = "Listener " + simpleName + " self-check failed";
                    EagleEye.selfLog("[WARN] Fail to add listener (self-check failed), name=" + simpleName
                        + ", source=" + newListener.getSource());
                }
            } else {
                result.success = false;
                result.message = "Cannot cast listener " + simpleName + " to EagleEyeContextListener";
                EagleEye.selfLog("[WARN] Fail to add listener (not a EagleEyeContextListener), name=" + simpleName + ", source="
                    + source);
            }
        } catch (Throwable t) {
            result.success = false;
            result.message = t.getMessage();
            EagleEye.selfLogThrowable("[WARN] Fail to add listener, name=" + simpleName + ", source=" + source, t);
        }

        return result;
    }

    /**
     * 注册一个拦截器，同名的拦截器会被替换
     * 
     * @return 是否替换了已有的拦截器
     */
    public static boolean addListener(ContextListener newListener) {
        String name = newListener.getClass().getSimpleName();
        // 如果是自带的拦截器，那么为其填写默认来源
        String source = newListener.getSource();
        if (source == null) {
            source = "<Built-in: " + newListener.getClass().getName() + ">";
            newListener.setSource(source);
        }
        ContextListener old = null;
        ArrayList<ContextListener> oldlist, newlist;
        boolean replaced;
        // Copy the current list, replace the first entry with the same simple name or else append,
        // sort, then publish by compare-and-set; if another thread changed the list meanwhile,
        // start again from its new value.
        do {
            oldlist = listeners.get();
            newlist = new ArrayList<ContextListener>(oldlist);
            replaced = false;
            for (int i = 0; i < oldlist.size(); i++) {
                ContextListener listener = oldlist.get(i);
                if (listener.getClass().getSimpleName().equals(name)) {
                    newlist.set(i, newListener);
                    replaced = true;
                    old = listener;
                    break;
                }
            }
            if (!replaced) {
                newlist.add(newListener);
            }
            // The sort is stable, so equal priorities keep their relative order; lower values come
            // first.
            Collections.sort(newlist, PriorityComparator.INSTANCE);
        } while (!listeners.compareAndSet(oldlist, newlist));
        // Callbacks run only after the list is published and outside the retry loop, so a retry
        // never fires them twice; onRemoved is skipped when the replacement equals the old
        // listener.
        if (old != null) {
            if (!newListener.equals(old)) {
                old.onRemoved();
            }
        }
        EagleEye.selfLog("[INFO] " //
            + (replaced ? "Replaced" : "Added") + " listener successfully, " //
            + "name=" + name + ", source=" + newListener.getSource());

        // With old null this is true, so onAdded runs for every new listener and for any
        // replacement not equal to the one it replaced.
        if (!newListener.equals(old))
            newListener.onAdded();

        return replaced;
    }

    /**
     * 获得请求拦截器集合
     */
    public static List<ContextListener> getListeners() {
        // Returns the published list itself, not a copy; this class never changes it after
        // publishing, so it can be iterated without a lock.
        return listeners.get();
    }

    /**
     * Uses the same copy and compare-and-set loop as addListener; when no listener has this simple
     * name it returns false without touching the list or calling onRemoved.
     */
    public static boolean removeListener(String name) {
        ContextListener removed;
        ArrayList<ContextListener> oldlist, newlist;
        do {
            oldlist = listeners.get();
            newlist = new ArrayList<ContextListener>(oldlist);
            removed = null;
            for (int i = 0; i < oldlist.size(); i++) {
                ContextListener listener = oldlist.get(i);
                if (listener.getClass().getSimpleName().equals(name)) {
                    newlist.remove(i);
                    removed = listener;
                    break;
                }
            }
            if (removed == null) {
                return false; // not found
            }
        } while (!listeners.compareAndSet(oldlist, newlist));
        removed.onRemoved();
        EagleEye.selfLog("[INFO] Removed listener successfully, name=" + name);
        return true;
    }

    public static class PriorityComparator implements Comparator<ContextListener> {
        public static PriorityComparator INSTANCE = new PriorityComparator();
        @Override
        public int compare(ContextListener o1, ContextListener o2) {
            // A null sorts before any listener; otherwise the sign of o1.priority minus
            // o2.priority decides, so priority 10 (10 - 100 = -90) sorts before the default 100.
            return o1 == null ? (o2 == null ? 0 : Integer.MIN_VALUE) : (o2 == null ? Integer.MAX_VALUE : (o1.priority
                - o2.priority));
        }
    }
}
