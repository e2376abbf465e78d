package unnamed;

import com.google.gson.internal.$Gson$Preconditions;
import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Обертывает {@link Type} объекты. Например, чтобы создать TypeToken для {@code String}, используйте код:
 * <pre>
 * {@code
 *  TypeToken<String> type = TypeToken.get(String.class);
 * }
 * </pre>
 *
 * @param <T> the type wrapped by this type token
 */
public class TypeToken<T> {

    /**
     * The wrapped type is stored once at construction, and equals and toString work from it.
     */
    final Type type;
    final Class<? super T> rawType;
    /**
     * The hash of the stored type is computed once and returned by hashCode, so it never changes
     * for a token.
     */
    final int hashCode;

    /**
     * Создает новый экземпляр TypeToken, который захвачен оборачиваемого типа. Это может быть использовано следующим образом:
     * <pre>
     * {@code
     * TypeToken<List<String>> string = new TypeToken<List<String>>() {};
     * }
     * </pre>
     */
    @SuppressWarnings("unchecked")
    protected TypeToken() {
        // T is read from the anonymous subclass's generic superclass, so this constructor only
        // works when called as new TypeToken<X>() {}.
        this.type = getSuperclassTypeParameter(getClass());
        this.rawType = (Class<? super T>) $Gson$Types.getRawType(type);
        this.hashCode = type.hashCode();
    }

    TypeToken(Type type) {
        this.type = $Gson$Types.canonicalize($Gson$Preconditions.checkNotNull(type));
        this.rawType = (Class<? super T>) $Gson$Types.getRawType(this.type);
        this.hashCode = this.type.hashCode();
    }

    static Type getSuperclassTypeParameter(Class<?> subclass) {
        Type superclass = subclass.getGenericSuperclass();
        // A raw subclass such as new TypeToken() {} has a plain Class superclass, with no type
        // argument to read.
        if (superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        ParameterizedType parameterized = (ParameterizedType) superclass;
        // Index 0 is T, the only type parameter of TypeToken.
        return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
    }

    /**
     * Возвращает TypeToken<?>, который обертывает предоставленный тип.
     */
    public static TypeToken<?> get(Type type) {
        return new TypeToken<>(type);
    }

    /**
     * Возвращает TypeToken<T>, который обертывает предоставленный класс.
     */
    public static <T> TypeToken<T> get(Class<T> clazz) {
        return new TypeToken<>(clazz);
    }

    /**
     * Возвращает необработанный (т.е. стирание) типа обернутого.
     */
    public final Class<? super T> getRawType() {
        return rawType;
    }

    /**
     * Возвращает обернутый тип.
     */
    public final Type getType() {
        return type;
    }

    @Override
    public final boolean equals(Object o) {
        // Any TypeToken subclass can be equal to this one, since only the wrapped types are
        // compared, through $Gson$Types.equals.
        return o instanceof TypeToken && $Gson$Types.equals(type, ((TypeToken<?>) o).type);
    }

    @Override
    public final int hashCode() {
        return hashCode;
    }

    @Override
    public final String toString() {
        return $Gson$Types.typeToString(type);
    }

}
