/*
 * Chooses a move by iterative deepening: each pass runs rootSearch one ply deeper over a
 * principal-variation negamax that drops into a quiescence search at depth zero. The transposition
 * table, history counters and per-height killers persist across passes. storeEntry and
 * recordHistory fill them, and MoveList reads them to order moves as hash move, killers, then
 * history-sorted moves. reset clears them before a new search unless it keeps a book move.
 */
package engine;

public class Searcher {
	PositionCodes board;
	int history[] = new int[4096];
	int killers[][] = new int[64][2];
	private TtEntry table[];
	private int tableMask;
	private int nodeCount;
	private int bestMove;
	private int elapsedMillis;
	
	public Searcher(PositionCodes board, int tableBits) {
		this.board = board;
		// With tableBits 10 the mask is 1023 and 1024 entries exist; hashKey & tableMask picks a
		// slot, and lock tells apart positions sharing it.
		tableMask = (1 << tableBits) - 1;
		table = new TtEntry[tableMask + 1];
		for (int i = 0; i <= tableMask; i++) {
			table[i] = new TtEntry();
		}
	}
	
	private TtEntry currentEntry() {
		return table[board.hashKey & tableMask];
	}
	
	/**
	 * Returns -10000 when there is no usable score, yet a matching entry's move still goes to
	 * move[0] for ordering. Mate scores are rebased to the current height, so a stored 9990 read
	 * at height 4 gives 9986, and such scores skip the depth check.
	 */
	private int probeEntry(int alpha, int beta, int depth, int[] move) {
		TtEntry entry = currentEntry();
		if (entry.lock != board.hashLock) {
			move[0] = 0;
			return -10000;
		}
		move[0] = entry.move;
		boolean asserted = false;
		int score = entry.score;
		// mate scores are stored relative to the height of the stored node
		if (score > 9800) {
			if (score <= 9900) return -10000;
			score -= board.height;
			asserted = true;
		} else if (score < -9800) {
			if (score >= -9900) return -10000;
			score += board.height;
			asserted = true;
		} else if (score == board.drawValue()) return -10000;
		if (entry.depth < depth && !asserted) return -10000;
		// bound 2: lower bound, bound 1: upper bound, otherwise exact
		if (entry.bound == 2) {
			if (score >= beta) return score;
		} else if (entry.bound == 1) { 
			if (score <= alpha) return score;
		} else return score;
		
		return -10000;
	}

	/**
	 * A deeper existing entry is kept. Mate scores are shifted the opposite way from probeEntry,
	 * so 9995 at height 3 is stored as 9998. Moveless scores in the 9800 to 9900 band, or equal to
	 * the draw value, are not stored.
	 */
	private void storeEntry(int bound, int value, int depth, int move) {
		TtEntry entry = currentEntry();
		if (entry.depth > depth) return;
		if (value > 9800) {
			if (move == 0 && value <= 9900) return;
			entry.score = (short)(value + board.height);
		} else if (value < -9800) {
			if (move == 0 && value >= -9900) return;
			entry.score = (short)(value - board.height);
		} else {
			if (value == board.drawValue() && move == 0) return;
			entry.score = (short)value;
		}
		entry.bound = (byte)bound;
		entry.depth = (byte)depth;
		entry.move = move;
		entry.lock = board.hashLock;
	}
	
	private int alphaBeta(int alpha, int beta, int depth) {
		return negamax(alpha, beta, depth, false);
	}
	
	private int negamax(int alpha, int beta, int depth, boolean noNull) {
		if (depth <= 0) {
			return quiesce(alpha, beta);
		}
		nodeCount++;
		int fallBack = -10000, bound = 1, bestMove = 0,
				value = board.matedValue();
		if (value >= beta) return value;
		int repetition = board.repStatus();
		if (repetition > 0) {
			return board.repValue(repetition);
		}
		int move[] = new int[1];
		value = probeEntry(alpha, beta, depth, move);
		if (value > fallBack) return value;
		// The 64-ply cap matches the 64 killer rows indexed by height.
		if (board.height == 64) return board.evaluate();
		int newDepth;
		// Null move: a null window at beta is searched three plies shallower. A fail high counts
		// if nullSafe holds; otherwise it counts only after a null-free search two plies shallower
		// also reaches beta.
		if (!noNull && !board.inCheck() && board.nullOkay()) {
			board.nullMove();
			int reducedDepth = depth - 2;
			value = -searchNoNull(-beta, -beta + 1, reducedDepth - 1);
			board.undoNullMove();
			if (value >= beta 
					&& (board.nullSafe() || searchNoNull(alpha, beta, reducedDepth) >= beta)) {
				return value;
			}
		}
		int bestValue = fallBack;
		MoveList moveList = new MoveList(move[0]);
		while ((move[0] = moveList.next()) > 0) {
			if (!board.makeMove(move[0])) continue;
			// Checks and single legal replies keep the full depth.
			if (board.inCheck() || moveList.onlyMove) {
				newDepth = depth;
			} else {
				newDepth = depth - 1;
			}
			/* first child */
			if (bestValue == fallBack) {
				value = -alphaBeta(-beta, -alpha, newDepth);
			/* reduced window */
			} else {
				// Later moves get a null window just above alpha, and a full re-search only when
				// they land strictly inside alpha..beta.
				value = -alphaBeta(-alpha - 1, -alpha, newDepth);
				/* full window */
				if (value > alpha && value < beta) {
					value = -alphaBeta(-beta, -alpha, newDepth);
				}
			}
			board.undoMakeMove();
			if (value > bestValue) {
				bestValue = value;
				if (value >= beta) {
					// Bound 2 marks a cutoff, 3 a raised alpha, and the initial 1 a node where
					// every move failed low.
					bound = 2;
					bestMove = move[0];
					break;
				}
				if (value > alpha) {
					alpha = value;
					bestMove = move[0];
					bound = 3;
				}
			}
		} // for each move
		if (bestValue == fallBack) {
			return board.matedValue();
		}
		storeEntry(bound, bestValue, depth, bestMove);
		if (bestMove > 0) recordHistory(bestMove, depth);
		return bestValue;
	}
	
	private int searchNoNull(int alpha, int beta, int depth) {
		return negamax(alpha, beta, depth, true);
	}
	
	/**
	 * Stands pat on evaluate unless in check, then tries captures sorted by generator score; in
	 * check, every move is tried in history order.
	 */
	private int quiesce(int alpha, int beta) {
		nodeCount++;
		int bestValue, value = board.matedValue(), n;
		if (value >= beta) return value;
		int repetition = board.repStatus();
		if (repetition > 0) {
			return board.repValue(repetition);
		}
		if (board.height == 64) return board.evaluate();
		int moves[] = new int[128], scores[];
		if (!board.inCheck()) {
			bestValue = board.evaluate();
			if (bestValue > -10000) { 
				if (bestValue >= beta) return bestValue;
				alpha = Math.max(bestValue, alpha);
			} else bestValue = -10000;
			scores = new int[128];
			n = board.generateCaptures(moves, scores);
			IntArrays.shellSort(moves, scores, 0, n);
			// stop at the first capture that is not worth searching
			for (int i = 0; i < n; i++) {
				// Captures are sorted by scores descending, so scanning stops at the first one
				// below 10, or below 20 landing in the mover's home half.
				if (scores[i] < 10 || scores[i] < 20
						&& PositionCodes.inHomeHalf(PositionCodes.destination(moves[i]), board.side)) {
					n = i;
					break;
				}
			}
		} else {
			n = board.generateMoves(moves);
			scores = new int[128];
			for (int i = 0; i < n; i++) {
				scores[i] = history[board.historyIndex(moves[i])];
			}
			IntArrays.shellSort(moves, scores, 0, n);
			bestValue = -10000;
		}
		for (int i = 0; i < n; i++) {
			if (!board.makeMove(moves[i])) continue;
			value = -quiesce(-beta, -alpha);
			board.undoMakeMove();
			if (value > bestValue) {
				if (value >= beta) return value;
				alpha = Math.max(value, alpha);
				bestValue = value;
			}
		}
		// A value of -10000 here means no move was searched and there was no usable evaluation, so
		// matedValue is returned.
		if (bestValue == -10000) {
			return board.matedValue();
		}
		return bestValue;
	}
	
	/**
	 * The previous iteration's bestMove is tried first with an open window; later moves that beat
	 * the null window are re-searched with alpha as the only bound.
	 */
	private int rootSearch(int depth) {
		int newDepth, alpha = -10000, value = 0, move;
		MoveList moveList = new MoveList(bestMove);
		while ((move = moveList.next()) > 0) {
			if (!board.makeMove(move)) continue;
			newDepth = board.inCheck() ? depth : depth - 1;
			/* first child */
			if (alpha == -10000) {
				value = -searchNoNull(-10000, 10000, newDepth);
			/* reduced window */
			} else {
				value = -alphaBeta(-alpha - 1, -alpha, newDepth);
				/* full window */
				if (value > alpha) {
					value = -searchNoNull(-10000, -alpha, newDepth);
				}
			}
			board.undoMakeMove();
			if (value > alpha) {
				bestMove = move;
				alpha = value;
				// add a little randomness to non-mate scores
				if (alpha > -9800 && alpha < 9800) {
					int jitter = (PositionCodes.random.nextInt() & 0x7)
							- (PositionCodes.random.nextInt() & 0x7);
					alpha += jitter;
					if (alpha == board.drawValue()) {
						alpha--;
					}
				}
			}
		} // for each move
		recordHistory(bestMove, depth);
		return alpha;
	}
	
	/**
	 * Returns false as soon as any move after the first one yielded, normally bestMove, reaches
	 * maxValue on a null window.
	 */
	public boolean allMovesBelow(int maxValue, int depth) {
		int newDepth, value = 0, move;
		MoveList moveList = new MoveList(bestMove);
		moveList.next(); // skip first move
		while ((move = moveList.next()) > 0) {
			if (!board.makeMove(move)) continue;
			newDepth = board.inCheck() ? depth : depth - 1;
			value = -alphaBeta(-maxValue, -maxValue + 1, newDepth);
			board.undoMakeMove();
			if (value >= maxValue) return false;
		}
		return true;
	}
	
	/**
	 * A success at depth 4 adds 16. The move also becomes the first killer at this height,
	 * shifting the old first killer to second.
	 */
	private void recordHistory(int move, int depth) {
		history[board.historyIndex(move)] += depth * depth;
		// record killer heuristic
		int killerList[] = killers[board.height];
		if (killerList[0] != move) {
			killerList[1] = killerList[0];
			killerList[0] = move;
		}
	}
	
	/**
	 * A book move whose play gives a repStatusRecur(3) result of 0 is kept with the tables intact;
	 * otherwise all search state is cleared.
	 */
	public void reset() {
		bestMove = board.bookMove();
		if (bestMove > 0) {
			board.makeMove(bestMove);
			if (board.repStatusRecur(3) == 0) {
				board.undoMakeMove();
				return;
			} else {
				board.undoMakeMove();
			}
		}
		for (int i = 0; i <= tableMask; i++) {
			TtEntry entry = table[i];
			entry.bound = 0;
			entry.depth = 0;
			entry.score = 0;
			entry.lock = 0;
			entry.move = 0;
		}
		for (int i = 0; i < 64; i++) {
			killers[i][0] = killers[i][1] = 0;
		}
		for (int i = 0; i < 64 * 64; i++) {
			history[i] = 0;
		}
		bestMove = 0;
		nodeCount = 0;
		board.height = 0;
	}
	
	/**
	 * Time is checked only between iterations, so a deep pass can overrun the limit. Deepening
	 * also stops on a mate score or when every alternative to bestMove scores below -9799.
	 */
	public int iterativeDeepening(int maxTimeMillis) {
		long time = System.currentTimeMillis();
		int depth = 1;
		while (depth <= 64) {
			int bestValue = rootSearch(depth);
			elapsedMillis = (int)(System.currentTimeMillis() - time);
			if (elapsedMillis > maxTimeMillis 
					|| bestValue > 9800
					|| bestValue < -9800
					|| allMovesBelow(-9799, depth)
					) {
				break;
			}
			depth++;
		}
		return bestMove;
	}
	
	/**
	 * Moves come in stages: 0 the hash move, 1 and 2 the killers, 3 generate and history-sort the
	 * rest, 4 iterate them. In check the list starts at stage 4 with moves already tested by
	 * makeMove, and the hash move is scored Integer.MAX_VALUE so it sorts first.
	 */
	private class MoveList {
		private int stage, moves[], scores[], killer1, 
		killer2, hashMove, index, count;
		boolean onlyMove = false;
		
		MoveList(int hashMove) {
			if (!board.inCheck()) {
				stage = 0;
				this.hashMove = hashMove;
				int killerList[] = killers[board.height];
				killer1 = killerList[0];
				killer2 = killerList[1];
			} else {
				stage = 4;
				killer1 = killer2 = this.hashMove = 0;
				// generate, test, and score all moves
				moves = new int[128];
				scores = new int[128];
				count = 0;
				int temp[] = new int[128];
				int n = board.generateMoves(temp);
				for (int i = 0; i < n; i++) {
					if (!board.makeMove(temp[i])) continue;
					board.undoMakeMove();
					moves[count] = temp[i];
					scores[count] = temp[i] == hashMove 
							? Integer.MAX_VALUE : history[board.historyIndex(temp[i])];
					count++;
				}
				IntArrays.shellSort(moves, scores, 0, count);
				index = 0;
				onlyMove = count == 1;
			}
		}
		
		/**
		 * Returns the next move to try, or zero when there are no more. 
		 */
		int next() {
			// return the hash move if any
			if (stage == 0) {
				stage = 1;
				if (hashMove > 0) {
					return hashMove;
				}
			}
			// return the first killer move if valid
			if (stage == 1) {
				stage = 2;
				// Killers come from other positions at this height, so legalMove checks each one
				// before it is used.
				if (killer1 != hashMove && killer1 > 0 
						&& board.legalMove(killer1)) {
					return killer1;
				}
			}
			// return the second killer move if valid
			if (stage == 2) {
				stage = 3;
				if (killer2 != hashMove && killer2 > 0 
						&& board.legalMove(killer2)) {
					return killer2;
				}
			}
			// generate and sort non-special moves
			if (stage == 3) {
				stage = 4;
				moves = new int[128];
				count = board.generateMoves(moves);
				scores = new int[128];
				for (int i = 0; i < count; i++) {
					scores[i] = history[board.historyIndex(moves[i])];
				}
				IntArrays.shellSort(moves, scores, 0, count);
				index = 0;
			}
			// iterate over non-special moves
			while (index < count) {
				int move = moves[index++];
				// Skips moves that earlier stages already offered; in check these fields are 0, so
				// the hash move appears at its sorted place.
				if (move == hashMove || move == killer1
						|| move == killer2) {
					continue;
				}
				return move;
			}
			return 0;
		}
		
	} // searcher.move-list
	
} // searcher
