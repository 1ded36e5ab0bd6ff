package in.tank.corp.retrofit;

import c.c.a_2;
import c.c.o;
import c.c.t;

import d.b_2;

import in.tank.corp.model.shortUrl.ShortUrl;
import in.tank.corp.model.shortUrl.UrlRow;

public interface FirebaseApiInterface {
    /**
     * Returns a ShortUrl for the long link carried in url.
     */
    @o(a = "/v1/shortLinks")
    b_2<ShortUrl> shortenUrl(@t(a = "key") String key,
                                 @a_2 UrlRow url);
}
