/*
 * OkHttp interceptor that sets each request's User-Agent header from SdkUtils.getUserAgent(), read
 * per request, replacing any existing value.
 */
package ad.device;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

final class UserAgentInterceptor implements Interceptor  {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        builder.header("User-Agent", SdkUtils.getUserAgent());

        return chain.proceed(builder.build());
    }
}
