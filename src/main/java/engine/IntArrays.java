package engine;

import java.io.IOException;
import java.io.InputStream;

public class IntArrays {
    /**
     * Knuth's 3h+1 gap sequence; the leading zero ends the gap loop in shellSort.
     */
    private static final int gaps[] = {0, 1, 4, 13, 40, 121, 364, 1093};

    /**
     * A binary search, but working on primitive ints and integer arrays.
     * 
     * @param key the key to search for.
     * @param array the array to search.
     * @param from the index of the first element (inclusive) to be searched.
     * @param to the index of the last element (exclusive) to be searched.
     * @return the index >= from && < to of an element matching the key or -1 if there is no such element.
     */
    public static int binarySearch(final int key, final int[] array, int from, int to) {
		// Converts the exclusive bound to inclusive; the range must be sorted ascending, and an
		// empty range returns -1.
		to--; 
		while (from <= to) {
		    final int mid = (from + to) / 2;
		    final int data = array[mid];
		    if (data < key) from = mid + 1;
		    else if (data > key) to = mid - 1;
		    else return mid;
		}
		return -1;
    }

    /**
     * Reads four bytes (little-endian) from an input stream, returning the corresponding integer.
     * 
     * @param is an input stream.
     * @throws IOException if the stream ends before four bytes are read.
     */
    public static int readInt(final InputStream is) throws IOException {
		final int b1 = is.read();
		final int b2 = is.read();
		final int b3 = is.read();
		final int b4 = is.read();
	
		// All four reads happen before the end-of-stream check.
		if (b1 == -1 || b2 == -1 || b3 == -1 || b4 == -1) throw new IOException(); 
	
		return b1 | (b2 << 8) | (b3 << 16) | (b4 << 24);
    }


    /**
     * Reads two bytes (little-endian) from an input stream, returning the corresponding short as an int.
     * 
     * @param is an input stream.
     * @throws IOException if the stream ends before two bytes are read.
     */

    public static int readShort(final InputStream is) throws IOException {
		final int b1 = is.read();
		final int b2 = is.read();
		if (b1 == -1 || b2 == -1) throw new IOException(); 
		// Unsigned result in 0..65535; the high bit is not sign-extended.
		return b1 | (b2 << 8);
    }

 
    /** Sorts the specified range of both arrays by descending value
     * using Shell's sort; keys are moved along with their values.
     *
     * <P>This implementation does not allocate anything on the heap.
     *
     * @param key the keys to be reordered along with the values.
     * @param value the values to be sorted.
     * @param from the index of the first element (inclusive) to be sorted.
     * @param to the index of the last element (exclusive) to be sorted.
     */

    public static void shellSort(final int[] key, final int[] value, final int from, final int to) {
		int gapIndex, i, j, h, k, v;
	
		// Finds the first gap not below the range length; the pre-decrement below starts one gap
		// lower, so ten elements use gaps 4 then 1, and ranges of length 0 or 1 are left
		// untouched.
		for (gapIndex = 1; gaps[gapIndex] < (to - from); gapIndex++);
		
		while (--gapIndex > 0) {
		    h = gaps[gapIndex];
		    for (i = from + h; i < to; i++) {
				k = key[i];
				v = value[i];
				// Strict comparison sorts descending and leaves equal values in place within a
				// pass.
				for (j = i - h; j >= from && v > value[j]; j -= h) {
				    key[j + h] = key[j];
				    value[j + h] = value[j];
				}
				key[j + h] = k;
				value[j + h] = v;
		    }
		}
    }

}
