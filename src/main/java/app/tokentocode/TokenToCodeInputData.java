/*
 * Immutable pair of an access token and an intent name whose equality, hash and string form all
 * depend on both fields. Either field may be null, and the equals and hashCode methods handle null
 * without throwing.
 */
package app.tokentocode;

import kotlin.jvm.internal.Intrinsics;

/**
 * [TokenToCodeInputData] represents the input data required to perform the token to code exchange
 * at the Server: the access token and the intent name.
 */
public final class TokenToCodeInputData {
    public final String accessToken;
    public final String intentName;

    public TokenToCodeInputData(String accessToken, String intentName) {
        this.accessToken = accessToken;
        this.intentName = intentName;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TokenToCodeInputData)) {
            return false;
        }
        TokenToCodeInputData other = (TokenToCodeInputData) o;
        // Intrinsics.areEqual compares null-aware, so two instances with both tokens null still
        // count as equal here.
        if (!Intrinsics.areEqual(accessToken, other.accessToken)) {
            return false;
        }
        if (!Intrinsics.areEqual(intentName, other.intentName)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        String accessToken = this.accessToken;
        // A null field adds 0, so the hash is hash(accessToken) * 31 + hash(intentName); for
        // example, a null token with intent "a" (hash 97) gives 0 * 31 + 97 = 97.
        int result = (accessToken == null ? 0 : accessToken.hashCode()) * 31;
        String intentName = this.intentName;
        return result + (intentName != null ? intentName.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "TokenToCodeInputData(accessToken=" + accessToken + ", intentName=" + intentName + ")";
    }
}
