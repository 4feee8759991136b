/*
 * Holds one possibly null value, where null means no result. The three factories all wrap the
 * value as given, and every getter variant comes down to orElse or orElseGet.
 */
package wrapper;

import java.util.function.Supplier;

/**
 * The value of a finished request, or none.
 */
public class ResultWrapper<T> {
    public final T value;

    public ResultWrapper(T value) {
        this.value = value;
    }

    public static <T> ResultWrapper<T> success(T value) {
        return new ResultWrapper<>(value);
    }

    public static <T> ResultWrapper<T> ofNullable(T value) {
        return new ResultWrapper<>(value);
    }

    public static <T> ResultWrapper<T> wrap(T value) {
        return new ResultWrapper<>(value);
    }

    public boolean isPresent() {
        // isPresent and isSuccess apply the same null test, so a request that finished with a null
        // value counts as neither present nor successful.
        return value != null;
    }

    public boolean isSuccess() {
        return value != null;
    }

    public T orElse(T other) {
        return value != null ? value : other;
    }

    public T orElseGet(Supplier<? extends T> other) {
        // The supplier runs only when the value is null, so a costly default is never built
        // otherwise.
        return value != null ? value : other.get();
    }

    public T getValue(Supplier<? extends T> other) {
        return orElseGet(other);
    }

    public T getData(Supplier<? extends T> other) {
        return orElseGet(other);
    }

    public T get(Supplier<? extends T> other) {
        return orElseGet(other);
    }

    public T getOrElse(Supplier<? extends T> other) {
        return orElseGet(other);
    }

    public T getOrDefault(Supplier<? extends T> other) {
        return orElseGet(other);
    }

    public T value(Supplier<? extends T> other) {
        return orElseGet(other);
    }
}
