/*
 * Declares one POST that sends a UrlRow as its body with a key query and emits the ShortUrl reply.
 */
package in.tank.corp.retrofit;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

import in.tank.corp.model.shortUrl.ShortUrl;
import in.tank.corp.model.shortUrl.UrlRow;

public interface FirebaseApiInterface {
    @POST(value = "/v1/shortLinks")
    Observable<ShortUrl> shortenUrl(@Query(value = "key") String key,
                                 @Body UrlRow url);
}
