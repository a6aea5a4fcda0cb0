package com.syrino.android.models.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

/**
 * ArrayList whose every operation holds one private lock. Iteration runs over a snapshot copy, so
 * other threads may modify the list meanwhile without ConcurrentModificationException. Each call
 * is atomic on its own; a sequence of calls is not.
 */
public class SafeConcurrentList<E> extends ArrayList<E>
{
    private static final long serialVersionUID = 1L;

    // We don't change this after initialization so we don't bother synchronizing access to it.
    private final transient Object lock = new Object();

    // Spare array kept between iterations so snapshots can reuse it.
    private transient volatile E[] spareArray;

    public SafeConcurrentList() { super(); }

    public SafeConcurrentList(Collection<E> collection) { super(collection); }

    @Override public boolean add(E element) { synchronized (lock) { return super.add(element); } }
    @Override public void add(int index, E element) { synchronized (lock) { super.add(index, element); } }
    @Override public boolean addAll(int index, Collection<? extends E> collection) { synchronized (lock) { return super.addAll(index, collection); } }
    @Override public boolean addAll(Collection<? extends E> collection) { synchronized (lock) { return super.addAll(collection); } }
    @Override public void clear() { synchronized (lock) { super.clear(); } }
    /**
     * Returns a new SafeConcurrentList rather than ArrayList's clone. The copy constructor calls
     * toArray, which re-enters the same lock.
     */
    @Override public Object clone() { synchronized (lock) { return new SafeConcurrentList<>(this); } }
    @Override public boolean contains(Object object) { synchronized (lock) { return super.contains(object); } }
    @Override public boolean equals(Object object) { synchronized (lock) { return super.equals(object); } }
    @Override public E get(int index) { synchronized (lock) { return super.get(index); } }
    @Override public int hashCode() { synchronized (lock) { return super.hashCode(); } }
    @Override public int indexOf(Object object) { synchronized (lock) { return super.indexOf(object); } }
    @Override public boolean isEmpty() { synchronized (lock) { return super.isEmpty(); } }
    @Override public Iterator<E> iterator() { return new SnapshotIterator(); }
    @Override public int lastIndexOf(Object object) { synchronized (lock) { return super.lastIndexOf(object); } }
    @Override public E remove(int index) { synchronized (lock) { return super.remove(index); } }
    @Override public boolean remove(Object object) { synchronized (lock) { return super.remove(object); } }
    @Override protected void removeRange(int start, int end) { synchronized (lock) { super.removeRange(start, end); } }
    /**
     * Removes the first end elements. end must lie within 0..size.
     */
    public void removeFirst(int end) { synchronized (lock) { super.removeRange(0, end); } }
    @Override public E set(int index, E object) { synchronized (lock) { return super.set(index, object); } }
    @Override public int size() { synchronized (lock) { return super.size(); } }
    @Override public Object[] toArray() { synchronized (lock) { return super.toArray(); } }
    @Override public <T> T[] toArray(T[] array) { synchronized (lock) { return super.toArray(array); } }

    /** Creates a snapshot of the list, reusing the array handed back by {@link #recycleArray} if there is one. */
    private E[] snapshot()
    {
        // Called under lock from SnapshotIterator, so the size and the copy agree.
        int size = size();
        E[] array;

        E[] spareArray = this.spareArray; // Read volatile field across method call.
        if (spareArray != null)
        {
            try
            {
                //noinspection unchecked
                array = super.toArray(spareArray);
            }
            finally
            {
                // Cleared in finally so a spare is never handed to two iterators, even if toArray
                // throws. toArray reuses the spare only when it is at least size long.
                this.spareArray = null;
            }
        }
        else
        { //noinspection unchecked
            array = super.toArray((E[]) new Object[size]);
        }

        return array;
    }

    /**
     * Recycle the copy of the list so that we don't keep allocating and throwing away potentially
     * large array objects.
     */
    private void recycleArray(E[] array)
    {
        synchronized (lock)
        {
            // Keeps only the largest returned array. Its elements are nulled first so the spare
            // holds no references.
            if (spareArray == null || spareArray.length < array.length)
            {
                Arrays.fill(array, null); // Clear all elements.
                spareArray = array; // Volatile write.
            }
        }
    }

    /** A snapshot iterator that operates against a copy of the list. */
    private class SnapshotIterator implements Iterator<E>
    {
        /**
         * Fixed at creation. A reused spare array may be longer than the list, so array.length
         * cannot stand in for this.
         */
        private final int size;

        /** Copy of the list in array form. */
        private final E[] array;

        // Position of the next element to return from the array.
        private int cursor;

        // Last element returned by next().
        private E last;

        /** Create a copy of the list in a local array for iteration. */
        private SnapshotIterator()
        {
            synchronized (lock)
            {
                size = size();
                array = snapshot();
            }
        }

        @Override public boolean hasNext() { return cursor < size; }

        @Override public E next()
        {
            try { return last = array[cursor++]; }
            finally
            {
                // Recycling happens only when iteration runs to the end; an iterator abandoned
                // early keeps its array. Once recycled, the array may be reused by another
                // iterator, and hasNext is already false here.
                if (cursor == size)
                { // We exhausted the list, we can recycle our private array.
                    recycleArray(array);
                }
            }
        }

        /**
         * Remove this element from the backing list. If there was an immediately preceding call to
         * {@link #next()} this implementation uses the position as a hint to speed up removal.
         */
        @Override public void remove()
        {
            // Does nothing when next() has not been called or it returned null.
            if (last != null)
            {
                int index = cursor - 1;
                synchronized (lock)
                {
                    // If backing array has not changed, try fast path and if not work, regular one.
                    if (index < size() && get(index) == last)
                    {
                        SafeConcurrentList.this.remove(index);
                    }
                    else
                    {
                        // Falls back to removing the first element equal to the last returned one.
                        SafeConcurrentList.this.remove(last);
                    }
                }
            }
        }
    }
}
