/*
 * Checks that GzipUtil.compress shrinks 10,000 bytes cycling 0 to 6 and that decompress restores
 * them exactly; the repetition is what makes a shorter result expected.
 */
package app.alraro;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GzipUtilTest {

    @Test
    public void roundTrips() throws Exception {
        byte[] data = new byte[10000];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (i % 7);
        }
        byte[] packed = GzipUtil.compress(data);
        assertTrue(packed.length < data.length);
        assertArrayEquals(data, GzipUtil.decompress(packed));
    }
}
