package standin;

import java.util.function.Consumer;

/**
 * Part of the vendor cloud's stand-in (see CloudStandIn): how the cloud reaches a home gateway.
 * The cloud opens one session per logged-in app connection and gateway account, on the first chat
 * message that connection sends to g&lt;account&gt;@&lt;domain&gt;/gateway, and closes it when that
 * connection ends. Each chat body goes to {@link Session#receive}; each text the gateway hands to
 * {@code toApp} goes back to that connection as a chat message from the gateway's JID.
 */
public interface CloudGatewayPort {

    Session open(String account, Consumer<String> toApp);

    interface Session {
        void receive(String body);

        void close();
    }
}
