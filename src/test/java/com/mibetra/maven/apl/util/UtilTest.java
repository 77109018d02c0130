/*
 * Tests the utility helpers: an AES round trip and a wrong key length, source rewriting by
 * contentProcess, the MD5 of a missing jar, and a failing shell command.
 */
package com.mibetra.maven.apl.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.spec.IvParameterSpec;

import org.junit.Test;

public class UtilTest {

    private static final IvParameterSpec IV = new IvParameterSpec(new byte[16]);

    @Test
    public void aesDecryptsWhatItEncrypted() {
        // The key is passed Base64-encoded; its 16 characters give a 16-byte key.
        String key = Base64.getEncoder().encodeToString("0123456789abcdef".getBytes(StandardCharsets.UTF_8));
        byte[] plain = "certificate text".getBytes(StandardCharsets.UTF_8);
        byte[] encrypted = AESCrypto.computeEncrypt(key, IV, plain);
        assertFalse(Arrays.equals(plain, encrypted));
        assertArrayEquals(plain, AESCrypto.computeDecrypt(key, IV, encrypted));
    }

    @Test(expected = RuntimeException.class)
    public void aesThrowsForKeyOfWrongLength() {
        // Ten bytes is no valid AES key length (16, 24 or 32), so encryption must throw.
        String key = Base64.getEncoder().encodeToString(new byte[10]);
        AESCrypto.computeEncrypt(key, IV, new byte[]{1});
    }

    @Test
    public void contentProcessMakesJavaPublicAndWrapsGroovy() {
        String java = "class Foo {\n    static void main(String[] args) {}\n}";
        // Java source gets public added to the class and the method; Groovy source is wrapped as
        // the body of class Foo.
        assertEquals("public class Foo {\n    public static void main(String[] args) {}\n}",
                MavenIOUtil.contentProcess(true, "Foo", java));
        assertEquals("public class Foo{return 1}", MavenIOUtil.contentProcess(false, "Foo", "return 1"));
    }

    @Test
    public void md5OfMissingJarIsEmpty() {
        // A jar path that does not exist gives an empty string, not an exception.
        assertEquals("", MavenIOUtil.readJAR2MD5("target/no-such.jar"));
    }

    @Test(expected = RuntimeException.class)
    public void commandThatExitsNonZeroThrows() throws Exception {
        // The Unix false command exits with status 1, which command must turn into an exception.
        ExecuteCommand.command(new String[]{"false"});
    }
}
