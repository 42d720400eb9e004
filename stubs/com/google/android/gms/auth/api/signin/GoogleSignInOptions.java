/* Stand-in for Google sign-in (needs the Play services app): the sign-in screen is the host's part. */
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.List;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_GAMES_SIGN_IN = new GoogleSignInOptions(List.of(new Scope("games_lite")));

    private final List<Scope> scopes;

    private GoogleSignInOptions(List<Scope> scopes) {
        this.scopes = scopes;
    }

    public Scope[] getScopeArray() {
        return scopes.toArray(new Scope[0]);
    }

    public static final class Builder {
        /**
         * A list, so calling requestEmail or requestId twice adds that scope twice; the library
         * keeps scopes in a set.
         */
        private final List<Scope> scopes;

        public Builder(GoogleSignInOptions options) {
            scopes = new ArrayList<>(options.scopes);
        }

        public Builder requestId() {
            scopes.add(new Scope("openid"));
            return this;
        }

        public Builder requestEmail() {
            scopes.add(new Scope("email"));
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(scopes);
        }
    }
}
