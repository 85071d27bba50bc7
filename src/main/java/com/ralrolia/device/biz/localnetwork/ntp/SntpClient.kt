/*
 * Performs one SNTP exchange over UDP and keeps the result. requestTime stamps a client packet
 * with local wall time, receives the reply into the same buffer, and combines the server's stamps
 * with the locally measured round trip into a clock offset; both getters stay 0 until a request
 * succeeds.
 */
package com.ralrolia.device.biz.localnetwork.ntp

import android.os.SystemClock
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress

/**
 * Asks an NTP server for the time (SNTP, RFC 4330, port 123). After a successful [requestTime],
 * [getNtpTime] is the server's time when the answer came, [getNtpTimeReference] the
 * elapsedRealtime of that moment.
 */
class SntpClient {

    private var mNtpTime = 0L
    private var mNtpTimeReference = 0L

    fun requestTime(host: String, timeout: Int): Boolean {
        try {
            // use closes the socket on every path; a receive timeout, an unknown host or any other
            // failure ends in the catch as false.
            DatagramSocket().use { socket ->
                socket.soTimeout = timeout
                val buffer = ByteArray(NTP_PACKET_SIZE)
                // leap indicator 0, version 3, mode 3 (client)
                buffer[0] = (NTP_VERSION shl 3 or NTP_MODE_CLIENT).toByte()
                val requestTime = System.currentTimeMillis()
                // elapsedRealtime is monotonic, so the round trip is measured without being
                // disturbed by wall-clock changes.
                val requestTicks = SystemClock.elapsedRealtime()
                writeTimeStamp(buffer, TRANSMIT_TIME_OFFSET, requestTime)
                socket.send(DatagramPacket(buffer, buffer.size, InetAddress.getByName(host), NTP_PORT))
                val response = DatagramPacket(buffer, buffer.size)
                socket.receive(response)
                val responseTicks = SystemClock.elapsedRealtime()
                val responseTime = requestTime + (responseTicks - requestTicks)
                // The low three bits of the first byte are the mode; only a server or broadcast
                // reply is accepted.
                val mode = buffer[0].toInt() and 0x7
                if (mode != NTP_MODE_SERVER && mode != NTP_MODE_BROADCAST) {
                    return false
                }
                val receiveTime = readTimeStamp(buffer, RECEIVE_TIME_OFFSET)
                val transmitTime = readTimeStamp(buffer, TRANSMIT_TIME_OFFSET)
                // readTimeStamp returns 0 for an all-zero field, which means the server sent no
                // time.
                if (transmitTime == 0L) {
                    return false
                }
                // For example, request at 1000, server receive 1510, server transmit 1520 and
                // reply at 1030 give (510 + 490) / 2 = 500, so the server is 500 ms ahead.
                val clockOffset = ((receiveTime - requestTime) + (transmitTime - responseTime)) / 2
                mNtpTime = responseTime + clockOffset
                mNtpTimeReference = responseTicks
                return true
            }
        } catch (e: Exception) {
            return false
        }
    }

    fun getNtpTime(): Long = mNtpTime

    fun getNtpTimeReference(): Long = mNtpTimeReference

    private fun read32(buffer: ByteArray, offset: Int): Long {
        var value = 0L
        for (i in 0 until 4) {
            // Masking with 0xff undoes sign extension; four bytes are read big-endian into an
            // unsigned 32-bit value.
            value = (value shl 8) or (buffer[offset + i].toLong() and 0xff)
        }
        return value
    }

    private fun readTimeStamp(buffer: ByteArray, offset: Int): Long {
        val seconds = read32(buffer, offset)
        val fraction = read32(buffer, offset + 4)
        if (seconds == 0L && fraction == 0L) {
            return 0L
        }
        // Seconds since 1900 become milliseconds since 1970; the fraction counts 1/2^32 seconds,
        // so a fraction of 0x80000000 adds 500 ms.
        return (seconds - OFFSET_1900_TO_1970) * 1000 + fraction * 1000L / 0x100000000L
    }

    private fun writeTimeStamp(buffer: ByteArray, offset: Int, time: Long) {
        val seconds = time / 1000L + OFFSET_1900_TO_1970
        // Milliseconds below a second are scaled to units of 1/2^32 seconds: 250 ms becomes
        // 0x40000000.
        val fraction = (time % 1000L) * 0x100000000L / 1000L
        for (i in 0 until 4) {
            buffer[offset + i] = (seconds shr (24 - 8 * i)).toByte()
            buffer[offset + 4 + i] = (fraction shr (24 - 8 * i)).toByte()
        }
    }

    companion object {
        private const val NTP_PORT = 123
        private const val NTP_PACKET_SIZE = 48
        private const val NTP_MODE_CLIENT = 3
        private const val NTP_MODE_SERVER = 4
        private const val NTP_MODE_BROADCAST = 5
        private const val NTP_VERSION = 3
        private const val RECEIVE_TIME_OFFSET = 32
        private const val TRANSMIT_TIME_OFFSET = 40
        // seconds from 1900-01-01 to 1970-01-01
        private const val OFFSET_1900_TO_1970 = (365L * 70L + 17L) * 24L * 60L * 60L
    }
}
