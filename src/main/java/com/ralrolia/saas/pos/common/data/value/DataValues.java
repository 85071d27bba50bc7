/*
 * Factories for DataValue instances that hand back their argument unchanged, for places that
 * require an extractor but need no conversion.
 */
package com.ralrolia.saas.pos.common.data.value;

public class DataValues {

    public static <T> DataValue<T, T> identity() {
        return new DataValue<T, T>() {

            @Override
            public T getValue(T t) {
                return t;
            }
        };
    }

    /**
     * The class argument is never read; it only lets a caller fix T explicitly instead of relying
     * on inference.
     */
    public static <T> DataValue<T, T> identity(Class<T> clazz) {
        return new DataValue<T, T>() {

            @Override
            public T getValue(T t) {
                return t;
            }
        };
    }

}
