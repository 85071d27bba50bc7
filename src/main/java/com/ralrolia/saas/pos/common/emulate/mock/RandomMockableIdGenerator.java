/*
 * Produces random hyphen-free UUID ids, just as the trace generator does. The caller picks the
 * genType, so recorded and replayed ids are kept apart by that type.
 */
package com.ralrolia.saas.pos.common.emulate.mock;

/**
 * 随机ID生成器
 */
public class RandomMockableIdGenerator extends MockableGenerator<Object, String> {

    private static RandomMockableIdGenerator GENERATOR;

    private RandomMockableIdGenerator() {

    }

    public static String generate(GenType genType) {
        // No input object is needed, since doGenerate ignores it.
        return getInstance().generate(genType, null);
    }

    private static RandomMockableIdGenerator getInstance() {
        if (GENERATOR == null) {
            synchronized (RandomMockableIdGenerator.class) {
                if (GENERATOR == null) {
                    GENERATOR = new RandomMockableIdGenerator();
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
        return MockableThreadTraceGenerator.genUUID();
    }
}
