/*
 * Holds a raw type, an owner type and type arguments exactly as passed in, and defines value
 * equality over all three. Instances built from equal parts therefore compare and hash alike, so
 * one can replace another as a map key.
 */
package com.bokecc.sdk.mobile.live.util.json.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;

/** A resolved generic type (raw type with actual arguments), usable as a cache key. */
public class ParameterizedTypeImpl implements ParameterizedType {
    private final Type[] actualTypeArguments;
    private final Type ownerType;
    private final Type rawType;

    public ParameterizedTypeImpl(Type[] actualTypeArguments, Type ownerType, Type rawType) {
        this.actualTypeArguments = actualTypeArguments;
        this.ownerType = ownerType;
        this.rawType = rawType;
    }

    @Override
    public Type[] getActualTypeArguments() {
        // Returns the constructor's array itself, so changing its elements also changes equals and
        // hashCode results.
        return actualTypeArguments;
    }

    @Override
    public Type getOwnerType() {
        return ownerType;
    }

    @Override
    public Type getRawType() {
        return rawType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only other instances of this class can be equal; a different ParameterizedType
        // implementation with the same parts is not.
        if (!(o instanceof ParameterizedTypeImpl)) return false;
        ParameterizedTypeImpl that = (ParameterizedTypeImpl) o;
        // Arguments are compared element by element with Arrays.equals; a null owner or raw type
        // equals only null.
        return Arrays.equals(actualTypeArguments, that.actualTypeArguments)
                && (ownerType == null ? that.ownerType == null : ownerType.equals(that.ownerType))
                && (rawType == null ? that.rawType == null : rawType.equals(that.rawType));
    }

    @Override
    public int hashCode() {
        // Mixes the same three parts that equals compares, with factor 31, so equal instances get
        // equal hashes.
        int result = Arrays.hashCode(actualTypeArguments);
        result = 31 * result + (ownerType != null ? ownerType.hashCode() : 0);
        result = 31 * result + (rawType != null ? rawType.hashCode() : 0);
        return result;
    }
}
