/*
 * Produces trace ids as random UUIDs with the hyphens removed, passed through the replay and
 * record flow under THREAD_TRACE. Because of this, a replay can return the same ids that were
 * recorded. One lazily created instance serves every call.
 */
package com.ralrolia.saas.pos.common.emulate.mock;

import com.ralrolia.saas.pos.common.emulate.enums.EmulateGenType;

import java.util.UUID;
import java.util.regex.Pattern;

public class MockableThreadTraceGenerator extends MockableGenerator<Object, String> {

    private static MockableThreadTraceGenerator GENERATOR;

    private static final Pattern PATTERN = Pattern.compile("-");

    private MockableThreadTraceGenerator() {

    }

    /**
     * 生成UUID
     */
    public static String genUUID() {
        String uuid = UUID.randomUUID().toString();
        // A 36-character UUID with four hyphens becomes 32 hex characters.
        return PATTERN.matcher(uuid).replaceAll("");
    }

    /**
     * 获取traceId
     */
    public static String generate() {
        // The null input is harmless because doGenerate ignores it.
        return getInstance().generate(EmulateGenType.THREAD_TRACE, null);
    }

    /**
     * 获取实例
     */
    private static MockableThreadTraceGenerator getInstance() {
        if (GENERATOR == null) {
            synchronized (MockableThreadTraceGenerator.class) {
                if (GENERATOR == null) {
                    GENERATOR = new MockableThreadTraceGenerator();
                }
            }
        }
        return GENERATOR;
    }

    @Override
    public Class<String> getRClazz() {
        return String.class;
    }

    @Override
    public String doGenerate(GenType genType, Object o) {
        // genType and o are ignored; each call yields a fresh UUID.
        return genUUID();
    }
}
