/*
 * Interface extending yq5 of Object: b builds an ab1 from four arguments, and g registers a
 * listener run on an Executor.
 */
package unnamed;

import java.util.concurrent.Executor;

public interface db1 extends yq5<Object> {
    ab1 b(j37<?, ?> method, a37 headers,
                          h01 callOptions, cb1[] tracers);

    void g(a listener, Executor executor);

    interface a {
        void b(Throwable error);

        void c(long value);
    }
}
