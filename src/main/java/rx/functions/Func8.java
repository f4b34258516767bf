package rx.functions;

/**
 * A function that accepts 8 arguments and produces a result value.
 *
 * @param <T1> the first argument type
 * @param <T2> the second argument type
 * @param <T3> the third argument type
 * @param <T4> the forth argument type
 * @param <T5> the fifth argument type
 * @param <T6> the sixth argument type
 * @param <T7> the sevens argument type
 * @param <T8> the eighth argument type
 * @param <R>  the result type
 */
public interface Func8<T1, T2, T3, T4, T5, T6, T7, T8, R> {
}
