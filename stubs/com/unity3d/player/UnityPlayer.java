// Stand-in for the Unity engine (com.unity3d.player): each message the game would receive is
// printed on one line, "UnitySendMessage <object> <method> <message>".
package com.unity3d.player;

public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String method, String message) {
        // Unity would pass the message to the named method of the named GameObject; here it
        // reaches no game object.
        System.out.println("UnitySendMessage " + gameObject + " " + method + " " + message);
    }
}
