/*
 * Implements the RC4 keystream: the constructor runs the key schedule over a 256-entry
 * permutation, and each nextByte call advances iIndex and jIndex, then swaps two entries.
 */
package engine;

public class Rc4Random {
	public int sbox[] = new int[256];
	public int iIndex, jIndex;
	
	public Rc4Random(byte key[]) {
		iIndex = 0;
		jIndex = 0;
		for (int i = 0; i < 256; ++i) {
			sbox[i] = i;
		}
		for (int i = 0, j = 0; i < 256; i++) {
			j = (j + sbox[i] + key[i % key.length]) & 0xFF;
			swap(i, j);	
		}	
	}
	
	public int nextByte() {
		iIndex = (iIndex + 1) & 0xFF;
		jIndex = (jIndex + sbox[iIndex]) & 0xFF;
		swap(iIndex, jIndex);
		return sbox[(sbox[iIndex] + sbox[jIndex]) & 0xFF];
	}
	
	public int nextInt() {
		// Joins four bytes little-endian, with the first byte lowest.
		return nextByte() + (nextByte() << 8) 
				 + (nextByte() << 16) + (nextByte() << 24);
	}
		
	public void swap(int i, int j) {
		int temp = sbox[i];
		sbox[i] = sbox[j];
		sbox[j] = temp;
	}
}
