package transport.event;

import transport.Transport;

/**
 * Builds named Transport instances from an encoding and a payload transformer.
 */
public interface TransportFactory {

  /**
   * Used to create {@link Transport} instances.
   */
  Transport createTransport(String name, Encoding encoding, Transformer transformer);
}
