// Stand-in for the AppLovin SDK's internal MessagingServiceImpl: no component subscribes to any topic here.
package com.applovin.impl.communicator;

import com.applovin.communicator.AppLovinCommunicatorMessage;

public final class MessagingServiceImpl {
    // Delivers a published message to the topic's subscribers; the stand-in has none.
    public static void b(AppLovinCommunicatorMessage message) {
    }
}
