package unnamed;

public final class MapObservable<T, U> extends UpstreamOperator<T, U> {
    final ThrowingFunction<? super T, ? extends U> mapper;

    /**
     * Constructs a MapObservable instance with the given source and function as its
     * mapper.
     * @param source the upstream source
     * @param mapper the function that receives the upstream item and should
     * return some other item.
     */
    public MapObservable(UpstreamSource<T> source, ThrowingFunction<? super T, ? extends U> mapper) {
        super(source);
        this.mapper = mapper;
    }

    @Override
    public void subscribeActual(DownstreamObserver<? super U> s) {
        source.subscribe(new MapSubscriber<>(s, mapper));
    }

    /**
     * 转换数据的具体实现
     * @param <T> 原数据泛型
     * @param <U> 最终数据泛型
     */
    static final class MapSubscriber<T, U> extends BasicFusingObserver<T, U> {
        /** The mapper function turning Ts into Us. */
        final ThrowingFunction<? super T, ? extends U> mapper;

        MapSubscriber(DownstreamObserver<? super U> actual, ThrowingFunction<? super T, ? extends U> mapper) {
            super(actual);
            this.mapper = mapper;
        }

        @Override
        public void onNext(T t) {
            if (done) {
                return;
            }

            if (sourceMode != 0) {
                downstream.onNext(null);
                return;
            }

            U v;

            try {
                v = NullCheck.requireNonNull(mapper.apply(t), "The mapper function returned a null value.");
            } catch (Throwable ex) {
                fail(ex);
                return;
            }

            downstream.onNext(v);
        }

        @Override
        public int requestFusion(int mode) {
            return transitiveBoundaryFusion(mode);
        }

        @Override
        public U poll() throws Exception {
            T t = queue.poll();
            return t != null ? NullCheck.requireNonNull(mapper.apply(t), "The mapper function returned a null value.") : null;
        }

    }
}
