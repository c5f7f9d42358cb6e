package ad.device;

import f.A;
import f.I;
import f.L;

import java.io.IOException;

/**
 * Gives "User-Agent" the value of SdkUtils.getUserAgent() before passing the chain on.
 */
final class UserAgentInterceptor implements A  {
    @Override
    public L a(A.a_2 chain) throws IOException {
        I.a_2 builder = chain.b().f();
        builder.b("User-Agent", SdkUtils.getUserAgent());
        I original =  builder.a();

        return chain.a(original);
    }
}
