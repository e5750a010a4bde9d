package app.consent2;

import ee.JsonParser;

import ef.ConsentService;

import kotlin.Lazy;

import hg.LoggerService;

import mivania.LocalizationSource;

import mf.PublicKeySource;

import oh.AnalyticsService;

import mivania.Tracker;

import ye.NetworkService;

/**
 * Accessors for services shared by the consent code; several getters return Lazy, so callers
 * read the value through that type.
 */
public interface Components {
    AnalyticsService getAnalytics();

    Lazy getCache();

    Lazy getClock();

    ConsentService getConsentService();

    Lazy getCounter();

    Lazy getDispatcher();

    Lazy getEvents();

    Lazy getLogs();

    LoggerService getLogger();

    NetworkService getNetwork();

    JsonParser getRepository();

    Lazy getRetry();

    Lazy getScope();

    Lazy getSession();

    Lazy getState();

    PublicKeySource getStorage();

    Lazy getStore();

    Tracker getTracker();

    LocalizationSource getLocalization();

    void reset();

    void shutdown();
}
