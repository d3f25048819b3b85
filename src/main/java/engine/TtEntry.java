package engine;

/**
 * One transposition slot; lock holds the position's hash lock, checked on every probe.
 */
class TtEntry {
	byte depth;
	byte bound;
	short score;
	int move;
	int lock;
}
