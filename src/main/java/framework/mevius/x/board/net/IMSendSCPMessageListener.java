/*
 * Outgoing message and media contract: it sends string payloads to all peers or to one peer id,
 * and sets or queries local audio and video either without an id or per peer id.
 */
package framework.mevius.x.board.net;

public interface IMSendSCPMessageListener {

	public void sendDataToPeers(String msg);

	public void sendDataToPeer(String peerId, String msg);

	public void setLocalMediaEnabled(boolean audioEnabled, boolean videoEnabled);

	public void setLocalMediaEnabledWithId(String peerId, boolean audioEnabled, boolean videoEnabled);

	public boolean isLocalVideoEnabled();

	public boolean isLocalVideoEnabledWithId(String peerId);

	public boolean isLocalAudioEnabled();

	public boolean isLocalAudioEnabledWithId(String peerId);
}
