/*
 * Holds a fixed generic type description (type arguments, owner type and raw type) exactly as
 * passed to the constructor, and answers the ParameterizedType queries straight from those three
 * fields. Equality and hashing both cover the same three fields and treat null as an ordinary
 * value. Instances built from equal parts are therefore equal and hash alike, so they can serve as
 * map keys.
 */
package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;

public class ParameterizedTypeImpl implements ParameterizedType {
    public final Type[] typeArguments;
    public final Type ownerType;
    public final Type rawType;

    public ParameterizedTypeImpl(Type[] typeArguments, Type ownerType, Type rawType) {
        this.typeArguments = typeArguments;
        this.ownerType = ownerType;
        this.rawType = rawType;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        // An exact class match is required, so a subclass or any other ParameterizedType
        // implementation is never equal to this one.
        if (obj == null || ParameterizedTypeImpl.class != obj.getClass())
            return false;
        ParameterizedTypeImpl other = (ParameterizedTypeImpl) obj;
        if (!Arrays.equals(typeArguments, other.typeArguments))
            return false;
        if (ownerType == null) {
            if (other.ownerType != null)
                return false;
        } else if (!ownerType.equals(other.ownerType))
            return false;
        if (rawType == null) {
            if (other.rawType != null)
                return false;
        } else if (!rawType.equals(other.rawType))
            return false;
        return true;
    }

    @Override
    public Type[] getActualTypeArguments() {
        // The stored array itself is returned, so it is shared with the constructor's caller and
        // every reader.
        return typeArguments;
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
    public int hashCode() {
        final int prime = 31;
        // Starting from 0, the steps fold to 961*args + 31*owner + raw, so all three fields null
        // gives a hash of 0.
        int result = 0;
        result = prime * result + (typeArguments != null ? Arrays.hashCode(typeArguments) : 0);
        result = prime * result + (ownerType != null ? ownerType.hashCode() : 0);
        result = prime * result + (rawType != null ? rawType.hashCode() : 0);
        return result;
    }
}
