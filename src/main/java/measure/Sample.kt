/*
 * Immutable holder of scale, offset, count, timestamp and channel values, with no behaviour.
 */
package measure

class Sample(val scale: Double, val offset: Double, val count: Int, val timestamp: Long, val channel: Int)
