package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The session signature is the scheme written at the top of Signer, which the server replacement
 * checks: Base64 of the big-endian FNV-1a 64 of "secret:timestamp".
 */
public class SignerTest {
    @Test
    public void signsSecretAndTimestamp() {
        assertEquals("dwmIFLENW+8=", Signer.sign("s3cret", "1700000000"));
    }
}
