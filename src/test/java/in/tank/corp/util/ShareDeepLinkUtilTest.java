/*
 * Builds one deep link with ShareDeepLinkUtil.buildDeepLink and checks its base address and the
 * order and values of its query parameters.
 */
package in.tank.corp.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.net.Uri;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The long deep link: its host and parameters, with the optional ad and minimum version. */
@RunWith(RobolectricTestRunner.class)
public class ShareDeepLinkUtilTest {

    @Test
    public void deepLinkCarriesVideoAppTitleNameAndImage() {
        Context context = RuntimeEnvironment.getApplication();
        // With 0 and false as the last two arguments, the link carries only the five basic
        // parameters.
        Uri link = ShareDeepLinkUtil.buildDeepLink(context, Uri.parse("https://www.sharelink.example/3q15Glroper"),
                "Tea & Toast: 100% Fun?", "https://img.example/vi/3q15Glroper/hqdefault.jpg", 0, false);
        assertEquals("https://links.example/", link.getScheme() + "://" + link.getAuthority() + link.getPath());
        // The list comparison also checks the order in which the parameters appear.
        assertEquals(Arrays.asList("link", "apn", "st", "sd", "si"), Arrays.asList(link.getQueryParameterNames().toArray()));
        assertEquals("https://www.sharelink.example/3q15Glroper", link.getQueryParameter("link"));
        assertEquals("in.tank.corp.videowale", link.getQueryParameter("apn"));
        // A title with &, :, % and ? must come back unchanged, so it has to be encoded in the
        // query and decoded by getQueryParameter.
        assertEquals("Tea & Toast: 100% Fun?", link.getQueryParameter("st"));
        assertEquals("VideoWale", link.getQueryParameter("sd"));
        assertEquals("https://img.example/vi/3q15Glroper/hqdefault.jpg", link.getQueryParameter("si"));
    }
}
