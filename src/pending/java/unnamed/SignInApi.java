/*
 * Static holder for the sign-in API constants: two client keys, two client builders, the "profile"
 * and "email" scopes, and two ServiceApi instances, each pairing a name with a builder and key.
 */
package unnamed;

import com.google.android.gms.common.api.Scope;

public final class SignInApi {

    public static final ServiceApi.ClientKey CLIENT_KEY = new ServiceApi.ClientKey();

    public static final ServiceApi.ClientKey INTERNAL_CLIENT_KEY = 
            new ServiceApi.ClientKey();

    public static final ServiceApi.ClientBuilder CLIENT_BUILDER = new SignInClientBuilder();

    static final ServiceApi.ClientBuilder INTERNAL_CLIENT_BUILDER = new InternalSignInClientBuilder();

    public static final Scope PROFILE_SCOPE = new Scope("profile");

    public static final Scope EMAIL_SCOPE = new Scope("email");

    /**
     * Static fields initialize in textual order, so the builders and keys above must stay declared
     * before API and INTERNAL_API, or those fields would receive null.
     */
    public static final ServiceApi API = new ServiceApi<>("SignIn.API",
        CLIENT_BUILDER, CLIENT_KEY);

    public static final ServiceApi
            INTERNAL_API = new ServiceApi<>("SignIn.INTERNAL_API", INTERNAL_CLIENT_BUILDER, INTERNAL_CLIENT_KEY);

}
