/*
 * An Intent subclass that carries a protocol number, a message and a peer id as extras, stored
 * under key constants from AMAppRTCService, with chainable setters and matching getters.
 */
package framework.mevius.x.webrtc.apprtc.intent;

import android.content.Intent;

import framework.mevius.x.webrtc.apprtc.service.AMAppRTCService;

public class MAppRTCBroadcastIntent extends Intent {

    public MAppRTCBroadcastIntent(String action) {
        super(action);
    }

    /**
     * Returns this so that setters can be chained while building one broadcast.
     */
    public MAppRTCBroadcastIntent setProtocol(int protocol) {
        this.putExtra(AMAppRTCService.SCP_PROTOCOL, protocol);
        return this;
    }

    public int getProtocol() {
        // Yields -1 when no protocol extra was set.
        return this.getIntExtra(AMAppRTCService.SCP_PROTOCOL, -1);
    }

    public MAppRTCBroadcastIntent setMessage(String msg) {
        this.putExtra(AMAppRTCService.SCP_MESSAGE, msg);
        return this;
    }

    public String getMessage() {
        // Yields null when no message extra is present.
        return this.getStringExtra(AMAppRTCService.SCP_MESSAGE);
    }

    public MAppRTCBroadcastIntent setPeerId(String peerId) {
        this.putExtra(AMAppRTCService.SCP_PEER_ID, peerId);
        return this;
    }

    public String getPeerId() {
        return this.getStringExtra(AMAppRTCService.SCP_PEER_ID);
    }

}
