package app.consent2;

import ee.JsonParser;

import ef.ConsentService;

import app.lazy.LazyValue;

import hg.LoggerService;

import mivania.LocalizationSource;

import mf.PublicKeySource;

import oh.AnalyticsService;

import mivania.Tracker;

import ye.NetworkService;

/**
 * Accessors for services shared by the consent code; several getters return LazyValue, so callers
 * read the value through that type.
 */
public interface Components {
    AnalyticsService getAnalytics();

    LazyValue getCache();

    LazyValue getClock();

    ConsentService getConsentService();

    LazyValue getCounter();

    LazyValue getDispatcher();

    LazyValue getEvents();

    LazyValue getLogs();

    LoggerService getLogger();

    NetworkService getNetwork();

    JsonParser getRepository();

    LazyValue getRetry();

    LazyValue getScope();

    LazyValue getSession();

    LazyValue getState();

    PublicKeySource getStorage();

    LazyValue getStore();

    Tracker getTracker();

    LocalizationSource getLocalization();

    void reset();

    void shutdown();
}
