/*
 * Holds a canonicalized generic Type together with its raw class and a cached hash. The type comes
 * either from the type argument of an anonymous direct subclass or from an explicit Type. Equality
 * compares types through $Gson$Types.equals, and hashCode returns the cached value.
 */
package app.typetoken;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

public class TypeCapture<T> {

	public final Class<? super T> rawType;
	public final Type type;
	public final int typeHash;

	@SuppressWarnings("unchecked")
	public TypeCapture() {
		// Only a direct subclass written with a type argument succeeds. A subclass without a type
		// argument throws the first exception, and any other superclass throws the second. For
		// example, new TypeCapture<List<String>>(){} yields rawType List.
		Type superClass = getClass().getGenericSuperclass();
		if (superClass instanceof ParameterizedType) {
			ParameterizedType parameterized = (ParameterizedType) superClass;
			if (parameterized.getRawType() == TypeCapture.class) {
				type = $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
				this.rawType = (Class<? super T>) $Gson$Types.getRawType(type);
				this.typeHash = type.hashCode();
				return;
			}
		}

		else if (superClass == TypeCapture.class) {
			throw new IllegalStateException("TypeToken must be created with a type argument: new TypeToken<...>() {}; "
					+ "When using code shrinkers (ProGuard, R8, ...) make sure that generic signatures " + "are preserved.");
		}

		throw new IllegalStateException("Must only create direct subclasses of TypeToken");
	}

	@SuppressWarnings("unchecked")
	public TypeCapture(Type type) {
		// requireNonNull rejects a null type with NullPointerException before canonicalizing.
		this.type = $Gson$Types.canonicalize((Type) Objects.requireNonNull(type));
		this.rawType = (Class<? super T>) $Gson$Types.getRawType(this.type);
		this.typeHash = this.type.hashCode();
	}

	@Override
	public final boolean equals(Object o) {
		return o instanceof TypeCapture<?> && $Gson$Types.equals(type, ((TypeCapture<?>) o).type);
	}

	@Override
	public final int hashCode() {
		return typeHash;
	}

	@Override
	public final String toString() {
		return $Gson$Types.typeToString(type);
	}
}
