package com.bokecc.sdk.mobile.live.util.json.util;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;

/** Type helpers of the JSON layer. */
public final class TypeUtils {
    private TypeUtils() {
    }

    /**
     * A generic array of a primitive component (such as int[] seen as T[]) becomes the plain
     * array class; any other generic array type is returned unchanged.
     */
    public static Type checkPrimitiveArray(GenericArrayType genericArrayType) {
        Type component = genericArrayType.getGenericComponentType();
        String prefix = "[";
        while (component instanceof GenericArrayType) {
            component = ((GenericArrayType) component).getGenericComponentType();
            prefix += "[";
        }
        if (component instanceof Class && ((Class<?>) component).isPrimitive()) {
            Class<?> c = (Class<?>) component;
            Class<?> array = Array.newInstance(c, 0).getClass();
            for (int i = 1; i < prefix.length(); i++) {
                array = Array.newInstance(array, 0).getClass();
            }
            return array;
        }
        return genericArrayType;
    }
}
