package cert;

import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.internal.tls.TrustRootIndex;

/** An in-memory store of CA certificates, indexed by their subject. */
public final class IssuerCertStore implements TrustRootIndex {
	
	/** Issuing certificates that can be fetched */
	public final LinkedHashMap certsBySubject;
	
	
	/** 
	 * Make a store of the given CA certificates.
	 * @param caCerts the certificates that can be issuers
	 */
	public IssuerCertStore(X509Certificate... caCerts) {
		Intrinsics.checkNotNullParameter(caCerts, "caCerts");
		// Certificates with the same subject share one insertion-ordered set, so an equal
		// certificate given twice is kept once and candidates are tried in the order given.
		LinkedHashMap certMap = new LinkedHashMap();
		for (X509Certificate cert : caCerts) {
			X500Principal subject = cert.getSubjectX500Principal();
			Intrinsics.checkNotNullExpressionValue(subject, "getSubjectX500Principal(...)");
			Object mutableSet = certMap.get(subject);
			if (mutableSet == null) {
				mutableSet = new LinkedHashSet();
				certMap.put(subject, mutableSet);
			}
			((Set)mutableSet).add(cert);
		}
		certsBySubject = certMap;
	}
	
	@Override
	public final X509Certificate findByIssuerAndSignature(X509Certificate target) {
		X500Principal issuerDn = target.getIssuerX500Principal();
		Set set = (Set)certsBySubject.get(issuerDn);
		// No certificate has the target's issuer name as its subject, so there is no issuer here.
		if (set == null) {
			return null;
		}

		// the first candidate whose public key verifies the target's signature is its issuer
		for (Object next : set) {
			Certificate candidate = (X509Certificate)next;
			try {
				target.verify(candidate.getPublicKey());
				return (X509Certificate)candidate;
			} catch (Exception ignored) {
				continue;
			}
		}
		// Names matched but no candidate's key verified the signature.
		return null;
	}
	
	@Override
	public final boolean equals(Object obj) {
		return obj == this || (obj instanceof IssuerCertStore && Intrinsics.areEqual(((IssuerCertStore)obj).certsBySubject, certsBySubject));
	}
	
	@Override
	public final int hashCode() {
		return certsBySubject.hashCode();
	}
}
