// Stand-in for the OPPO (HeyTap) push SDK's CommandMessage: the answer of the push service to a
// command. None comes here.
package com.heytap.mcssdk.mode;

public class CommandMessage {
}
