/*
 * Receives each PushPacket that the push client delivers.
 */
package com.ralrolia.saas.pos.message.push.listener;

import com.ralrolia.saas.pos.message.push.packet.PushPacket;

public interface PacketReceiveListener {
    void onReceivedPacket(PushPacket pushPacket);
}
