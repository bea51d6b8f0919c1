/*
 * Captures a full generic type at runtime from the type argument of an anonymous subclass, and
 * stores each captured type in a shared concurrent cache so that equal types come back as one
 * instance. The no-argument constructor keeps the argument as written. The varargs constructor
 * replaces type variables in that argument with the given types, left to right and depth first
 * through nested parameterized types. LIST_STRING is a ready-made instance for List<String>.
 */
package com.bokecc.sdk.mobile.live.util.json;

import com.bokecc.sdk.mobile.live.util.json.util.ParameterizedTypeImpl;
import com.bokecc.sdk.mobile.live.util.json.util.TypeUtils;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class TypeReference<T> {
    /**
     * The map is shared by all instances and maps each type to itself, so a lookup returns the
     * first equal instance that was stored.
     */
    static ConcurrentMap<Type, Type> typeCache =
            new ConcurrentHashMap<Type, Type>(16, 0.75f, 1);

    protected final Type type;

    protected TypeReference() {
        // The constructor only works from a subclass that gives a type argument; a raw subclass
        // makes the ParameterizedType cast throw ClassCastException.
        Type superClass = getClass().getGenericSuperclass();
        Type type = ((ParameterizedType) superClass).getActualTypeArguments()[0];

        Type cachedType = typeCache.get(type);
        if (cachedType == null) {
            // putIfAbsent followed by get makes concurrent constructors settle on whichever equal
            // instance was stored first.
            typeCache.putIfAbsent(type, type);
            cachedType = typeCache.get(type);
        }

        this.type = cachedType;
    }

    protected TypeReference(Type... actualTypeArguments) {
        Class<?> thisClass = this.getClass();
        Type superClass = thisClass.getGenericSuperclass();

        // Here the captured argument must itself be parameterized, for example new
        // TypeReference<Map<K, V>>(String.class, Integer.class) {}.
        ParameterizedType argType = (ParameterizedType) ((ParameterizedType) superClass).getActualTypeArguments()[0];
        Type rawType = argType.getRawType();
        Type[] argTypes = argType.getActualTypeArguments();

        int actualIndex = 0;
        // Example for Map<K, List<V>> with (String, Integer): K becomes String and the index moves
        // to 1; List<V> counts one variable, the recursive call fills V with Integer from index 1,
        // and the index becomes 2. Extra actual types are ignored, and variables with no actual
        // type left stay as they are.
        for (int i = 0; i < argTypes.length; ++i) {
            if (argTypes[i] instanceof TypeVariable && actualIndex < actualTypeArguments.length) {
                argTypes[i] = actualTypeArguments[actualIndex++];
            }
            if (argTypes[i] instanceof GenericArrayType) {
                argTypes[i] = TypeUtils.checkPrimitiveArray((GenericArrayType) argTypes[i]);
            }
            if(argTypes[i] instanceof ParameterizedType){
                int consumed = countTypeVariables((ParameterizedType)argTypes[i]);
                argTypes[i] = resolveParameterizedType((ParameterizedType)argTypes[i], actualTypeArguments, actualIndex);
                // Math.min keeps the index within the actual-type array even when nested types
                // hold more variables than were supplied.
                actualIndex = Math.min(actualIndex + consumed, actualTypeArguments.length);
            }
        }
        Type actualType = new ParameterizedTypeImpl(argTypes, thisClass, rawType);

        Type cachedType = typeCache.get(actualType);
        if (cachedType == null) {
            typeCache.putIfAbsent(actualType, actualType);
            cachedType = typeCache.get(actualType);
        }

        this.type = cachedType;

    }

    /**
     * Applies the same substitution to a nested type, starting at acindex. The caller advances its
     * own index by countTypeVariables, and only the outermost result is cached.
     */
    private Type resolveParameterizedType(ParameterizedType pType,Type[] actualTypeArguments,int acindex){
        Class<?> thisClass = this.getClass();

        Type rawType = pType.getRawType();
        Type[] argTypes = pType.getActualTypeArguments();

        int actualIndex = acindex;
        for (int i = 0; i < argTypes.length; ++i) {
            if (argTypes[i] instanceof TypeVariable && actualIndex < actualTypeArguments.length) {
                argTypes[i] = actualTypeArguments[actualIndex++];
            }
            if (argTypes[i] instanceof GenericArrayType) {
                argTypes[i] = TypeUtils.checkPrimitiveArray((GenericArrayType) argTypes[i]);
            }
            if(argTypes[i] instanceof ParameterizedType){
                int consumed = countTypeVariables((ParameterizedType)argTypes[i]);
                argTypes[i] = resolveParameterizedType((ParameterizedType)argTypes[i], actualTypeArguments, actualIndex);
                actualIndex = Math.min(actualIndex + consumed, actualTypeArguments.length);
            }
        }
        Type actualType = new ParameterizedTypeImpl(argTypes, thisClass, rawType);

        return actualType;
    }

    /**
     * Counts variables through every nesting level, so Map<K, List<V>> gives 2, which matches how
     * many actual types resolveParameterizedType uses.
     */
    private static int countTypeVariables(ParameterizedType pType) {
        int count = 0;
        for (Type arg : pType.getActualTypeArguments()) {
            if (arg instanceof TypeVariable) {
                count++;
            } else if (arg instanceof ParameterizedType) {
                count += countTypeVariables((ParameterizedType) arg);
            }
        }
        return count;
    }

    public Type getType() {
        return type;
    }

    /**
     * The anonymous subclass with an empty body exists only to capture List<String> through the
     * no-argument constructor.
     */
    public static final Type LIST_STRING = new TypeReference<List<String>>() {
    }.getType();
}
