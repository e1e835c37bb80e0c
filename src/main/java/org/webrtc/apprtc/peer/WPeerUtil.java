/*
 * Static helpers that rewrite an SDP description string and return the result. preferISAC moves
 * the 16 kHz iSAC payload type to the front of the audio m-line's format list. preferBindwidth
 * rewrites a b=AS:30 bandwidth value, and preferNack returns its input unchanged. None of them
 * keeps state, and each returns the input as is when its pattern is not found.
 */
package org.webrtc.apprtc.peer;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WPeerUtil {

    public static String preferISAC(String sdpDescription) {
        String[] lines = sdpDescription.split("\r\n");
        int mLineIndex = -1;
        String isac16kRtpMap = null;
        // The optional final 0 lets both ISAC/1600 and ISAC/16000 match, and group 1 captures the
        // payload type number.
        Pattern isac16kPattern = Pattern
                .compile("^a=rtpmap:(\\d+) ISAC/16000?$");
        // Stops early once both the audio m-line and the iSAC rtpmap have been found.
        for (int i = 0;
             (i < lines.length) && (mLineIndex == -1 || isac16kRtpMap == null);
             ++i) {
            if (lines[i].startsWith("m=audio")) {
                mLineIndex = i;
                continue;
            }
            Matcher isac16kMatcher = isac16kPattern.matcher(lines[i]);
            if (isac16kMatcher.matches()) {
                isac16kRtpMap = isac16kMatcher.group(1);
                continue;
            }
        }
        if (mLineIndex == -1) {
            return sdpDescription;
        }
        if (isac16kRtpMap == null) {
            return sdpDescription;
        }
        String temp = lines[mLineIndex];

        // Remove the iSAC payload type from its current position in the m-line.
        String[] ttt = temp.split(isac16kRtpMap + " ");
        // Example: with iSAC as 103, m=audio 9 RTP/SAVPF 111 103 104 splits into two pieces that
        // rejoin as m=audio 9 RTP/SAVPF 111 104.
        if (ttt.length == 2) {
            temp = ttt[0] + ttt[1];
        }

        String[] origMLineParts = temp.split(" ");
        // Split into id part and preference list.
        StringBuilder newMLine = new StringBuilder();
        // The first three tokens (media, port, proto) are copied unchanged, then the iSAC type,
        // then the rest, so the example becomes m=audio 9 RTP/SAVPF 103 111 104.
        int origPartIndex = 0;
        // Format is: m=<media> <port> <proto> <fmt> ...
        newMLine.append(origMLineParts[origPartIndex++]).append(" ");
        newMLine.append(origMLineParts[origPartIndex++]).append(" ");
        newMLine.append(origMLineParts[origPartIndex++]).append(" ");
        newMLine.append(isac16kRtpMap);
        for (; origPartIndex < origMLineParts.length; ++origPartIndex) {
            newMLine.append(" ").append(origMLineParts[origPartIndex]);
        }
        lines[mLineIndex] = newMLine.toString();
        // Re-construct SDP string.
        StringBuilder newSdpDescriptionBuilder = new StringBuilder();
        // Every line gets a CRLF terminator, the last one included, because split dropped the
        // original separators.
        for (String line : lines) {
            newSdpDescriptionBuilder.append(line).append("\r\n");
        }
        sdpDescription = newSdpDescriptionBuilder.toString();
        return sdpDescription;
    }

    public static String preferNack(String sdpDescription) {

        return sdpDescription;

    }

    public static String preferBindwidth(String sdpDescription) {

        String newSdpDescription = sdpDescription;

        String[] lines = newSdpDescription.split("b=AS:30");
        if (lines.length == 2) {
            // The text is replaced only when it splits into exactly two pieces, meaning one
            // occurrence of b=AS:30 that is not at the very end; it becomes b=AS:102400 (100 *
            // 1024).
            newSdpDescription = lines[0] + "b=AS:" + 100 * 1024 + lines[1];
        }

        return newSdpDescription;

    }


}
