// Stand-in for the AnyThink ad SDK's download confirm info (not served): the base of each network's.
package com.anythink.core.api;

public class ATNetworkConfirmInfo {
}
