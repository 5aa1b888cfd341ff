/*
 * Reads a whole file, extends it with zero bytes to a multiple of 16, and decrypts it with AES in
 * ECB mode under a fixed 16-byte key. The plaintext is returned as a UTF-8 string, and any crypto
 * or I/O exception is thrown to the caller.
 */
package addon.paths;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public final class FileDecryptor {
    public static String decryptFile(String path) throws NoSuchPaddingException, NoSuchAlgorithmException,
            InvalidKeyException, IllegalBlockSizeException, BadPaddingException, IOException {

        byte[] encryptedData = Files.readAllBytes(Paths.get(path));

        // Zero-pad the data to a whole number of AES blocks
        int blockSize = 16;
        // For example, a 35-byte file leaves 3 extra bytes, so 13 zero bytes are appended to reach
        // 48. A length already divisible by 16, including 0, is left as it is.
        int extraBytes = encryptedData.length % blockSize;
        if (extraBytes != 0) {
            byte[] paddedData = new byte[encryptedData.length + (blockSize - extraBytes)];
            System.arraycopy(encryptedData, 0, paddedData, 0, encryptedData.length);
            encryptedData = paddedData;
        }

        byte[] keyBytes = "YOUR_AES_KEY".getBytes();
        // The key is the first 12 bytes of the string's default-charset encoding followed by four
        // zero bytes, which gives the 16 bytes an AES-128 key needs.
        byte[] keySpecData = new byte[16];
        System.arraycopy(keyBytes, 0, keySpecData,
                0, 12);

        SecretKeySpec keySpec = new SecretKeySpec(keySpecData, "AES");

        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");

        // Mode 2 is Cipher.DECRYPT_MODE.
        cipher.init(2, keySpec);

        byte[] decryptedData = cipher.doFinal(encryptedData);

        return new String(decryptedData, StandardCharsets.UTF_8);
    }
}
