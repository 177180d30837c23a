/*
 * Generic factory contract that turns an input of type T into a result of type R.
 */
package app.callback;

public interface EventFactory<T, R> {
    R create(T input);
}
