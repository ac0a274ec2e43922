// Stand-in for Fabric API's PacketSender (no member is called).
package net.fabricmc.fabric.api.networking.v1;

public interface PacketSender {
}
