/*
 * Wraps a javax.crypto Mac for the named algorithm and keeps a byte buffer with a 4096-byte
 * starting size, where input is collected before feedBuffer pushes it into the MAC. An unknown
 * algorithm name is thrown from the constructor as an unchecked RuntimeException.
 */
package crypto.hmac;

import java.io.ByteArrayOutputStream;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;

public final class HmacCalculator {
   public final ByteArrayOutputStream buffer = new ByteArrayOutputStream(4096);
   public final Mac mac;
   public final int macLength;

   public HmacCalculator(String algorithm) {
      try {
         this.mac = Mac.getInstance(algorithm);
         this.macLength = this.mac.getMacLength();
      }
      catch(NoSuchAlgorithmException e) {
         throw new RuntimeException(e);
      }
   }

   // Feeds all buffered bytes except the last reservedBytes to the MAC in 16-byte chunks, then clears the buffer
   public void feedBuffer(int reservedBytes) {
      ByteArrayOutputStream buffer = this.buffer;
      byte[] data = buffer.toByteArray();
      int maxOffset = data.length - reservedBytes;
      int offset = 0;

      while(offset < maxOffset) {
         int nextOffset = offset + 0x10;
         // The last chunk may be short: 37 bytes with nothing reserved gives updates of 16, 16 and
         // 5 bytes. When reservedBytes is at least the buffered length, nothing is fed.
         int size = nextOffset <= maxOffset? 0x10 : maxOffset - offset;
         this.mac.update(data, offset, size);
         offset = nextOffset;
      }
      // The reserved tail bytes are discarded by this reset as well, not carried over.
      buffer.reset();
   }
}
