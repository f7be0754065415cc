package com.velrelor.aios.aci;

/**
 * Receives the metadata a service request returns (an OAuth URL, an activation code, an upgrade
 * link): numResults first, then addMetadata per result, then complete; error instead when the
 * request fails. The members are those its implementers (ActivationObserver, MetadataLinkObserver,
 * BaseWelcomeServiceView.OAuthUrlObserver) receive, named as in ContentObserver.
 */
public interface MetadataObserver {

    void numResults(int numResults, int totalResults);

    void addMetadata(Metadata metadata);

    void complete();

    void error(int errorCode);
}
