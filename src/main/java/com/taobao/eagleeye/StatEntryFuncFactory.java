/*
 * Maps each statistic kind to a factory for its StatEntry. Every constant except DUMMY builds a
 * fresh entry on each create call, while DUMMY always hands back the shared NoopStat.INSTANCE.
 */
package com.taobao.eagleeye;

enum StatEntryFuncFactory {
	DUMMY {
		@Override
		public StatEntry create() {
			return NoopStat.INSTANCE;
		}
	},
	COUNT_SUM {
		@Override
		public StatEntry create() {
			return new CountAndSumStat();
		}
	},
	STD {
		@Override
		public StatEntry create() {
			return new StdStatEntry();
		}
	},
	ARRAY {
		@Override
		public StatEntry create() {
			return new LockedArrayStat();
		}
	},
	MIN_MAX {
		@Override
		public StatEntry create() {
			return new MinMaxStatEntry();
		}
	},
	BATCH_ADD {
		@Override
		public StatEntry create() {
			return new BatchStat();
		}
	},
	STR_ARRAY {
		@Override
		public StatEntry create() {
			return new StrArrayStatEntry();
		}
	};

	public abstract StatEntry create();
}
