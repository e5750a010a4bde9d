package app.billing;

import io.reactivex.Single;
import io.reactivex.functions.Function;

/**
 * The two mappers of ConsentStatusCallable's stored-TCF check, chosen by kind. Kind 22: the check's
 * Boolean becomes the earlier consent platform: a passing stored TCF v2 string (IABTCF_TCString)
 * counts as OGURY_TCF_V2 (the only TCF v2 provider known; ISGDPR is v1), anything else as NONE.
 * Kind 21: an error of the check (an undecodable string) resumes with NONE.
 */
public final class ConsentProviderMapper implements Function {
    public final int kind;

    public ConsentProviderMapper(final int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(final Object value) {
        switch (this.kind) {
            case 22:
                return ((Boolean) value) ? ConsentManager2.ConsentProvider.OGURY_TCF_V2 : ConsentManager2.ConsentProvider.NONE;
            case 21:
                return Single.just(ConsentManager2.ConsentProvider.NONE);
            default:
                throw new IllegalStateException("kind " + this.kind);
        }
    }
}
