/*
 * Stateless: hasMoreElements always answers false and nextElement always throws, as the
 * Enumeration contract asks once elements run out.
 */
package collection;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * An enumeration with no elements.
 */
public class EmptyEnumeration<T> implements Enumeration<T> {

    @Override
    public boolean hasMoreElements() {
        return false;
    }

    @Override
    public T nextElement() {
        throw new NoSuchElementException();
    }
}
