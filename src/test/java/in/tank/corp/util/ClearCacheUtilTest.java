/*
 * Tests ClearCacheUtil on real files in a JUnit temporary folder. getCacheDirSize sums all files
 * in a tree and formats the size in 1024-based units. deleteDir removes a file or a whole tree and
 * reports whether it did.
 */
package in.tank.corp.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ClearCacheUtilTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The default locale is captured when the test object is built and restored after each test,
     * because the size test sets US to fix the decimal point.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    @Test
    public void sizeCountsNestedFilesInBinaryUnits() throws Exception {
        Locale.setDefault(Locale.US);
        File cache = folder.newFolder("cache");
        // A missing path gives a bare "0" with no unit, unlike an existing empty folder.
        assertEquals("0", ClearCacheUtil.getCacheDirSize(new File(cache, "missing")));
        assertEquals("0 B", ClearCacheUtil.getCacheDirSize(cache));

        File nested = new File(cache, "a/b");
        nested.mkdirs();
        Files.write(new File(cache, "one").toPath(), new byte[1000]);
        Files.write(new File(nested, "two").toPath(), new byte[23]);
        // 1000 + 23 = 1023 bytes, which is still below 1024, so it stays in bytes.
        assertEquals("1023 B", ClearCacheUtil.getCacheDirSize(cache));
        Files.write(new File(nested, "three").toPath(), new byte[513]);
        // 1023 + 513 = 1536 bytes, and 1536 / 1024 = 1.5 KB.
        assertEquals("1.5 KB", ClearCacheUtil.getCacheDirSize(cache));
        Files.write(new File(cache, "big").toPath(), new byte[3_000_000]);
        // 3,000,000 + 1536 = 3,001,536 bytes, and 3,001,536 / 1,048,576 is about 2.86, shown as
        // 2.9 MB.
        assertEquals("2.9 MB", ClearCacheUtil.getCacheDirSize(cache));
    }

    @Test
    public void deleteRemovesWholeTreeAndRefusesMissingPaths() throws Exception {
        File cache = folder.newFolder("cache");
        File nested = new File(cache, "a/b");
        nested.mkdirs();
        Files.write(new File(nested, "file").toPath(), new byte[10]);
        File single = folder.newFile("single");

        assertTrue(ClearCacheUtil.deleteDir(cache));
        assertFalse(cache.exists());
        assertTrue(ClearCacheUtil.deleteDir(single));
        assertFalse(single.exists());
        // The second delete of the same folder returns false because the path no longer exists. A
        // null path also returns false.
        assertFalse(ClearCacheUtil.deleteDir(cache));
        assertFalse(ClearCacheUtil.deleteDir(null));
    }
}
