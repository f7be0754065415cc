/*
 * Fixed-capacity LIFO pool: release pushes objects onto an array stack and acquire pops the most
 * recent one. Slots below size hold pooled objects and the slots above are null.
 */
package unnamed;

class BoundedPool<T> implements ObjectPool<T>
{
    private final Object[] pool;
    private int size;


    /**
     * Creates a pool that can hold at most {@code maxSize} objects.
     */
    BoundedPool(int maxSize)
    {
        // A size of zero or less is refused before the array is created.
        if (maxSize <= 0) { ErrorDisplay.show("The max pool size must be > 0"); throw null; }
        this.pool = new Object[maxSize];
    }

    @Override
    public boolean release(T object_)
    {
        // When the pool is full the object is not stored and false is returned; an object already
        // in the pool is not detected.
        if (size < pool.length)
        {
            pool[size] = object_;
            size++;
            return true;
        }

        return false;
    }

    @Override
    public T acquire()
    {
        if (size > 0)
        {
            int     index_  = size - 1;
            Object  object_ = pool[index_];

            // Clearing the slot means the pool keeps no reference to the object it hands out.
            pool[index_] = null;
            size--;


            return (T)object_;
        }

        return (null);
    }

    @Override
    public void releaseAll(T[] itemArray_, int aryCount_)
    {
        // A count larger than the array is cut to the array's length; items that do not fit in the
        // pool's free space are dropped without notice.
        if (aryCount_ > itemArray_.length)
        {
            aryCount_ = itemArray_.length;
        }

        for( int i = 0; i < aryCount_; i++ )
        {
            T   item_   = itemArray_[i];

            if (size < pool.length)
            {
                pool[size] = item_;
                size++;
            }
        }
    }
}
