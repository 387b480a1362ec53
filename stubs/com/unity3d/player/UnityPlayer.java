// Stand-in for Unity's com.unity3d.player.UnityPlayer, not the real engine: UnitySendMessage prints what
// the game would receive and keeps the messages so tests and the start command can read them.
package com.unity3d.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer {
    /** Every message sent to the game, oldest first, as "obj method msg". */
    public static final List<String> messages = Collections.synchronizedList(new ArrayList<String>());

    public static void UnitySendMessage(String obj, String method, String msg) {
        String line = obj + " " + method + " " + msg;
        messages.add(line);
        System.out.println("UnitySendMessage " + line);
    }
}
